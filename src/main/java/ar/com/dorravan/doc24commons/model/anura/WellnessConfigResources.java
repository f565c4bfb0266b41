/*
 * Branding resources for a wellness feature as Gson reads them: a disclaimer, logo and splash
 * strings, and primary and secondary colors for backgrounds and text.
 */
package ar.com.dorravan.doc24commons.model.anura;

import com.google.gson.annotations.SerializedName;

public class WellnessConfigResources {
    @SerializedName("disclamer")
    public String disclaimer;

    @SerializedName("logo_3xhd")
    public String logo;

    @SerializedName("splash_3xhd")
    public String splash;

    @SerializedName("color_primary")
    public String colorPrimary;

    /**
     * The color_secondary key is stored in the field named colorAccent.
     */
    @SerializedName("color_secondary")
    public String colorAccent;

    @SerializedName("text_primary")
    public String colorText;

    @SerializedName("text_secondary")
    public String colorTextSecondary;
}
