/*
 * Home screen after sign-in: it greets the user, wires one button per module to its screen and
 * shows only the modules whose flag in the user is 1. On create it asks the controller for the
 * home modules, copies them into the user, stores the user and redraws; an auth failure logs the
 * user out. Each resume refreshes the unread badge and asks for active consultations, offering the
 * first one in a dialog; call() later takes that consultation to the waiting room. The bell
 * toggles a container holding NotificationFragment, which loads stored notifications page by page
 * through fillNotifications into listNotification.
 */
package ar.com.dorravan.acasalud.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import ar.com.dorravan.acasalud.R;
import ar.com.dorravan.acasalud.adapters.SearchDoctorAdapter;
import ar.com.dorravan.acasalud.fragments.NotificationFragment;
import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.activities.AICheckActivity;
import ar.com.dorravan.doc24commons.activities.AddChatConsultationActivity;
import ar.com.dorravan.doc24commons.activities.AddConsultationActivity;
import ar.com.dorravan.doc24commons.activities.AppointmentsAgendaActivity;
import ar.com.dorravan.doc24commons.activities.AuthActivity;
import ar.com.dorravan.doc24commons.activities.ConsultationHistoryActivity;
import ar.com.dorravan.doc24commons.activities.DoctorActivity;
import ar.com.dorravan.doc24commons.activities.FaqActivity;
import ar.com.dorravan.doc24commons.activities.OfflinePrescriptionActivity;
import ar.com.dorravan.doc24commons.activities.PacientsListActivity;
import ar.com.dorravan.doc24commons.activities.PersonalHealthActivity;
import ar.com.dorravan.doc24commons.activities.ProfileActivity;
import ar.com.dorravan.doc24commons.activities.WaitingRoomActivity;
import ar.com.dorravan.doc24commons.elements.PSAutocompleTextView;
import ar.com.dorravan.doc24commons.elements.PSNotificationCount;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.fragments.OpenConsultationDialogFragment;
import ar.com.dorravan.doc24commons.interfaces.PSMainActivity;
import ar.com.dorravan.doc24commons.model.Consultation;
import ar.com.dorravan.doc24commons.model.Notification;
import ar.com.dorravan.doc24commons.model.SearchDocResults;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.Utils;

import java.util.ArrayList;

/**
 * Pantalla principal: un acceso por cada módulo del usuario, su perfil, las preguntas frecuentes,
 * las notificaciones y la búsqueda de profesionales. Si tiene una consulta en curso, ofrece retomarla.
 */
public class MainActivity extends AuthActivity implements PSMainActivity {

    /**
     * Request code of the profile screen; onActivityResult compares against it to react only to
     * the profile's result.
     */
    private static final int INTENT_PROFILE = 10;

    /**
     * Filled page by page by fillNotifications and replaced with an empty list each time the
     * notification panel is opened.
     */
    public ArrayList<Notification> listNotification = new ArrayList<>();

    /**
     * First consultation of the latest active-consultations answer; null until such an answer
     * arrives, and read by call().
     */
    private Consultation activeConsultation;
    private PSNotificationCount notificationCount;
    private View notificationContainer;

    /**
     * La abre desde cualquier contexto (también el de la aplicación) como la pantalla de inicio.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK lets a non-activity context such as the application start it, and CLEAR_TASK
        // removes every screen below, so back from home leaves the app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no user the layout is never set; onResume makes the same check before touching any
        // view.
        if (user == null) return;
        setContentView(R.layout.activity_main);

        ((PSTextView) findViewById(R.id.barHello)).setText(getString(R.string.hello_user, user.nombre));
        open(R.id.videoConsultationBtt, AddConsultationActivity.class);
        open(R.id.appointmentsBtt, AppointmentsAgendaActivity.class);
        open(R.id.chatConsultationBtt, AddChatConsultationActivity.class);
        open(R.id.consultationHistoryBtt, ConsultationHistoryActivity.class);
        open(R.id.familyBtt, PacientsListActivity.class);
        open(R.id.personalHealthBtt, PersonalHealthActivity.class);
        open(R.id.aiCheckBtt, AICheckActivity.class);
        open(R.id.offlinePrescriptionBtt, OfflinePrescriptionActivity.class);
        open(R.id.faqBtt, FaqActivity.class);
        findViewById(R.id.profileBtt).setOnClickListener(v ->
                startActivityForResult(new Intent(this, ProfileActivity.class), INTENT_PROFILE));
        findViewById(R.id.logoutBtt).setOnClickListener(v -> logout());
        // Drawn first from the flags the stored user already has, then redrawn when the modules
        // answer below arrives.
        showModules();

        PSAutocompleTextView searchDoctor = findViewById(R.id.searchDoctor);
        searchDoctor.setAdapter(new SearchDoctorAdapter(this, R.layout.item_search_doctor, user));
        searchDoctor.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            // Items of the search adapter are SearchDocResults.Result; the chosen professional's
            // id reaches DoctorActivity through a static field, so it is set before the start.
            SearchDocResults.Result doctor = (SearchDocResults.Result) parent.getItemAtPosition(position);
            DoctorActivity.DOCTOR_ID = doctor.idProfesional;
            startActivity(new Intent(this, DoctorActivity.class));
        });

        notificationCount = findViewById(R.id.iconNotification);
        notificationContainer = findViewById(R.id.notificationContainer);
        notificationCount.setOnClickListener(v -> {
            // The bell toggles the panel: a visible panel is hidden, otherwise the list is rebuilt
            // from the first page and then shown.
            if (notificationContainer.getVisibility() == View.VISIBLE) {
                notificationContainer.setVisibility(View.GONE);
            } else {
                showNotifications();
                notificationContainer.setVisibility(View.VISIBLE);
            }
        });

        CommonApp.controller().getUserHomeModules(user, (e, modules) -> {
            // An auth failure ends the session; any other error, a null answer or a finishing
            // screen keeps the modules already shown.
            if (e instanceof MethodAuthException) {
                kickout();
            } else if (e == null && modules != null && !isFinishing()) {
                // The answer comes as a User whose parameters are copied into the current user,
                // which is then passed to updateUser and redrawn.
                Utils.copyUserParameters((User) modules, user);
                CommonApp.controller().updateUser(user);
                showModules();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (user == null) return;
        showUnread();

        CommonApp.controller().getActiveConsultations(user, (e, consultations) -> {
            // An error, a null or empty list, or a finishing screen leaves the dialog unopened;
            // otherwise only the first consultation is used.
            if (e != null || consultations == null || consultations.isEmpty() || isFinishing()) return;
            activeConsultation = (Consultation) consultations.get(0);
            // The tag check stops each resume from stacking another copy of the dialog while one
            // is still shown; the consultation reaches it through a static field set before
            // show().
            if (getSupportFragmentManager().findFragmentByTag("open_consultation") == null) {
                OpenConsultationDialogFragment.CONSULTATION = activeConsultation;
                new OpenConsultationDialogFragment().show(getSupportFragmentManager(), "open_consultation");
            }
        });
    }

    /**
     * Wires a button to start the given activity with no extras.
     */
    private void open(int buttonId, Class<?> screen) {
        findViewById(buttonId).setOnClickListener(v -> startActivity(new Intent(this, screen)));
    }

    /** Muestra solo los módulos que tiene el usuario. */
    private void showModules() {
        show(R.id.videoConsultationBtt, user.getGuardia());
        show(R.id.appointmentsBtt, user.getProgramada());
        show(R.id.chatConsultationBtt, user.getTexto());
        show(R.id.consultationHistoryBtt, user.getHistorial());
        show(R.id.familyBtt, user.getAgregarPersonas());
        show(R.id.personalHealthBtt, user.getMicrositio());
        show(R.id.aiCheckBtt, user.getHealthcheck());
        show(R.id.offlinePrescriptionBtt, user.getOfflinePrescription());
    }

    private void show(int buttonId, int module) {
        // Only the value 1 shows the button; 0 or any other value hides it with GONE, so it takes
        // no space in the layout.
        findViewById(buttonId).setVisibility(module == 1 ? View.VISIBLE : View.GONE);
    }

    /** Abre la lista de las notificaciones guardadas hasta ahora, desde la primera página. */
    private void showNotifications() {
        // A new list each time, so pages added by fillNotifications start again from empty.
        // commitNow attaches the fragment before the caller makes the container visible.
        listNotification = new ArrayList<>();
        NotificationFragment notificationFragment = new NotificationFragment();
        notificationFragment.totalNotification = CommonApp.controller().getTotalNotification();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.notificationContainer, notificationFragment).commitNow();
    }

    /** Las notificaciones guardadas de la página indicada, agregadas a {@link #listNotification}. */
    public void fillNotifications(int page) {
        // Pages accumulate across calls until showNotifications resets the list; the badge is then
        // recounted.
        listNotification.addAll(CommonApp.controller().getAllNotification(page));
        showUnread();
    }

    /** La cantidad de notificaciones sin leer, sobre la campana. */
    private void showUnread() {
        int unread = CommonApp.controller().getTotalNotificationUnread();
        if (unread > 0) {
            // For example, 3 unread puts 3 on the bell; 0 or a negative count hides the number.
            notificationCount.setNotificationCount(unread);
        } else {
            notificationCount.hideNotificationCount();
        }
    }

    /** Retoma la consulta en curso en la sala de espera. */
    @Override
    public void call() {
        // Hands the consultation kept by the last onResume answer to the waiting room through its
        // static field, set before the start.
        WaitingRoomActivity.CONSULTATION = activeConsultation;
        startActivity(new Intent(this, WaitingRoomActivity.class));
    }

    private void logout() {
        // The server's answer to logout is ignored; the local session ends at once through
        // kickout.
        CommonApp.controller().logout(user, e -> { });
        kickout();
    }

    @Override
    public void kickout() {
        // Opening login and finishing keeps the home screen off the back stack after a logout, a
        // lost session or a deleted account.
        super.kickout();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // el perfil vuelve con RESULT_OK cuando se eliminó la cuenta
        if (requestCode == INTENT_PROFILE && resultCode == RESULT_OK) {
            kickout();
        }
    }
}
