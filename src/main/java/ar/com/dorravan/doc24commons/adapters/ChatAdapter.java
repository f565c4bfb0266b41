/*
 * Displays chats in a RecyclerView with three row kinds. Chats whose state equals
 * Chat.CHAT_ACTIVE, ignoring case, use the res layout; other chats use the finalized layout; null
 * entries become paging footers. addAll replaces the whole list and never inserts a null, so
 * footer rows appear only when the given list already contains nulls. Binding checks each view for
 * null because the three layouts hold different views.
 */
package ar.com.dorravan.doc24commons.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSPager;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.interfaces.ObjectSelected;
import ar.com.dorravan.doc24commons.interfaces.PagingListener;
import ar.com.dorravan.doc24commons.model.Chat;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Chat> chats;
    private int res;
    private ObjectSelected listener;
    /**
     * Used only when a footer row's moreBtt is tapped.
     */
    private final PagingListener pagingListener;

    public ChatAdapter(Context context, int res, ArrayList<Chat> chats, ObjectSelected listener, PagingListener pagingListener) {
        this.chats = new ArrayList<>();
        this.context = context;
        this.chats = chats;
        this.res = res;
        this.listener = listener;
        this.pagingListener = pagingListener;
    }

    /**
     * Example: with chats [x, y], calling addAll([z]) leaves [z]. Each element is cast to Chat, so
     * another type throws ClassCastException, while a null passes the cast and shows as a footer
     * row.
     */
    public void addAll(ArrayList<?> appointments){

        // Replaces the current content with the given chats
        this.chats = new ArrayList<Chat>();
        int size = appointments.size();
        for(int i = 0; i < size; i++){
            this.chats.add((Chat) appointments.get(i));
        }

        this.notifyDataSetChanged();
    }

    public void clear(){
        this.chats = new ArrayList<>();
        this.notifyDataSetChanged();
    }


    /**
     * View-type codes. Finalized covers every non-null chat whose state is not active.
     */
    private class VIEW_TYPES {
        final static int Normal = 2;
        final static int Footer = 3;
        final static int Finalized = 4;
    }

    @Override
    public int getItemViewType(int position) {
        final Chat object = chats.get(position);

        if (object == null) return VIEW_TYPES.Footer;
        // A chat whose state is null throws NullPointerException here.
        if(object.state.equalsIgnoreCase(Chat.CHAT_ACTIVE)) return  VIEW_TYPES.Normal;
        else return VIEW_TYPES.Finalized;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;
        switch (viewType){
            case VIEW_TYPES.Normal:
                v = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
                break;
            case VIEW_TYPES.Finalized:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_appointment_finalized, parent, false);
                break;
            case VIEW_TYPES.Footer:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_paging_footer, parent, false);
                break;
            // Only reached for a code that getItemViewType never returns. It falls back to the
            // footer layout.
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_paging_footer, parent, false);
                break;
        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        final Chat chat = chats.get(i);

        if (chat == null) {
            if (viewHolder.moreBtt != null){
                viewHolder.moreBtt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pagingListener!=null) pagingListener.more();
                    }
                });
            }
        }else {
            if (viewHolder.docName != null){
                viewHolder.docName.setText(chat.clinicName);
            }
            if (viewHolder.specialtyName != null){
                viewHolder.specialtyName.setText(chat.specialtyName);
            }
            // Falls back to the bundled user drawable, so a recycled row never shows an earlier
            // chat's photo.
            if (Utils.isValid(chat.professionalPicture)){
                Picasso.with(context).load(chat.professionalPicture).into(viewHolder.docPicture);
            }else{
                Picasso.with(context).load(R.drawable.user).into(viewHolder.docPicture);
            }

            if (viewHolder.view != null){
                viewHolder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener!=null) listener.select(chat);
                    }
                });
            }

            // initDate holds the date in its first 10 characters and the time after it
            String date = Utils.DateFormatter(chat.initDate.substring(0,10).trim(), "dd/mm/yyyy");
            // Characters 10 to 15 hold the time. For example, "…… 09:45:00" yields " 09:45", which
            // trims to "09:45". initDate needs at least 16 characters, otherwise substring throws
            // StringIndexOutOfBoundsException.
            String time = chat.initDate.substring(10, 16).trim();

            if (viewHolder.appointmentDate != null){
                viewHolder.appointmentDate.setText(String.format(context.getResources().getString(R.string.appointment_date), date, time));
            }

            // The patient line is always made visible when the view exists, even if both name
            // parts are empty.
            if (viewHolder.pacientName != null) {
                viewHolder.pacientName.setVisibility(View.VISIBLE);
                viewHolder.pacientName.setText(String.format(context.getResources().getString(R.string.name_lastname), Utils.getPacientName(chat), Utils.getPacientLastName(chat)));
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.chats.size();
    }

    /**
     * Returns the live chat list, including any null footer entries.
     */
    public ArrayList<Chat> getAppointments() {
        return chats;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        //Appointment normal
        @Nullable @BindView(R2.id.docView) View view;
        @Nullable @BindView(R2.id.docPicture) ImageView docPicture;
        @Nullable @BindView(R2.id.docName) PSTextView docName;
        @Nullable @BindView(R2.id.specialtyName) PSTextView specialtyName;
        @Nullable @BindView(R2.id.appointmentDate) PSTextView appointmentDate;
        @Nullable @BindView(R2.id.moreBtt) PSPager moreBtt;
        @Nullable @BindView(R2.id.pacientName) PSTextView pacientName;
        @Nullable @BindView(R2.id.iconView) PSBarIcon icon;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
