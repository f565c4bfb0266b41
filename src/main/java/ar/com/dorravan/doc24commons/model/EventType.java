/*
 * Event type entry read from JSON as an id and a label. The constants hold the label strings of
 * the known types. toString returns the label, so the object shows as that text wherever it is
 * turned into a string.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class EventType {
    public static final String VC_APPOINTMENT="CONSULTA VIRTUAL PROGRAMADA";
    public static final String VC_GUARD="CONSULTA DE GUARDIA VIRTUAL";
    public static final String CHAT="CONSULTA DE TEXTO";
    public static final String OTROS="OTROS";
    public static final String SINTOMAS="SINTOMAS";
    public static final String INTERNACION="INTERNACION";
    public static final String CIRUGIAS="CIRUGIAS";

    @SerializedName("id_tipo_evento")
    public int typeId;
    @SerializedName("tipo_evento")
    public String type;

    /**
     * Returns null when "tipo_evento" was absent.
     */
    @Override
    public String toString() {
        return type;
    }

}
