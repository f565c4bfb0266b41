/*
 * Holds one YouTube video id read from id_youtube.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class Video {
    @SerializedName("id_youtube")
    public String id;
}
