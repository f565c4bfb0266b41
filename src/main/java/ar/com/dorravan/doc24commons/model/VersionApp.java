/*
 * App version and build number, both kept as received strings.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class VersionApp {
    @SerializedName("version")
    public String version;

    @SerializedName("build")
    public String build;
}
