package ar.com.dorravan.doc24commons.model;

/**
 * PacientsTuple holds a pair of patients
 */
public class PacientsTuple {
    public User pacient1;
    public User pacient2;
}
