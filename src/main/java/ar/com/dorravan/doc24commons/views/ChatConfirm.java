/*
 * Shows a confirmation card for a chat consultation built from an Appointment. init calls the base
 * init and then updateView, which fills the clinic name, specialty, patient name, picture and
 * consultation cost. The confirm button, bound through the generated ChatConfirm_ViewBinding,
 * forwards its click to the listener passed in by the caller.
 */
package ar.com.dorravan.doc24commons.views;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.elements.PSBindableView;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.interfaces.Bindable;
import ar.com.dorravan.doc24commons.model.Appointment;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

public class ChatConfirm extends PSBindableView implements Bindable {
    @BindView(R2.id.docPicture)
    ImageView docPicture;
    @BindView(R2.id.docName)
    PSTextView docName;
    @BindView(R2.id.pacientName)
    PSTextView pacientName;
    @BindView(R2.id.specialtyName)
    PSTextView specialtyName;
    @BindView(R2.id.paymentName)
    PSTextView paymentName;
    @BindView(R2.id.chatCost)
    PSTextView chatCost;

    /**
     * The appointment, user and listener are set once in the constructor; listener may be null.
     */
    private final Appointment appointment;
    private final User user;
    private final View.OnClickListener listener;

    public ChatConfirm(Activity context, Appointment appointment, User user, View.OnClickListener listener) {
        super(context, R.layout.content_chat_confirm);
        this.appointment = appointment;
        this.user = user;
        this.listener = listener;
    }

    @Override
    public void init() {
        super.init();
        updateView();
    }

    @OnClick(R2.id.confirmBtt)
    public void confirm(View v) {
        // With a null listener, pressing confirm does nothing.
        if (this.listener != null) {
            this.listener.onClick(v);
        }
    }

    public void updateView() {
        // The docName view shows the appointment's clinic name.
        docName.setText(appointment.clinicName);
        specialtyName.setText(appointment.specialtyName);
        // The patient's first and last name are formatted into the R.string.name_lastname
        // template.
        pacientName.setText(String.format(this.context.getResources().getString(R.string.name_lastname), Utils.getPacientName(appointment), Utils.getPacientLastName(appointment)));
        Picasso picasso = Picasso.with(this.context);
        String picture = appointment.picture;
        // A picture that passes Utils.isValid is loaded by Picasso from that value; otherwise the
        // bundled R.drawable.user image is shown.
        if (Utils.isValid(picture)) {
            picasso.load(picture).into(docPicture);
        } else {
            picasso.load(R.drawable.user).into(docPicture);
        }

        // consultationCost is formatted into the R.string.payment_cost_value template.
        chatCost.setText(String.format(this.context.getResources().getString(R.string.payment_cost_value), appointment.consultationCost));
    }


    @Override
    public boolean validate() {
        return false;
    }
}
