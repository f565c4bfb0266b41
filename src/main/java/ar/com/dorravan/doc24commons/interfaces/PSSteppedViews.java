package ar.com.dorravan.doc24commons.interfaces;

/**
 * Contract for stepped views that advance through nextStep.
 */
public interface PSSteppedViews {
    void nextStep();
}
