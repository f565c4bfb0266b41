/*
 * Shows a list of Upload items in a RecyclerView, one row per entry, built from the layout
 * resource given at construction. Each row shows the upload's description and an icon chosen by
 * its file type. A tap on the row hands that Upload to the ObjectSelected listener, when one was
 * given. The list passed to the constructor is held and read directly: addUpload appends into it,
 * and clear swaps in a fresh empty list and asks the view to redraw.
 */
package ar.com.dorravan.doc24commons.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.interfaces.ObjectSelected;
import ar.com.dorravan.doc24commons.model.Upload;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class PostUploadsAdapter extends RecyclerView.Adapter<PostUploadsAdapter.ViewHolder> {

    private Context context;
    /**
     * Layout resource id inflated for every row in onCreateViewHolder.
     */
    private int res;
    private ArrayList<Upload> uploads = new ArrayList<>();

    /**
     * May be null, in which case row taps do nothing.
     */
    private ObjectSelected listener;

    public PostUploadsAdapter(Context context, int res, ArrayList<Upload> uploads, ObjectSelected listener) {
        this.context = context;
        this.uploads = uploads;
        this.res = res;
        this.listener = listener;
    }

    /**
     * Appends each given upload, in order, to the end of the held list; an empty argument changes
     * nothing.
     */
    public void addUpload(ArrayList<Upload> uploads) {
        for (int i = 0; i < uploads.size(); i++) {
            this.uploads.add(uploads.get(i));
        }
    }

    public void clear(){
        this.uploads = new ArrayList<>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PostUploadsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are resolved.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(this.res, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        final Upload upload = uploads.get(i);
        viewHolder.uploadDesc.setText(upload.description);
        // The camera icon is set first as the default so a recycled row that last showed a folder
        // is reset; only uploads whose fileType matches TYPEFILE, ignoring case, switch to the
        // folder icon.
        viewHolder.uploadType.setImageResource(R.drawable.cam);
        if(upload.fileType.equalsIgnoreCase(Upload.TYPEFILE)){
            viewHolder.uploadType.setImageResource(R.drawable.folder);
        }
        // A new listener is set on every bind and captures this position's upload, so a recycled
        // row reports its current item.
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if((listener!= null))
                    listener.select(upload);
            }
        });
    }

    @Override
    public int getItemCount() {
        return uploads.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.uploadType)
        ImageView uploadType;
        @BindView(R.id.uploadDesc)
        PSTextView uploadDesc;
        @BindView(R.id.uploadView)
        View view;

        public ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
