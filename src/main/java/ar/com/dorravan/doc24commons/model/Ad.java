/*
 * Gson model that holds one ad's image link from link_imagen.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class Ad {
    @SerializedName("link_imagen")
    public String picUrl;
}
