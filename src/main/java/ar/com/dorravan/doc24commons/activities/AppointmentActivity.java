package ar.com.dorravan.doc24commons.activities;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.broadcasts.AgendaReceiver;
import ar.com.dorravan.doc24commons.elements.PSIconifyTextButton;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.exceptions.StateException;
import ar.com.dorravan.doc24commons.interfaces.Callback;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.model.Appointment;
import ar.com.dorravan.doc24commons.model.Available;
import ar.com.dorravan.doc24commons.model.Cost;
import ar.com.dorravan.doc24commons.services.Doc24Constants;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AppointmentActivity extends AuthActivity {
    /*ID a pasar para volver a la actividad si se quiere reprogramar un turn*/
    private static final int INTENT_REPROGRAM_APPOINTMENT = 1;

    /*Constante que indica un cambio de estado en alguna cita*/
    public static final String UPDATE_STATE = "update-appointment-state";

    /*Dialog que muestra una cargando ante el servicio*/
    private Dialog preloader;

    /*Callbacks de los servicios que se utilizan en la clase.

     * Cancelar una consulta y disponibilidad de una consulta para ingreso*/
    private CancelCallback cancelCallback;
    private AvailableCallback availableCallback;


    /*Callbacks para un servicio de aseguradoras que permite obtener un costo de una consulta*/
    private CostCallback costCallback;
    private AffiliateCallback affiliateCallback;


    /*Callback para agregar una cita a la agenda virtual*/
    private AddCallback addCallback;

    /*Binding de todos los elementos que necesitó en una actividad.
    * Las anotaciones debajo son provistas por la biblioteca de butterknife*/
    @BindView(R2.id.docPicture)
    ImageView docPicture;

    @BindView(R2.id.docName)
    PSTextView docName;

    @BindView(R2.id.specialtyName)
    PSTextView specialtyName;

    @BindView(R2.id.appointmentDate)
    PSTextView appointmentDate;

    @BindView(R2.id.pacientName)
    PSTextView pacientName;

    @BindView(R2.id.paymentName)
    PSTextView paymentName;

    @BindView(R2.id.startBtt)
    PSIconifyTextButton startBtt;

    @BindView(R2.id.waitingLayout)
    View waitingLayout;

    @BindView(R2.id.paymentLayout)
    View paymentLayout;

    @BindView(R2.id.paymentCostLayout)
    View paymentCostLayout;

    @BindView(R2.id.appointmentCost)
    PSTextView appointmentCost;

    @BindView(R2.id.paymentNameLayout)
    View paymentNameLayout;

    /*Cita que es mostrada en la actividad*/
    public static Appointment APPOINTMENT;

    /*Bandera que va a indicar si el turno proviene de una aseguradora*/
    private boolean isInsurance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment);

        /*Inicialización de los callbacks*/
        cancelCallback = new CancelCallback();
        availableCallback = new AvailableCallback();
        costCallback = new CostCallback();
        affiliateCallback = new AffiliateCallback();
        addCallback = new AddCallback();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (simpleRightIcon != null) {
            simpleRightIcon.setVisibility(View.GONE);
        }

        isInsurance = getIntent().getBooleanExtra("isInsurance", false);

        setBarTitle(R.string.appointment_scheduled);

        /*Verificacion de que la actividad cuente con una cita para mostrar.*/
        if (APPOINTMENT == null) {
            Utils.ShowSnackBarWithError(this, getString(R.string.error_generic));
            Intent intent = new Intent(this, AppointmentsAgendaActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("isInsurance", isInsurance);
            startActivity(intent);
            finish();
            return;
        }

        APPOINTMENT.type = "P";

        /*Seteo de visibilidad y valores iniciales de los elementos.*/
        waitingLayout.setVisibility(View.VISIBLE);
        paymentLayout.setVisibility(View.GONE);
        paymentCostLayout.setVisibility(View.GONE);

        if (Utils.isValid(APPOINTMENT.picture)) {
            Picasso.with(this).load(APPOINTMENT.picture).into(docPicture);
        }

        docName.setText(APPOINTMENT.clinicName);
        specialtyName.setText(APPOINTMENT.specialtyName);
        appointmentDate.setText(String.format(getResources().getString(R.string.appointment_date),
                Utils.DateFormatter(APPOINTMENT.appointmentDate, "dd/mm/yyyy"),
                APPOINTMENT.appointmentTime.substring(0, 5)));
        pacientName.setText(String.format(getResources().getString(R.string.name_lastname),
                Utils.getPacientName(APPOINTMENT), Utils.getPacientLastName(APPOINTMENT)));

        if (APPOINTMENT.paymentType.equalsIgnoreCase("P")) {
            paymentName.setText(R.string.particular);
        } else if (APPOINTMENT.paymentType.equalsIgnoreCase("V")) {
            paymentName.setText(getString(R.string.voucher));
        }else if(APPOINTMENT.paymentType.equalsIgnoreCase("F")){
            paymentNameLayout.setVisibility(View.GONE);
        } else {
            if (APPOINTMENT.paymentTypeId == 9999999) {
                paymentName.setText(getString(R.string.voucher));
            } else {
                paymentName.setText(APPOINTMENT.paymentName);
            }
        }

        if(APPOINTMENT.consultationCost <= 0 || APPOINTMENT.paymentType.equalsIgnoreCase("V")) {
            paymentCostLayout.setVisibility(View.GONE);
            paymentNameLayout.setVisibility(View.GONE);
        }

        startBtt.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonApp.sendScreenToAnalytics(getApplication(), "Appointment");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        /*Se resguarda si hay una cargando visible, la quitamos*/
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
    }

    @Override
    public void kickout() {
        super.kickout();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /*En el caso de reprogramar un turno finaliza la activida*/
        if (requestCode == INTENT_REPROGRAM_APPOINTMENT && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnClick(R2.id.enterBtt)
    public void addScheduledConsultation(View v) {
        /*Muestra la cargando ante la ejecucion del servicio*/
        if (preloader != null) {
            preloader.dismiss();
        }

        /*Verificamos si la marca corresponde que el paciente cuente con un seguro para afiliados*/
        if (CommonApp.BRAND == 189 && APPOINTMENT.paymentType.equals("F")) {
            APPOINTMENT.affiliate = 1;
        }

        preloader = Utils.Preloader(this, R.string.adding_appointment_consultation);
        CommonApp.controller().addAppointmentConsultation(user, APPOINTMENT, addCallback);
    }

    /*Verifica que el turno que se seleccionó se encuentra disponible.*/
    @OnClick(R2.id.startBtt)
    public void verifyAppointment(View v) {
        isAppointmentAvailable();
    }

    /*Metodo para cancelar un turno que fué seleccionado, se muestrar un modal para confirmar
    * la acción.*/
    @OnClick(R2.id.cancelBtt)
    public void cancelAppointment(View v) {
        String cancelText = getString(R.string.r_u_sure_want_2_cancel_appointment);
        String proceed = getString(R.string.procced_modal);
        String dismiss = getString(R.string.dismiss_modal);
        showErrorModalWithCallable(cancelText,
                () -> {
                    cancelAppointment();
                    return null;
                },
                null,
                null,
                proceed,
                dismiss,
                null,
                null,
                null, false, "cancel_dialog", "CancelAppointment");
    }


    /*Callbacks definido para agregar una cita en la agenda virtual*/
    private class AddCallback implements ObjectCallback {
        @Override
        public void done(Exception e, Object object) {
            /*Verifica si no ocurre algún excepcion para manejar el error, en el caso de que no
            * ocurra procede a ejecutar el callback correcto.*/
            if (e != null) {
                addError(e);
            } else {
                addSuccess((Appointment) object);
            }

        }
    }

    private void addSuccess(Appointment object) {
        if (isFinishing()) {
            return;
        }

        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }

        if (object != null && object.id != 0) {
            Intent intent;

            (APPOINTMENT).id = object.id;

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel((APPOINTMENT).apppointmentId);

            if (APPOINTMENT.consultationCost != 0 && !APPOINTMENT.paymentType.equalsIgnoreCase("V") && !(object.consultationCost <= 0)) {
                APPOINTMENT.electronicLink = object.electronicLink;
                APPOINTMENT.electronicReference = object.electronicReference;
                APPOINTMENT.electronicId = object.electronicId;
                APPOINTMENT.professionalPicture = APPOINTMENT.picture;
                APPOINTMENT.paymentMethodType = object.paymentMethodType;
                APPOINTMENT.consultationCost = object.consultationCost;

                intent = new Intent(this, ElectronicPaymentActivity.class);
                ElectronicPaymentActivity.CONSULTATION = APPOINTMENT;

                startActivity(intent);
                finish();
            } else {
                intent = new Intent(this, WaitingRoomActivity.class);
                WaitingRoomActivity.CONSULTATION = APPOINTMENT;
                WaitingRoomActivity.CONSULTATION.pacientId = APPOINTMENT.idPacient;
                startActivity(intent);
                finish();
            }
        } else {
            Utils.ShowSnackBarWithError(this, getString(R.string.error_getting_consultation_virtual_id));
            launchAppointmentsAgendaActivity();
        }
    }

    private void addError(Exception e) {
        if (isFinishing()) {
            return;
        }

        /*Verificamos si existe un cargador y en el caso de existir se cierra*/
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
        Log.e("AppointmentActivity ", e.getMessage() != null ? e.getMessage() : "");
        if (e instanceof StateException) {
            StateException stateException = ((StateException) e);
            resolveErrorComponentToShow(stateException,
                    stateException.showModal() ? (() -> {
                        /*En el caso de que el error sea del tipo StateException mostramos un modal con
                          * función de callable para realizar una acción ante esta excepción*/
                        launchAppointmentsAgendaActivity();
                        return null;
                    }) : null);
            return;
        }
        String error;
        error = getString(R.string.error_generic);
        Utils.ShowSnackBarWithError(this, error);
        /*Si hay una falla en el método de autenticación se expulsa al usuario.*/
        if (e instanceof MethodAuthException) {
            kickout();
        }
    }

    /*Método que realiza una comprobación sobre una cita medica, esto lo realiza a través de
    * un servicio y una vez que se obtuvo la repuesta se ejecuta manejador de respuesta del servicio.*/
    private void isAppointmentAvailable() {
        /*Muestra la cargando ante la ejecución del servicio.*/
        if (preloader != null) {
            preloader.dismiss();
        }

        preloader = Utils.Preloader(this, R.string.verifying_appointment_is_available);

        CommonApp.controller().isAppointmentAvailable(user, APPOINTMENT, availableCallback);
    }

    /*Manejador de error del servicio isAppointmentAvailable*/
    private void availableError(Exception e) {
        if (isFinishing()) {
            return;
        }

        /*Se oculta la cargando del servicio isAppointmentAvailable.*/
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }

        String error = getString(R.string.error_generic);
        Log.e("AppointmentActivity ", e.getMessage() != null ? e.getMessage() : error);
        Utils.ShowSnackBarWithError(this, error);
        if (e instanceof MethodAuthException) {
            kickout();
        }
    }

    /*Manejador en caso de éxito del servicio isAppointmentAvailable. En el caso de éxito muestra
    * y realizar payementLayout visible y el metodo que obtiene el costo de la consulta.*/
    private void availableSucces(Available object) {
        if (isFinishing()) {
            return;
        }

        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }

        Log.e("AppointmentActivity ", object.message);

        if (object.in == 1) {
            Utils.ShowSnackBarWithInfo(this, getString(R.string.enter_waiting_room_appointment));
            waitingLayout.setVisibility(View.GONE);
            paymentLayout.setVisibility(View.VISIBLE);
            getConsultationCost();
        } else {
            Utils.ShowSnackBarWithError(this, getString(R.string.available_error));
            waitingLayout.setVisibility(View.VISIBLE);
            paymentLayout.setVisibility(View.GONE);
        }
    }

    /*Método que servicio que obtiene el cosoto de una consulta*/
    private void getConsultationCost() {
        /*Se muestra la cargando ante la ejecución del servicio.*/
        if (preloader != null) {
            preloader.dismiss();
        }

        preloader = Utils.Preloader(this, R.string.getting_consultation_cost);

        String language = (CommonApp.BRAND == 1) ? Utils.getMobileLanguage() : "ES";

        /*Decisión si el paciente tiene un convenio con una aseguradora.*/
        if (CommonApp.BRAND == 189 && APPOINTMENT.paymentType.equals("F")) {
            CommonApp.controller().getAffiliatedValue(user, user, APPOINTMENT, affiliateCallback);
        } else {
            CommonApp.controller().getConsultationCost(user, APPOINTMENT, language, costCallback);
        }
    }

    /*Manejador de error del servicio getConsultationCost*/
    private void costError(Exception e) {
        if (isFinishing()) {
            return;
        }
        /*Se oculta la cargando del servicio getConsultationCost.*/
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }

        String error = getString(R.string.error_generic);
        Log.e("AppointmentActivity ", e.getMessage() != null ? e.getMessage() : error);
        Utils.ShowSnackBarWithError(this, error);
        if (e instanceof MethodAuthException) {
            kickout();
        }
        waitingLayout.setVisibility(View.VISIBLE);
        paymentLayout.setVisibility(View.GONE);
        paymentCostLayout.setVisibility(View.GONE);
    }

    /*Manejador en caso de exito del servicio getConsultationCost.
    * En caso de exito oculta la cargando y, si corresponde, muestra la layout paymentCostLayout y el costo*/
    private void costSuccess(ArrayList<?> object) {
        if (isFinishing()) {
            return;
        }

        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }

        double cost = (object.size() > 0) ? ((Cost) object.get(0)).value : 0;
        APPOINTMENT.consultationCost = cost;

        if (cost != 0 && !APPOINTMENT.paymentType.equalsIgnoreCase("V")) {
            paymentCostLayout.setVisibility(View.VISIBLE);
            appointmentCost.setText(String.format(getResources().getString(R.string.payment_cost_value), String.valueOf(cost)));
        } else {
            paymentCostLayout.setVisibility(View.GONE);
            paymentNameLayout.setVisibility(View.GONE);
        }

    }

    /*Método que ejecuta el servicio que cancela una cita medica.*/
    private void cancelAppointment() {
        /*Se muestra la cargando ante la ejecución del servicio.*/
        if (preloader != null) {
            preloader.dismiss();
        }

        preloader = Utils.Preloader(this, R.string.cancelling_appointment);

        CommonApp.controller().cancelAppointment(user, APPOINTMENT, cancelCallback);
    }

    /*Manejador de error del servicio cancelAppointment*/
    private void cancelError(Exception e) {
        if (isFinishing()) {
            return;
        }
        /*Se oculta la cargando del servicio cancelAppointment.*/
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }

        String error = getString(R.string.error_generic);
        Log.e("AppointmentActivity ", e.getMessage() != null ? e.getMessage() : error);
        Utils.ShowSnackBarWithError(this, error);
        if (e instanceof MethodAuthException) {
            kickout();
        }
    }

    /*Manejador en caso de exito del servicio cancelAppointment.
    * En caso de exito oculta la cargando y finaliza, define en RESULT_OK para indicar de que se ejecuto
    * una acción.*/
    private void cancelSuccess() {
        int alarmID = Doc24Constants.Agenda.ALARMID(APPOINTMENT.appointmentTime, APPOINTMENT.apppointmentId);
        Intent alarmIntent = new Intent(this, AgendaReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, alarmID, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(pendingIntent);

        if (isFinishing()) {
            return;
        }
        /*Se oculta la cargando del servicio cancelAppointment.*/
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }

        setResult(RESULT_OK);
        finish();
    }

    /*Definición de un callback para obtener el costo de una consulta perteneciente a una aseguradora*/
    private class AffiliateCallback implements ObjectCallback {
        @Override
        public void done(Exception e, Object object) {
            if (e != null) {
                costError(e);
            } else {
                ArrayList<Cost> items = new ArrayList<>();
                items.add((Cost) object);
                costSuccess(items);
            }
        }
    }

    /*Funcion que lanza una actividad para mostrar todas las citas que posee un paciente*/
    private void launchAppointmentsAgendaActivity() {
        Intent intent = new Intent(this, AppointmentsAgendaActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }

    /*Definición del callback en el caso de obtener el costo de una consulta*/
    private class CostCallback implements ListCallback {
        @Override
        public void done(Exception e, ArrayList<?> list) {
            if (e != null) {
                costError(e);
            } else {
                costSuccess(list);
            }
        }
    }


    /*Definición del callback en el caso de consultar la disponibilidad de una cita*/
    private class AvailableCallback implements ObjectCallback {
        @Override
        public void done(Exception e, Object object) {
            if (e != null) {
                availableError(e);
            } else {
                availableSucces((Available) object);
            }
        }
    }


    /*Definición del callback en el caso de cancelación de una cita*/
    private class CancelCallback implements Callback {
        @Override
        public void done(Exception e) {
            if (e != null) {
                cancelError(e);
            } else {
                cancelSuccess();
            }
        }
    }


}
