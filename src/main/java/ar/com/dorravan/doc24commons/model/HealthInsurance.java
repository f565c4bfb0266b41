/*
 * One health insurance tied to a patient. pacientPlanId comes from the person-insurer link key, id
 * and planId name the insurer and its plan, and the logo URL goes to picUrl.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class HealthInsurance {

    @SerializedName("id_financiador_persona")
    public int pacientPlanId;
    @SerializedName("id_financiador")
    public int id;
    @SerializedName("denominacion")
    public String name;
    @SerializedName("id_financiador_plan")
    public int planId;
    @SerializedName("logo")
    public String picUrl;

}
