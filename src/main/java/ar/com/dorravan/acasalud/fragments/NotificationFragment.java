/*
 * Shows the notification list held by MainActivity in a RecyclerView and handles its paging and
 * read marking. Each load first calls MainActivity.fillNotifications with a page number, then
 * hands MainActivity.listNotification to the adapter, so the activity's list is the state both of
 * them share. Tapping the footer advances the page and drops the trailing null marker before
 * reloading. Marking one or all notifications read resets to page zero with a new list, and
 * tapping a chat notification also opens ChatConsultationDetailActivity for that consultation.
 */
package ar.com.dorravan.acasalud.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ar.com.dorravan.acasalud.R;
import ar.com.dorravan.acasalud.activities.MainActivity;
import ar.com.dorravan.acasalud.adapters.NotificationAdapter;
import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.activities.ChatConsultationDetailActivity;
import ar.com.dorravan.doc24commons.interfaces.ObjectSelected;
import ar.com.dorravan.doc24commons.interfaces.PagingListener;
import ar.com.dorravan.doc24commons.model.Chat;
import ar.com.dorravan.doc24commons.model.Notification;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

public class NotificationFragment extends Fragment {


    @BindView(R.id.swipeContainer) SwipeRefreshLayout swipeContainer;
    @BindView(R.id.notificationContent) RecyclerView notificationContent;
    private NotificationVcSelected onNotificationVcSelected;
	private NotificationChatSelected onNotificationChatSelected;
    private NotificationAdapter adapter;
    private PagerListener pagingListener;
    /**
     * Read once, when the adapter is built in onCreateView; the adapter keeps its own int copy, so
     * later changes here do not reach it.
     */
    public int totalNotification;
    /**
     * Zero-based page index passed to fillNotifications; it is reset to 0 on view creation and in
     * refreshAll, and incremented by the footer.
     */
    private int notification_page=0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// Created here, before onCreateView, because the adapter is built with these listeners.
		onNotificationChatSelected = new NotificationChatSelected();
        onNotificationVcSelected = new NotificationVcSelected();
        pagingListener = new PagerListener();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_notification, container, false);
        ButterKnife.bind(this, v);


        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Pull-to-refresh is switched off, so reloads happen only through the methods of this
        // fragment.
        swipeContainer.setEnabled(false);

        notificationContent.setLayoutManager(layoutManager);

        // Starts with an empty list; the refresh call just below swaps in the activity's list.
        adapter = new NotificationAdapter(getActivity(),R.layout.item_notification,new ArrayList<Notification>(),onNotificationVcSelected,onNotificationChatSelected,pagingListener,totalNotification);
        notificationContent.setAdapter(adapter);
        this.notification_page=0;
        refresh();



        return v;
    }




    @OnClick(R.id.readAllNot)
    public void readAllNotifications() {

         // Skips the null footer marker that the adapter may have appended to this same list.
         for(Notification notification : ((MainActivity)getActivity()).listNotification){
             if(notification!=null){
                 CommonApp.controller().setNotificationRead(notification.id, Notification.NOTIFICATION_READ);
             }
         }
        // Reloads from page zero so the new read states show.
        refreshAll();

    }

    /**
     * Loads the current page into the activity, then rebinds the adapter to the activity's list,
     * which may gain a new footer marker.
     */
    private void refresh(){
        ((MainActivity)getActivity()).fillNotifications(this.notification_page);
        adapter.addAll(((MainActivity)getActivity()).listNotification);
    }

    /**
     * Replaces the activity's list with a new one, so pages already shown are discarded, and loads
     * page zero.
     */
    public void refreshAll() {
        this.notification_page=0;
        ((MainActivity)getActivity()).listNotification = new ArrayList<Notification>();
        ((MainActivity)getActivity()).fillNotifications(this.notification_page);
        adapter.addAll(((MainActivity)getActivity()).listNotification);
    }
    private class PagerListener implements PagingListener {
        public void more() {
            // Example: after page 0 with 10 items plus the marker, the page becomes 1 and the list
            // drops back to 10 entries before refresh, so the next addAll adds a single new
            // marker.
            notification_page++;
            // Drop the paging footer placeholder before loading the next page
            if(((MainActivity)getActivity()).listNotification.size()>0){
                ((MainActivity)getActivity()).listNotification.remove(((MainActivity)getActivity()).listNotification.size() - 1);
            }

            refresh();
        }
    }

    private class NotificationVcSelected implements ObjectSelected {
        public void select(Object e) {
            // Marks the tapped notification read and reloads from page zero, which discards any
            // later pages already loaded.
            if (e!=null) {
                CommonApp.controller().setNotificationRead(((Notification)e).id, Notification.NOTIFICATION_READ);
                refreshAll();
            }
        }
    }

    private class NotificationChatSelected implements ObjectSelected {
        public void select(Object e) {
            if (e!=null) {
                Intent intent = new Intent(getActivity(), ChatConsultationDetailActivity.class);
				Chat chat = new Chat();
                chat.chatId = ((Notification)e).idConsultation;
				// The chat is handed over through a static field of the target activity, set
				// before that activity starts.
				ChatConsultationDetailActivity.CHAT = chat;
                // Starts the activity in a new task if needed, and brings an existing instance
                // forward instead of stacking another one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                startActivity(intent);
                // The read mark is sent after startActivity, and then the list reloads from page
                // zero.
                CommonApp.controller().setNotificationRead(((Notification)e).id, Notification.NOTIFICATION_READ);

                refreshAll();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
