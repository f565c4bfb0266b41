/*
 * Shows a conversation of Post items in a RecyclerView with three row kinds chosen per position.
 * getItemViewType maps a null entry to an empty footer view, a post whose userType is "P" to the
 * item_post_pacient layout and any other post to item_post_medic. onCreateViewHolder inflates by
 * that type and onBindViewHolder fills the date, message and attachment button, handing the post
 * to the listener when the attachment is tapped. addAll extends the list page by page.
 */
package ar.com.dorravan.doc24commons.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.interfaces.ObjectSelected;
import ar.com.dorravan.doc24commons.model.Post;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class PostAdapter extends RecyclerView.Adapter<PostAdapter.ViewHolder> {
    private Context context;
    private ArrayList<Post> posts = new ArrayList<>();
    private ObjectSelected listener;


    public PostAdapter(Context context, ArrayList<Post> posts, ObjectSelected listener){
        this.context = context;
        this.posts = posts;
        this.listener = listener;
    }

    /**
     * Drops the current last entry whatever it is, then appends newposts as given, so a trailing
     * null in newposts becomes the new footer position.
     */
    public void addAll(ArrayList<Post> newposts) {
        if(posts.size() > 0)
            posts.remove(posts.size()-1);
        if(newposts.size() > 0)
            posts.addAll(newposts);
        notifyDataSetChanged();
    }

    public void clear(){
        this.posts = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private class VIEW_TYPES {
        public static final int Outgoing = 1;
        public static final int Incomming = 2;
        public static final int Footer = 3;
    }

    @Override
    public int getItemViewType(int position) {
        final Post post = posts.get(position);
        if(post == null){
            return VIEW_TYPES.Footer;
        }
        // userType must be non-null for any non-null post and must equal "P" exactly to count as
        // outgoing.
        if(post.userType.equals("P")){
            return VIEW_TYPES.Outgoing;
        }
        return VIEW_TYPES.Incomming;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A footer gets a bare View with no children; the holder fields are @Nullable so binding
        // leaves them null, and onBindViewHolder returns before touching them.
        View view = new View(parent.getContext());
        switch (viewType){
            case VIEW_TYPES.Footer:
                break;
            case VIEW_TYPES.Outgoing:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_pacient, parent, false);
                break;
            case VIEW_TYPES.Incomming:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_medic, parent, false);
                break;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        final Post post = posts.get(i);
        if(post == null){
            return;
        }
        // postDate needs at least 16 characters: the first ten are the date, reformatted through
        // Utils.DateFormatter with "dd/mm/yyyy", and characters 10 to 15 are trimmed into the
        // time; a shorter string throws StringIndexOutOfBoundsException.
        final String date = Utils.DateFormatter(post.postDate.substring(0,10).trim(), "dd/mm/yyyy");
        final String hour = post.postDate.substring(10, 16).trim();

        // The appointment_date string takes the date and then the time as its two format
        // arguments.
        viewHolder.postDate.setText(String.format(context.getResources().getString(R.string.appointment_date), date, hour));

        viewHolder.postMessage.setText(post.postMessage);
        // The button is shown only for a non-empty file name and is hidden otherwise, which also
        // resets a recycled holder.
        if(post.file != null && !post.file.isEmpty()){
            viewHolder.attachment.setVisibility(View.VISIBLE);
            viewHolder.attachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener may be null, in which case the tap does nothing.
                    if(listener!= null)
                        listener.select(post);
                }
            });
        }else {
            viewHolder.attachment.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    /**
     * Returns the live backing list, so changes made through it need a notify call to appear.
     */
    public ArrayList<Post> getPosts() {
        return posts;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.post_date)
        PSTextView postDate;
        @Nullable
        @BindView(R.id.post_message)
        PSTextView postMessage;
        @Nullable
        @BindView(R.id.cameraBtt)
        PSBarIcon attachment;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
