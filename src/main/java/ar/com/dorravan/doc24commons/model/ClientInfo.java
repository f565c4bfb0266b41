/*
 * Gson model that lists subclients, each with an id read from either ID or id, a business name,
 * and two int values from valNroAfiliado and valNroDocumento.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ClientInfo {
    @SerializedName("subclientes")
    public ArrayList<Subclient> subclients;

    /**
     * Non-static inner class, so code that builds one by hand needs an enclosing ClientInfo
     * instance.
     */
    public class Subclient{
        @SerializedName(value = "ID",alternate = "id")
        public String id;
        @SerializedName("RazonSocial")
        public String businessName;
        @SerializedName("valNroAfiliado")
        public int valAffiliateNumber;
        @SerializedName("valNroDocumento")
        public int valDni;
    }
}
