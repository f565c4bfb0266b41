/*
 * Gson model of a case lookup that extends State. It adds the case details, the language lists
 * offered for the professional and for the translator, an availability flag for each, and a
 * validity flag kept as an int. Several keys contain hyphens, which Java field names cannot, so
 * the SerializedName values are what map them.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CaseAC extends State {
    @SerializedName("caso_info")
    public CaseInfo caseInfo;
    @SerializedName("idiomas-disponibles")
    public ArrayList<Language> languagesAvailable;
    @SerializedName("idiomas-disponibles-traductor")
    public ArrayList<Language> languagesAvailableTranslator;
    @SerializedName("profesional-disponible")
    public boolean professionalAvailable;
    @SerializedName("traductor-disponible")
    public boolean translatorAvailable;
    @SerializedName("caso_valido")
    public int validCase;

    /**
     * Non-static inner class, so code that builds one by hand needs an enclosing CaseAC instance.
     * Coordinates, dates and ids other than caseID are kept as strings.
     */
    public class CaseInfo {
        @SerializedName("CaseID")
        public int caseID;
        @SerializedName("CaseAlphaID")
        public String caseAlphaID;
        @SerializedName("CaseOpenOn")
        public String caseOpenOn;
        @SerializedName("CaseReportedIssue")
        public String caseReportedIssue;
        @SerializedName("MemberDateOfBirth")
        public String memberDateOfBirth;
        @SerializedName("MemberNationalID")
        public String memberNationalID;
        @SerializedName("MemberFirstName")
        public String memberFirstName;
        @SerializedName("MemberLastName")
        public String memberLastName;
        /**
         * Gender is mapped to a boolean rather than a text or code.
         */
        @SerializedName("MemberGender")
        public boolean memberGender;
        @SerializedName("MemberLocationAddress")
        public String memberLocationAddress;
        @SerializedName("MemberLocationCity")
        public String memberLocationCity;
        @SerializedName("MemberLocationState")
        public String memberLocationState;
        @SerializedName("MemberLocationCountryCode")
        public String memberLocationCountryCode;
        @SerializedName("MemberLocationLatitude")
        public String memberLocationLatitude;
        @SerializedName("MemberLocationLongitude")
        public String memberLocationLongitude;
        @SerializedName("MemberNationalCountryCode")
        public String memberNationalCountryCode;
    }
}
