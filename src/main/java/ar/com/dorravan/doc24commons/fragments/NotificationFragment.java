/*
 * Lists notifications in a RecyclerView, while the list data and its paging come from two
 * callbacks passed in by the caller. The fragment asks for a page through fillNotificationCallback
 * and receives rows through updateNotificationList. It keeps a page counter that starts at zero
 * with each new view and grows each time the adapter asks for more. Marking one or all
 * notifications read, or deleting them all, goes through the shared controller and then reloads
 * from page zero with refreshAll. Selecting a chat notification also opens the chat consultation
 * detail screen.
 */
package ar.com.dorravan.doc24commons.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.activities.ChatConsultationDetailActivity;
import ar.com.dorravan.doc24commons.adapters.NotificationAdapter;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.interfaces.ObjectSelected;
import ar.com.dorravan.doc24commons.interfaces.PagingListener;
import ar.com.dorravan.doc24commons.model.Chat;
import ar.com.dorravan.doc24commons.model.Notification;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

public class NotificationFragment extends Fragment {
    @BindView(R.id.notificationContent)
    RecyclerView notificationContent;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;

    private NotificationChatSelected onNotificationChatSelected;
    private NotificationVcSelected onNotificationVcSelected;
    private PagerListener pagingListener;

    private NotificationAdapter adapter;
    /**
     * Page index sent to fillNotificationCallback; onCreateView and refreshAll reset it to 0, and
     * each PagerListener.more call raises it by one.
     */
    private int notification_page = 0;
    private ArrayList<Notification> listNotification;
    /**
     * Read only when onCreateView builds the adapter, so a value set afterwards does not reach an
     * adapter that already exists.
     */
    public int totalNotification;
    private final ObjectCallback fillNotificationCallback;
    private final ListCallback updateNotificationListCallback;

    /**
     * This form leaves both callbacks null, which makes refresh and refreshAll do nothing.
     */
    public NotificationFragment() {
        listNotification = new ArrayList<>();
        fillNotificationCallback = null;
        updateNotificationListCallback = null;
    }

    /**
     * Keeps the caller's list itself, not a copy, so readAllNotifications walks that list until
     * updateNotificationList or refreshAll replaces it.
     */
    public NotificationFragment(ArrayList<Notification> notificationList, ObjectCallback fillNotificationCallback, ListCallback updateNotificationListCallback) {
        this.listNotification = notificationList;
        this.fillNotificationCallback = fillNotificationCallback;
        this.updateNotificationListCallback = updateNotificationListCallback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listeners are made here, before onCreateView passes them to the adapter.
        onNotificationChatSelected = new NotificationChatSelected();
        onNotificationVcSelected = new NotificationVcSelected();
        pagingListener = new PagerListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        ButterKnife.bind(this, view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The pull-to-refresh gesture is off, so reloading happens only through refresh and
        // refreshAll.
        swipeContainer.setEnabled(false);
        notificationContent.setLayoutManager(layoutManager);
        // The adapter starts empty; rows reach it only through updateNotificationList or
        // refreshAll.
        adapter = new NotificationAdapter(getActivity(), R.layout.item_notification, new ArrayList<>(), onNotificationVcSelected, onNotificationChatSelected, pagingListener, totalNotification);
        notificationContent.setAdapter(adapter);
        notification_page = 0;
        refresh();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @OnClick(R.id.readAllNot)
    public void readAllNotifications(View view) {
        // Null entries are skipped, and every other entry is marked read one at a time through the
        // controller before the list reloads from page zero.
        for (Notification notification : listNotification) {
            if (notification != null) {
                CommonApp.controller().setNotificationRead(notification.id, Notification.NOTIFICATION_READ);
            }
        }
        refreshAll();
    }

    /**
     * Asks for the current page only while attached to an activity and only when a fill callback
     * was supplied; otherwise nothing happens.
     */
    private void refresh() {
        if (getActivity() != null) {
            if (fillNotificationCallback != null) {
                fillNotificationCallback.done(null, notification_page);
            }
        }
    }

    public void refreshAll() {
        notification_page = 0;
        if (getActivity() != null) {
            if (fillNotificationCallback != null && updateNotificationListCallback != null) {
                // A fresh empty list goes to the caller first, then page zero is requested. The
                // adapter is refilled from whatever listNotification holds once both callbacks
                // return.
                listNotification = new ArrayList<>();
                updateNotificationListCallback.done(null, listNotification);
                fillNotificationCallback.done(null, notification_page);
                adapter.clear();
                adapter.addAll(listNotification);
            }
        }
    }

    /**
     * Replaces the stored list by reference and rebuilds the adapter's rows from it; onCreateView
     * must have run first so that the adapter exists.
     */
    public void updateNotificationList(ArrayList<Notification> notificationList) {
        this.listNotification = notificationList;
        adapter.clear();
        adapter.addAll(listNotification);
    }

    public void deleteAllNotification() {
        CommonApp.controller().deleteAllNotifications();
        refreshAll();
    }

    private class PagerListener implements PagingListener {
        @Override
        public void more() {
            // Example: with page 0 shown, this call asks for page 1. The last entry is removed and
            // the shortened list is passed back to the caller before the next page is requested.
            notification_page++;
            if (listNotification.size() > 0) {
                listNotification.remove(listNotification.size() - 1);
                updateNotificationListCallback.done(null, listNotification);
            }
            refresh();
        }
    }

    private class NotificationVcSelected implements ObjectSelected {
        @Override
        public void select(Object object) {

            if (object != null) {

                // A video-call notification is only marked read here, and then the list reloads
                // from page zero.
                CommonApp.controller().setNotificationRead(((Notification) object).id, Notification.NOTIFICATION_READ);

                refreshAll();
            }
        }
    }

    private class NotificationChatSelected implements ObjectSelected {
        @Override
        public void select(Object object) {
            if (object != null) { //Abre el detalle de la consulta por chat
                {
                    Intent i = new Intent(getActivity(), ChatConsultationDetailActivity.class);
                    Chat chat = new Chat();
                    chat.chatId = ((Notification) object).idConsultation;
                    // The chat is handed to the detail screen through a static field on that
                    // activity, not through the intent.
                    ChatConsultationDetailActivity.CHAT = chat;
                    // NEW_TASK with CLEAR_TASK starts the detail screen as the root of a fresh
                    // task and clears the activities that were in it.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    // The notification is marked read only after the start request, and then the
                    // list reloads from page zero.
                    CommonApp.controller().setNotificationRead(((Notification) object).id, Notification.NOTIFICATION_READ);
                    refreshAll();
                }
            }
        }
    }
}
