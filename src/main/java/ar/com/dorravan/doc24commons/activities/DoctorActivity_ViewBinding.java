/*
 * Binds DoctorActivity's view fields and click handlers to views in a layout, and undoes this on
 * unbind. The constructor looks up each view by id and fails when a required view is missing. It
 * also sets debounced click listeners that call addChat, addAppointment and openMiniCv. The
 * clickable views are kept in fields so that unbind can detach their listeners after clearing the
 * activity's fields.
 */
package ar.com.dorravan.doc24commons.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSIconifyTextButton;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DoctorActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held so that unbind can clear the activity's fields; null after unbind.
     */
    private DoctorActivity target;

    /**
     * Kept only so that unbind can remove this view's listener.
     */
    private View chatBttView;
    private View appointmentBttView;
    private View miniCvView;

    public DoctorActivity_ViewBinding(DoctorActivity target) {
        // With one argument, the search root is the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public DoctorActivity_ViewBinding(final DoctorActivity target, View source) {
        super(target, source);

        this.target = target;

        target.docPic = Utils.findRequiredViewAsType(source, R.id.docPic, "field 'docPic'", ImageView.class);
        target.docName = Utils.findRequiredViewAsType(source, R.id.doc_name, "field 'docName'", PSTextView.class);
        target.docAge = Utils.findRequiredViewAsType(source, R.id.doc_age, "field 'docAge'", PSTextView.class);
        target.docLanguage = Utils.findRequiredViewAsType(source, R.id.doc_language, "field 'docLanguage'", PSTextView.class);
        target.docDegree = Utils.findRequiredViewAsType(source, R.id.doc_degree, "field 'docDegree'", PSTextView.class);
        target.docDegreeNumber = Utils.findRequiredViewAsType(source, R.id.doc_degree_number, "field 'docDegreeNumber'", PSTextView.class);
        target.contentSpecialty = Utils.findRequiredViewAsType(source, R.id.specialty_content, "field 'contentSpecialty'", LinearLayout.class);
        target.docAges = Utils.findRequiredViewAsType(source, R.id.doc_ages, "field 'docAges'", PSTextView.class);
        target.docPayment = Utils.findRequiredViewAsType(source, R.id.doc_payment, "field 'docPayment'", PSTextView.class);
        target.docOb = Utils.findRequiredViewAsType(source, R.id.doc_ob, "field 'docOb'", PSTextView.class);
        target.docPaymentChat = Utils.findRequiredViewAsType(source, R.id.doc_payment_chat, "field 'docPaymentChat'", PSTextView.class);
        target.docObChat = Utils.findRequiredViewAsType(source, R.id.doc_ob_chat, "field 'docObChat'", PSTextView.class);
        target.contentInfoAppointent = Utils.findRequiredViewAsType(source, R.id.ll_info_appointment, "field 'contentInfoAppointent'", LinearLayout.class);
        target.contentInfoChat = Utils.findRequiredViewAsType(source, R.id.ll_info_chat, "field 'contentInfoChat'", LinearLayout.class);

        // The same view is both a bound field and a click target, so it is found once and then
        // cast; the message names both uses for error reporting.
        View chatBttClickView = Utils.findRequiredView(source, R.id.chatBtt, "field 'chatBtt' and method 'addChat'");
        target.chatBtt = Utils.castView(chatBttClickView, R.id.chatBtt, "field 'chatBtt'", PSIconifyTextButton.class);
        chatBttView = chatBttClickView;
        // DebouncingOnClickListener drops a click that follows another too closely, so a quick
        // double tap calls addChat once.
        chatBttClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.addChat();
            }
        });

        View appointmentBttViewClickView = Utils.findRequiredView(source, R.id.appointmentBtt, "field 'appointmentBtt' and method 'addAppointment'");
        target.appointmentBtt = Utils.castView(appointmentBttViewClickView, R.id.appointmentBtt, "field 'appointmentBtt'", PSIconifyTextButton.class);
        appointmentBttView = appointmentBttViewClickView;
        appointmentBttViewClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.addAppointment();
            }
        });

        // miniCv has no field; only its click is bound, and the clicked view is passed to
        // openMiniCv.
        View miniCvViewClickView = Utils.findRequiredView(source, R.id.miniCv, "method 'openMiniCv'");
        miniCvView = miniCvViewClickView;
        miniCvViewClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.openMiniCv(source);
            }
        });
    }

    @Override
    public void unbind() {
        DoctorActivity target = this.target;
        // A second unbind throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.docPic = null;
        target.docName = null;
        target.docAge = null;
        target.docLanguage = null;
        target.docDegree = null;
        target.docDegreeNumber = null;
        target.contentSpecialty = null;
        target.docAges = null;
        target.docPayment = null;
        target.docOb = null;
        target.docPaymentChat = null;
        target.docObChat = null;
        target.contentInfoAppointent = null;
        target.contentInfoChat = null;
        target.chatBtt = null;
        target.appointmentBtt = null;

        // Clearing the listeners stops the views from holding the activity through the anonymous
        // listeners, which capture target.
        chatBttView.setOnClickListener(null);
        chatBttView = null;

        appointmentBttView.setOnClickListener(null);
        appointmentBttView = null;

        miniCvView.setOnClickListener(null);
        miniCvView = null;

        // The base binding is released last.
        super.unbind();
    }
}
