/*
 * An insurer's plan as an id and a plan name.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

public class HealthInsurancePlan {
    @SerializedName("id_financiador_plan")
    public int id;
    @SerializedName("plan")
    public String plan;
}
