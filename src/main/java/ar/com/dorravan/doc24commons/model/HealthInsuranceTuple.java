/*
 * Holds two HealthInsurance values side by side; neither field is annotated, so their keys are the
 * field names.
 */
package ar.com.dorravan.doc24commons.model;

public class HealthInsuranceTuple {

    public HealthInsurance insurance1;
    public HealthInsurance insurance2;

}
