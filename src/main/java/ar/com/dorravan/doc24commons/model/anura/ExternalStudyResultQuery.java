/*
 * Holds one external study result as Gson maps it from JSON with Spanish keys: the study id, the
 * person id, an origin string and a nested block of measured readings.
 */
package ar.com.dorravan.doc24commons.model.anura;

import com.google.gson.annotations.SerializedName;

public class ExternalStudyResultQuery {

    /**
     * Nested block of readings; any numeric key absent from the JSON leaves its field at Java's
     * default of zero.
     */
    public static class Result {
        @SerializedName("bmi")
        public float bmi;
        @SerializedName("bp_diastolic")
        public int bpDiastolic;
        @SerializedName("bp_systolic")
        public int bpSystolic;
        @SerializedName("breathing")
        public float breathing;
        @SerializedName("health_score")
        public int healthScore;
        @SerializedName("heart_rate")
        public int heartRate;
        @SerializedName("msi")
        public float msi;
        @SerializedName("skin_age")
        public int skinAge;
    }

    @SerializedName("id_estudio")
    public int idStudy;

    @SerializedName("resultado")
    public Result externalStudyResult;

    @SerializedName("origen")
    public String origin;

    @SerializedName("id_persona")
    public int idPatient;

}
