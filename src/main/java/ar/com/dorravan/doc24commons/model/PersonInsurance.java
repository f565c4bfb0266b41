/*
 * Links a User to a health insurance, plan, affiliation type, situation and affiliate number.
 */
package ar.com.dorravan.doc24commons.model;

public class PersonInsurance {
    public HealthInsurance healthInsurance;
    public String affiliateNumber;
    public HealthInsuranceSituation situation;
    public AffiliationType affiliationType;
    public User person;
    public HealthInsurancePlan plan;
}
