/*
 * Shows a list of notifications in a RecyclerView, where a null entry in the list stands for a
 * paging footer with a "more" control. addAll replaces the backing list and appends that null
 * marker while fewer items are loaded than the known total. getItemViewType maps null to the
 * footer layout and any other entry to the row layout passed in. Row clicks send chat
 * notifications to one ObjectSelected and VC notifications to the other, and a footer click asks
 * the PagingListener for more.
 */
package ar.com.dorravan.acasalud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import ar.com.dorravan.acasalud.R;
import ar.com.dorravan.doc24commons.elements.PSPager;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.interfaces.ObjectSelected;
import ar.com.dorravan.doc24commons.interfaces.PagingListener;
import ar.com.dorravan.doc24commons.model.Notification;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.joanzapata.iconify.widget.IconTextView;

import java.util.ArrayList;

public class NotificationAdapter  extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {


    /**
     * Held by reference, so the caller's list and this adapter share one object; addAll also
     * changes the list it receives.
     */
    private ArrayList<Notification> notifications;
    private int res;
    private ObjectSelected listenerVc;
    private ObjectSelected listenerChat;
    private Context context;
    private final PagingListener pagingListener;
    /**
     * Used only to decide whether a footer is appended, and set only in the constructor, so later
     * changes to the total never reach it.
     */
    private int totalNotification;


    public NotificationAdapter(Context context,int res, ArrayList<Notification> data, ObjectSelected listenerVc,ObjectSelected listenerChat,PagingListener pagingListener,int totalNotification) {

        this.context =context;
        this.notifications = data;
        this.res = res;
        this.listenerVc=listenerVc;
        this.listenerChat=listenerChat;
        this.pagingListener = pagingListener;
        this.totalNotification = totalNotification;

    }

    public void addAll(ArrayList<Notification> list) {
        this.notifications = list;
        int listSize = list.size();
        // Example: with totalNotification 25 and 10 items passed in, 10 < 25, so a null is
        // appended and 11 rows are shown. An empty list, or a list already holding 25, gets no
        // footer.
        if (listSize > 0 && listSize < totalNotification && pagingListener != null) {
            // The null goes into the caller's own list, so a caller that keeps that list sees the
            // marker too and must drop it before loading more.
            this.notifications.add(null);
        }
        notifyDataSetChanged();
    }
    /**
     * Type codes returned by getItemViewType and compared in onCreateViewHolder.
     */
    private class VIEW_TYPES {
        static final int Normal = 2;
        static final int Footer = 3;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the footer marker added by addAll.
        Notification notification = notifications.get(position);
        if(notification ==null){
            return VIEW_TYPES.Footer;
        }else {
            return VIEW_TYPES.Normal;
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == VIEW_TYPES.Normal) {

            itemView = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);

        } else {
            // The footer layout uses the same ViewHolder class; fields whose ids it lacks stay
            // null because their bindings are optional.
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_paging_footer, parent, false);
        }

        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Notification notif =   notifications.get(position);
        if(notif==null){
            // On footer rows only moreBtt is touched, since the row-only fields may be absent from
            // the footer layout.
            holder.moreBtt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pagingListener != null) {
                        pagingListener.more();
                    }

                }
            });
        }else{
            holder.notificationText.setText(notif.text);
            // Formats the timestamp with the pattern held in the date_time_format string resource.
            holder.notificationTime.setText(Utils.DateFormatter(notif.time,this.context.getResources().getString(R.string.date_time_format)));
            // Matching ignores case; a type that matches neither chat nor VC leaves the icon text
            // and the item click listener untouched.
            if(notif.type.equalsIgnoreCase(Notification.NOTIFICATION_TYPE_CHAT)){
                holder.icon.setText(Notification.ICON_TYPE_CHAT);
                holder.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listenerChat!= null) {
                            listenerChat.select(notif);
                        }

                    }
                });
            }else if(notif.type.equalsIgnoreCase(Notification.NOTIFICATION_TYPE_VC)){
                holder.icon.setText(Notification.ICON_TYPE_VC);
                holder.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listenerVc!= null) {
                            listenerVc.select(notif);
                        }

                    }
                });
            }

            // A true state selects the white background and a false state the light gray one; both
            // branches set a background, so a recycled row always gets one matching its
            // notification.
            if(notif.state){
                holder.item.setBackgroundResource(R.drawable.white_button_background);
            }else{
                holder.item.setBackgroundResource(R.drawable.light_gray2_background);
            }




        }
    }



    @Override
    public int getItemCount() {
        // Counts the footer marker when it is present.
        return notifications.size();
    }


    /**
     * Shared by row and footer views; which fields are non-null depends on the layout that was
     * inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.notificationIcon)
        IconTextView icon;
        @BindView(R.id.notificationText)
        PSTextView notificationText;
        @BindView(R.id.notificationTime)
        PSTextView notificationTime;
        @BindView(R.id.item)
        LinearLayout item;
        @BindView(R.id.moreBtt)
        PSPager moreBtt;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

        }
    }

}
