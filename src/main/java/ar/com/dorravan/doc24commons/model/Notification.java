/*
 * Local notification entry with text, type, id, time, read state and the related consultation id.
 * Its data is reachable both through public fields and through getters and setters. The static
 * values hold the type codes, icon tokens, int read and unread codes, and a page size of 10.
 */
package ar.com.dorravan.doc24commons.model;

public class Notification {
    public static String NOTIFICATION_TYPE_VC="VC";
    public static String NOTIFICATION_TYPE_CHAT="CH";
    public static String NOTIFICATION_TYPE_REMINDER="REMINDER";
    public static String ICON_TYPE_VC="{fa-video-camera}";
    public static String ICON_TYPE_CHAT="{fa-comments}";
    public static int NOTIFICATION_READ=0;
    public static int NOTIFICATION_UNREAD=1;
    public static int PAGE_SIZE=10;
    public String text;
    /**
     * @see Notification#NOTIFICATION_TYPE_VC
     * @see Notification#NOTIFICATION_TYPE_CHAT
     *
     */
    public String type;
    public int id;
    public long time;
    /**
     * Read state kept as a boolean and returned unchanged by getState.
     */
    public boolean state;
    /**
     * Id of the consultation the notification points to; it stays 0 until it is set.
     */
    public int idConsultation;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIdConsultation() {
        return idConsultation;
    }

    public void setIdConsultation(int idConsultation) {
        this.idConsultation = idConsultation;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
