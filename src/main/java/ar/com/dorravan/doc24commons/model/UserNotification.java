/*
 * One user notification parsed by Gson: its numeric id and text.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class UserNotification {

    @SerializedName("id_notificacion_usuario")
    public int idNotification;

    @SerializedName("notificacion")
    public String notificationText;

}
