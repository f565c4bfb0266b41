/*
 * Holds the table and column names of the notification table plus the SQL that creates it, which
 * SQLiteHelper runs on creation and on upgrade.
 */
package ar.com.dorravan.doc24commons.persistent;

/**
 * Helper de SQLite para Notifications
 */
public class NotificationSQLiteHelper {
    public static final String TABLE_NAME = "notification";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_TEXT = "message";
    public static final String COLUMN_TIME = "datetime";
    public static final String COLUMN_STATE = "state";
    public static final String COLUMN_NID = "id_consultation";

    /**
     * Columns are id, type, message, a datetime stored as integer, state and consultation id;
     * every column except the autoincrement id is not null, so inserts must supply all five.
     */
    public static final String DATABASE_CREATE = "create table "
            + TABLE_NAME + "("
            + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_TYPE + " text not null, "
            + COLUMN_TEXT + " text not null, "
            + COLUMN_TIME + " integer not null, "
            + COLUMN_STATE + " integer not null, "
            + COLUMN_NID + " integer not null"
            + ");";
}
