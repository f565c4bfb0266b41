package ar.com.dorravan.doc24commons.views;

import android.app.Activity;

import ar.com.dorravan.doc24commons.elements.PSBindableView;
import ar.com.dorravan.doc24commons.interfaces.Bindable;
import ar.com.dorravan.doc24commons.model.Consultation;

/**
 * Base of the steps of a consultation request (patient, specialty, cause, questions, payment,
 * confirmation): a bindable view that works on the consultation being built by its host activity.
 */
public class ConsultationView extends PSBindableView implements Bindable {

    protected Consultation consultation;

    public ConsultationView(Activity context, Consultation consultation, int res) {
        super(context, res);
        this.consultation = consultation;
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void clear() {
        super.clear();
    }
}
