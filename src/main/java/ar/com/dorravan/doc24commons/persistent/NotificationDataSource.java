/*
 * Stores app notifications in a SQLite table and reads them back as Notification objects, using
 * the table and column names defined on NotificationSQLiteHelper. The constructor only gets the
 * helper. open() must run before any other call, because each query and write goes through the
 * database it stores. Reads go through cursorToNotification, which maps the cursor's current row
 * to a Notification. The boolean state is stored as 1 or 0. The list queries return rows
 * newest-ID-first, either all at once or one page at a time.
 */
package ar.com.dorravan.doc24commons.persistent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ar.com.dorravan.doc24commons.model.Notification;

import java.util.ArrayList;

public class NotificationDataSource {

    /**
     * Null until open() assigns it, so calling any query, write or close() before open() throws
     * NullPointerException.
     */
    private SQLiteDatabase db;
    private SQLiteHelper helper;

    public NotificationDataSource(Context context) {
        helper = SQLiteHelper.instance(context);
    }

    public void open() {
        db = helper.getWritableDatabase();
    }

    public void close() {
        db.close();
    }

    /**
     * Reads whatever row the cursor is on; callers must move the cursor to a valid row first and
     * close it afterwards.
     */
    private Notification cursorToNotification(Cursor cursor) {
        Notification notification = new Notification();
        notification.setId(cursor.getInt(cursor.getColumnIndex(NotificationSQLiteHelper.COLUMN_ID)));
        notification.setIdConsultation(cursor.getInt(cursor.getColumnIndex(NotificationSQLiteHelper.COLUMN_NID)));
        notification.setType(cursor.getString(cursor.getColumnIndex(NotificationSQLiteHelper.COLUMN_TYPE)));
        notification.setText(cursor.getString(cursor.getColumnIndex(NotificationSQLiteHelper.COLUMN_TEXT)));
        notification.setTime(cursor.getLong(cursor.getColumnIndex(NotificationSQLiteHelper.COLUMN_TIME)));
        // Only a stored 1 becomes true; 0 or any other integer, such as a state of 2 written
        // through setNotificationRead, reads back as false.
        notification.setState(cursor.getInt(cursor.getColumnIndex(NotificationSQLiteHelper.COLUMN_STATE)) == 1);
        return notification;
    }


    /**
     * Borra todas las notificaciones almacenadas.
     */
    public void deleteAllNotifications() {
        db.delete(NotificationSQLiteHelper.TABLE_NAME, null, null);
    }

    /**
     * Borra la notificación correspondiente al id
     */
    public void deleteNoticationByID(int idNotification) {
        // The id is an int, so the clause is always a plain number comparison, e.g. "id=7" (with
        // whatever COLUMN_ID holds); deleting an id with no row changes nothing.
        String whereAgrs = NotificationSQLiteHelper.COLUMN_ID + "=" + idNotification;
        db.delete(NotificationSQLiteHelper.TABLE_NAME, whereAgrs, null);
    }

    /**
     * Marca la notificación con el state indicado.
     */
    public void setNotificationRead(int idNotification, int state) {
        ContentValues values = new ContentValues();
        values.put(NotificationSQLiteHelper.COLUMN_STATE, state);
        String whereAgrs = NotificationSQLiteHelper.COLUMN_ID + "=" + idNotification;
        // The state is written as given, so reads treat it as true only when it is 1.
        db.update(NotificationSQLiteHelper.TABLE_NAME, values, whereAgrs, null);
    }

    /**
     * Crea la notificación con los parámetros brindados.
     */
    public boolean createNotification(Notification pNotification) {
        ContentValues values = new ContentValues();
        values.put(NotificationSQLiteHelper.COLUMN_NID, pNotification.getIdConsultation());
        values.put(NotificationSQLiteHelper.COLUMN_TYPE, pNotification.getType());
        values.put(NotificationSQLiteHelper.COLUMN_TEXT, pNotification.getText());
        values.put(NotificationSQLiteHelper.COLUMN_TIME, pNotification.getTime());
        // Stored as 1 or 0 so that cursorToNotification's "== 1" check restores the same boolean.
        values.put(NotificationSQLiteHelper.COLUMN_STATE, pNotification.getState() ? 1 : 0);

        try {
            // insert reports failure by returning -1; exceptions are caught as well, so callers
            // only see false in both cases.
            return db.insert(NotificationSQLiteHelper.TABLE_NAME, null, values) != -1;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public Notification getNotificationById(int idNotification) {
        Cursor cursor = db.rawQuery("SELECT * FROM " + NotificationSQLiteHelper.TABLE_NAME + " WHERE " + NotificationSQLiteHelper.COLUMN_ID + "=?", new String[]{String.valueOf(idNotification)});
        // The count check after moveToFirst decides the result: no matching row gives null,
        // otherwise the first row is mapped.
        cursor.moveToFirst();
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }
        Notification notification = cursorToNotification(cursor);
        cursor.close();
        return notification;
    }

    /**
     * Obtiene todas las notificaciones ordenadas por ID descendente.
     * @return la lista de notificaciones leídas.
     */
    public ArrayList<Notification> getAllNotification() {
        ArrayList<Notification> notifications = new ArrayList<Notification>();
        // Sorting by ID descending puts the most recently inserted rows first, assuming IDs grow
        // with each insert.
        Cursor cursor = db.rawQuery("SELECT * FROM " + NotificationSQLiteHelper.TABLE_NAME + " ORDER BY " + NotificationSQLiteHelper.COLUMN_ID + " DESC", null);
        cursor.moveToFirst();
        // The count guard keeps an empty table from being mapped at all; the loop then walks rows
        // until isLast, so each row is added exactly once.
        if (cursor.getCount() > 0)
            while (true) {
                Notification itNotification = cursorToNotification(cursor);
                notifications.add(itNotification);
                if (cursor.isLast())
                    break;
                cursor.moveToNext();
            }
        cursor.close();
        return notifications;
    }

    /**
     * Obtiene las notificaciones descendentemente ordenadas por ID de acuerdo al índice de página remitido
     */
    public ArrayList<Notification> getAllNotification(int pageIndex) {
        ArrayList<Notification> notifications = new ArrayList<Notification>();
        // Pages start at 0: with a PAGE_SIZE of 20, pageIndex 2 gives offset 40, so rows 41 to 60
        // in descending ID order; a page past the end returns an empty list.
        int offset = pageIndex * Notification.PAGE_SIZE;
        String query = "SELECT * FROM " + NotificationSQLiteHelper.TABLE_NAME + " ORDER BY " + NotificationSQLiteHelper.COLUMN_ID + " DESC LIMIT " + Notification.PAGE_SIZE + " OFFSET " + offset;
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0)
            while (true) {
                Notification notification = cursorToNotification(cursor);
                notifications.add(notification);
                if (cursor.isLast())
                    break;
                cursor.moveToNext();
            }
        cursor.close();
        return notifications;
    }

    public int getChatIfExist(int id_consultation) {
        // Returns the ID of the first chat-type notification for this consultation, or 0 when none
        // exists; with no ORDER BY, the row chosen among several matches is up to SQLite.
        Cursor cursor = db.rawQuery("SELECT * FROM " + NotificationSQLiteHelper.TABLE_NAME + " WHERE " + NotificationSQLiteHelper.COLUMN_TYPE + " = '" + Notification.NOTIFICATION_TYPE_CHAT + "' AND " + NotificationSQLiteHelper.COLUMN_NID + " = " + id_consultation, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            Notification itNotification = cursorToNotification(cursor);
            cursor.close();
            return itNotification.getId();
        }
        cursor.close();
        return 0;
    }

    //atencion video
    public int getNotifVcIfExist(int id_consultation) {
        // Same lookup as getChatIfExist, but for the video-consultation notification type.
        Cursor cursor = db.rawQuery("SELECT * FROM " + NotificationSQLiteHelper.TABLE_NAME + " WHERE " + NotificationSQLiteHelper.COLUMN_TYPE + " = '" + Notification.NOTIFICATION_TYPE_VC + "' AND " + NotificationSQLiteHelper.COLUMN_NID + " = " + id_consultation, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            Notification itNotification = cursorToNotification(cursor);
            cursor.close();
            return itNotification.getId();
        }
        cursor.close();
        return 0;
    }


    public int getTotalNotification() {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + NotificationSQLiteHelper.TABLE_NAME, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            int total = cursor.getInt(0);
            cursor.close();
            return total;
        } else {
            cursor.close();
            return 0;
        }
    }

    public int getTotalNotificationUnread() {
        // Counts rows whose state equals Notification.NOTIFICATION_UNREAD; since create stores the
        // state as 1 or 0, this matches those rows only if that constant has the matching value.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + NotificationSQLiteHelper.TABLE_NAME + " WHERE " + NotificationSQLiteHelper.COLUMN_STATE + " = " + Notification.NOTIFICATION_UNREAD, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            int total = cursor.getInt(0);
            cursor.close();
            return total;
        } else {
            cursor.close();
            return 0;
        }
    }

}
