/*
 * Journal entry that reuses EventType's id, label and toString and adds the consultation id, start
 * date and observations; consultationId is boxed so it can be null.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class JournalEvent extends EventType {

    @SerializedName("id_consulta")
    public Integer consultationId;
    @SerializedName("fecha_inicio")
    public String date;
    @SerializedName("observaciones")
    public String observations;

}
