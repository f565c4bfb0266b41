/*
 * Carries display texts for a wellness results screen, read by Gson from JSON: an info text for
 * each measurement, a title and three disclaimer variants. Each disclaimer field accepts both the
 * "disclamer" spelling and the "disclaimer" spelling through Gson alternate names.
 */
package ar.com.dorravan.doc24commons.model.anura;

import com.google.gson.annotations.SerializedName;

public class InfoConfigAnura {

    //     "info_cardiaco": "stringxx"
    @SerializedName("info_cardiaco")
    public String info_heart_rate;
    //        "info_sistolica": "stringxx"
    @SerializedName("info_sistolica")
    public String info_bp_systolic;

    //        "info_diastolica": "stringxx",
    @SerializedName("info_diastolica")
    public String info_bp_diastolic;

    //        "info_imc": "stringxx",
    @SerializedName("info_imc")
    public String info_bmi;

    //        "info_edad_facial": "stringxx",
    @SerializedName("info_edad_facial")
    public String info_skin_age;

    //        "titulo": "stringxx",
    @SerializedName("titulo")
    public String title;

    //    "disclamer": "stringxx",
    @SerializedName(value = "disclamer", alternate = {"disclaimer"})
    public String disclaimer;

    //    "disclamer_minimal": "stringxx",
    @SerializedName(value = "disclamer_minimal", alternate = {"disclaimer_minimal"})
    public String disclaimer_minimal;

    //    "disclamer_full": "stringxx",
    @SerializedName(value = "disclamer_full", alternate = {"disclaimer_full"})
    public String disclaimer_full;

    /**
     * Unlike most keys here, the breathing and wellness-index keys have no sample comment; both
     * are plain strings.
     */
    @SerializedName("info_respiratorio")
    public String info_breathing;

    /**
     * Maps the wellness-index key onto a field named for the health score.
     */
    @SerializedName("info_indice_bienestar")
    public String info_health_score;

    //    "info_stress_level": "stringxx",
    @SerializedName("info_stress_level")
    public String info_stress_level;
}
