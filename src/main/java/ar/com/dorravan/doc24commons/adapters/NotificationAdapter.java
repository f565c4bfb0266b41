/*
 * Lists Notification items in a RecyclerView and can end the list with a footer row that asks the
 * PagingListener for more. A null entry in the list marks the footer: getItemViewType maps it to
 * the footer type, onCreateViewHolder inflates the paging footer layout for it, and
 * onBindViewHolder wires its more button instead of filling text. Rows whose type is chat or VC
 * route taps to listenerChat or listenerVc respectively. Only addAll inserts the footer, so the
 * list given to the constructor shows none until addAll is called.
 */
package ar.com.dorravan.doc24commons.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.dorravan.doc24commons.R;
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

/*
Clase que se utiliza para crear una lista de notificaciones y se utiliza en el listado de notificaciones de avisos
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder>{

    /**
     * Atributos de clase
     */
    private ArrayList<Notification> notifications = new ArrayList<>();
    private Context context;
    private int res;
    private ObjectSelected listenerVc, listenerChat;
    private final PagingListener pagingListener;
    /**
     * Total number of notifications, compared against the loaded count in addAll to decide whether
     * a footer row is needed.
     */
    private int totalNotification;

    /**
     * Constructor de la clase
     * @param context
     */
    public NotificationAdapter(Context context, int res, ArrayList<Notification> ls, ObjectSelected listenerVc,
                               ObjectSelected listenerChat, PagingListener pagLis, int total){
        this.context=context;
        this.notifications=ls;
        this.res = res;
        this.listenerVc = listenerVc;
        this.listenerChat = listenerChat;
        this.pagingListener = pagLis;
        this.totalNotification = total;
    }

    /**
     * Type codes returned by getItemViewType; any code other than Normal inflates the footer
     * layout.
     */
    private class VIEW_TYPES{
        public static final int Normal = 2;
        public static final int Footer = 3;
    }

    /**
     * Método que reemplaza el listado de notificaciones y agrega el footer de paginado si faltan más
     * @param arr : Listado de notificaciones
     */
    public void addAll(ArrayList<Notification> arr){

        // The caller's list is kept and, when a footer is needed, receives the trailing null
        // itself. Example: with total 25 and arr holding 10, a null is appended, giving 11 items
        // whose last is the footer. An empty list or one already holding total items gets no
        // footer, and without a pagingListener the footer is never added.
        notifications = arr;
        int size = arr.size();
        if(size > 0 && size < totalNotification) {
            if (pagingListener != null) {
                notifications.add(null);
            }
        }
        notifyDataSetChanged();
    }

    public ArrayList<Notification> getNotifications(){
        return notifications;
    }

    public void clear(){
        notifications = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position){
        Notification item = notifications.get(position);
        if (item == null){
            return VIEW_TYPES.Footer;
        }
        else{
            return VIEW_TYPES.Normal;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view;
        // Testing for not Normal rather than for Footer means any other view type falls back to
        // the footer layout.
        if(i != VIEW_TYPES.Normal){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_paging_footer, viewGroup, false);
        }
        else{
            view = LayoutInflater.from( viewGroup.getContext() ).inflate(res, viewGroup, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        final Notification notif = notifications.get(i);

        // The footer row has no notification data, so binding stops right after the more button's
        // listener is set.
        if(notif==null){
            viewHolder.moreBtt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(pagingListener!=null){
                        pagingListener.more();
                    }
                }
            });
            return;
        }

        viewHolder.notificationText.setText(notif.text);
        viewHolder.notificationTime.setText(Utils.DateFormatter(notif.time,context.getResources().getString(R.string.date_time_format)));

        //Si es una notificación de chat coloco el icono de chat
        if(notif.type.equalsIgnoreCase( Notification.NOTIFICATION_TYPE_CHAT )){
            viewHolder.icon.setText( Notification.ICON_TYPE_CHAT );
            viewHolder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listenerChat!=null){
                        listenerChat.select(notif);
                    }
                }
            });
        }

        //Si es una notificación de VC, coloco el icono de VC
        else if(notif.type.equalsIgnoreCase(Notification.NOTIFICATION_TYPE_VC)) {
            viewHolder.icon.setText(Notification.ICON_TYPE_VC);
            viewHolder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listenerVc!=null){
                        listenerVc.select(notif);
                    }
                }
            });
        }

        //Cambio el background según el estado de la notificación
        if(notif.state){
            viewHolder.item.setBackgroundResource(R.drawable.white_button_background);
        }
        else{
            viewHolder.item.setBackgroundResource(R.drawable.light_gray_medium_background);
        }
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        @Nullable @BindView(R.id.notificationIcon) IconTextView icon;
        @Nullable @BindView(R.id.notificationText) PSTextView notificationText;
        @Nullable @BindView(R.id.notificationTime) PSTextView notificationTime;
        @Nullable @BindView(R.id.item) LinearLayout item;
        @Nullable @BindView(R.id.moreBtt) PSPager moreBtt;

        public ViewHolder(View v){
            super(v);
            ButterKnife.bind(this,v);
        }
    }
}
