/*
 * Routes user-session calls and notification calls to two data sources. Each source is created and
 * opened only on the first call that needs it, then reused for the life of this object. Session
 * methods all go through session() and notification methods through notification(), so callers
 * never open a source themselves. A controller that only touches notifications never opens the
 * session source.
 */
package ar.com.dorravan.doc24commons.controllers;

import android.content.Context;

import ar.com.dorravan.doc24commons.model.Notification;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.persistent.NotificationDataSource;
import ar.com.dorravan.doc24commons.persistent.SessionDataSource;

import java.util.ArrayList;

public class DbController {


    private Context context;
    private SessionDataSource session;
    private NotificationDataSource notification;

    public DbController(Context c) {

        this.context = c;
    }


    /**
     * Lazy accessor: open() runs once, right after creation, so every later call gets the same
     * source that was already opened.
     */
    private SessionDataSource session() {
        if (session == null) {
            session = new SessionDataSource(context);
            session.open();
        }

        return session;
    }

    private NotificationDataSource notification() {
        if (notification == null) {
            notification = new NotificationDataSource(context);
            notification.open();
        }

        return notification;
    }


    public User getCurrentUser() {
        return session().getCurrentSession();
    }

    public boolean saveUser(User user) {
        return session().createSession(user);
    }

    public void removeUser() {
        session().deleteSession();
    }

    public void updateUser(User user){
        session().updateUser(user);
    }


    /**
     * This lookup, both getAllNotification overloads and the methods below pass their arguments
     * unchanged to the notification source, opening it first if needed.
     */
    public Notification getNotificatiobById(
            int id){return notification().getNotificationById(id);}

    public ArrayList<Notification> getAllNotification(){return notification().getAllNotification();}

    public ArrayList<Notification> getAllNotification(int user_id){return notification().getAllNotification(user_id);}

    public boolean createNotification(
            Notification n
    ) {
        return notification().createNotification(n);
    }

    public void deleteNotificationById(
            int id
    ) {
        notification().deleteNoticationByID(id);
    }
    public void deleteAllNotifications(){ notification().deleteAllNotifications(); }

    public void setNotificationRead(int id, int isRead){notification().setNotificationRead(id, isRead);}

    public int getChatIfExist(int id)
    {
        return notification().getChatIfExist(id);
    }

    public int getNotifVcIfExist(int id)
    {
        return notification().getNotifVcIfExist(id);
    }

    public int getTotalNotification() { return notification().getTotalNotification();}

    public int getTotalNotificationUnread() { return notification().getTotalNotificationUnread();}
}
