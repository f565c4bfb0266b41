/*
 * Shows an appointment's details for the user to confirm and fetches its consultation cost in the
 * background. updateView fills the clinic, specialty, patient, date and payment labels and the
 * picture, shows a preloader, and asks the controller for the cost. The affiliate lookup returns
 * one Cost and the consultation-cost lookup returns a list. Both answers go through costSuccess or
 * costError, which close the preloader and then show or hide the payment rows. The confirm button
 * hands off to the hosting AddAppointmentActivity.
 */
package ar.com.dorravan.doc24commons.views;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.activities.AddAppointmentActivity;
import ar.com.dorravan.doc24commons.elements.PSBindableView;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.interfaces.Bindable;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.model.Appointment;
import ar.com.dorravan.doc24commons.model.Cost;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AppointmentConfirm extends PSBindableView implements Bindable {
  @BindView(R2.id.docPicture) ImageView docPicture;
  @BindView(R2.id.docName) PSTextView docName;
  @BindView(R2.id.pacientName) PSTextView pacientName;
  @BindView(R2.id.specialtyName) PSTextView specialtyName;
  @BindView(R2.id.appointmentDate) PSTextView appointmentDate;
  @BindView(R2.id.paymentName) PSTextView paymentName;
  @BindView(R2.id.paymentCostValue) PSTextView paymentCostValue;
  @BindView(R2.id.paymentType) PSTextView paymentCost;
  @BindView(R2.id.llPaymentName) LinearLayout llPaymentName;
  @BindView(R2.id.llPaymentValue) LinearLayout llPaymentValue;

  private final Appointment appointment;
  private final User user;
  /**
   * The current progress dialog. updateView replaces it on each call, and the first cost answer
   * dismisses it.
   */
  private Dialog preloader;
  private CostCallback costCallback;
  private AffiliateCallback affiliateCallback;

  public AppointmentConfirm(Activity activity, Appointment appointment, User user) {
    super(activity, R.layout.content_appointment_confirm);
    this.appointment = appointment;
    this.user = user;
  }

  @Override
  public void init() {
    super.init();
    // Both callbacks must exist before updateView runs, because updateView passes them to the
    // controller; calling it earlier would pass null.
    costCallback = new CostCallback();
    affiliateCallback = new AffiliateCallback();
    updateView();
  }

  @OnClick(R2.id.confirmBtt)
  public void confirm() {
    // Does nothing unless the view is hosted by AddAppointmentActivity.
    if (context instanceof AddAppointmentActivity) {
      ((AddAppointmentActivity) context).addAppointment();
    }
  }

  private void costError(Exception error) {
    // A cost answer can arrive after the screen starts closing, so UI work is skipped then.
    if (context.isFinishing()) {
      return;
    }

    if (preloader != null && preloader.isShowing()) {
      preloader.dismiss();
    }

    String msg = context.getString(R.string.error_generic);
    // The exception message is only logged, with the generic text as fallback when it is null; the
    // user always sees the generic error.
    Log.e("AppointmentConfirm ", error.getMessage() != null ? error.getMessage() : msg);
    Utils.ShowSnackBarWithError(context, context.getString(R.string.error_generic));
  }

  private void costSuccess(ArrayList<?> items) {
    if (context.isFinishing()) {
      return;
    }

    if (preloader != null && preloader.isShowing()) {
      preloader.dismiss();
    }

    // Only the first Cost counts. An empty list or a zero value hides both payment rows; for
    // example, a value of 1500.0 shows "$1500.0", or "R$1500.0" when the language tag is PT.
    double value = 0;
    if (items.size() > 0) {
      value = ((Cost) items.get(0)).value;
    }

    if (value == 0) {
      llPaymentName.setVisibility(View.GONE);
      llPaymentValue.setVisibility(View.GONE);
    }
    else {
      if(appointment.consultationLanguageTag == null){
        // A missing tag is filled from the device language and stored back on the appointment, so
        // later calls reuse it.
        appointment.consultationLanguageTag = Utils.getMobileLanguage();
      }
      if(appointment.consultationLanguageTag.equalsIgnoreCase("PT")) {
        paymentCostValue.setText("R$" + value);
      }
      else{
        paymentCostValue.setText("$"+ value);
      }
    }
  }

  public void updateView() {
    // Closes any earlier dialog so that repeated updates don't stack preloaders.
    if (preloader != null) {
      preloader.dismiss();
    }

    preloader = Utils.Preloader(context, R.string.adding_chat_consultation);
    //Cobertura Financiera
    if(CommonApp.BRAND == 189 && appointment.paymentType.equals("F")) {
      // This financial-coverage path returns a single Cost object through AffiliateCallback, not a
      // list.
      CommonApp.controller().getAffiliatedValue(user, user, appointment, affiliateCallback);
      paymentCostValue.setVisibility(View.VISIBLE);
      paymentCost.setVisibility(View.VISIBLE);
    } else {
      //Cargo el costo.

      // type = 9999999 then there is no cost
      if(appointment.paymentTypeId != 9999999) {
        String language;
        // Caigo en este caso cuando hay una cobertura o cuando es particular
        if(CommonApp.BRAND == 1){
          language = Utils.getMobileLanguage();
        }else {
          //Siempre es español.
          language = "ES";
        }
        CommonApp.controller().getConsultationCost(user, appointment, language, costCallback);
        paymentCostValue.setVisibility(View.VISIBLE);
        paymentCost.setVisibility(View.VISIBLE);
      }
      else {
        llPaymentName.setVisibility(View.GONE);
        llPaymentValue.setVisibility(View.GONE);
        // No cost request is sent on this branch, so the preloader is closed here instead of in a
        // callback.
        if(preloader.isShowing()) {
          if(preloader != null) preloader.dismiss();
        }
      }
    }

    docName.setText(appointment.clinicName);
    specialtyName.setText(appointment.specialtyName);
    pacientName.setText(String.format(context.getResources().getString(R.string
        .name_lastname),Utils.getPacientName(appointment), Utils.getPacientLastName(appointment)));
    // Keeps the first five characters of the time, so "14:30:00" becomes "14:30"; a shorter string
    // would throw.
    String hour = appointment.appointmentTime.substring(0,5);
    appointmentDate.setText(String.format(context.getResources().getString(R.string
        .appointment_date),Utils.DateFormatter(appointment.appointmentDate,"dd/mm/yyyy"), hour));
    // Payment type "P" gets the fixed label. The no-cost id leaves the label unchanged, since its
    // row was hidden above.
    if(appointment.paymentType.equalsIgnoreCase("P")) {
      paymentName.setText(R.string.particular);
    }
    else if(appointment.paymentTypeId != 9999999) {
      paymentName.setText(appointment.paymentName);
    }

    String docPic = appointment.picture;
    // Falls back to the bundled user drawable when Utils.isValid rejects the picture URL.
    if (Utils.isValid(docPic)) {
      Picasso.with(context).load(docPic).into(docPicture);
    } else {
      Picasso.with(context).load(R.drawable.user).into(docPicture);
    }
  }

  @Override
  public boolean validate() {
    // Always returns false.
    return false;
  }

  private class CostCallback implements ListCallback {

    @Override
    public void done(Exception error, ArrayList<?> items) {
      if (error != null) {
        costError(error);
      } else {
        costSuccess(items);
      }
    }
  }

  private class AffiliateCallback implements ObjectCallback {

    @Override
    public void done(Exception error, Object item) {
      if (error != null) {
        costError(error);
      } else {
        // Wraps the single result in a one-item list so both lookups share costSuccess.
        ArrayList<Cost> costItems = new ArrayList<>();
        costItems.add((Cost) item);
        costSuccess(costItems);
      }
    }
  }
}
