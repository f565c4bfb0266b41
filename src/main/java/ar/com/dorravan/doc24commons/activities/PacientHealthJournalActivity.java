/*
 * Shows a patient's journal events in a pull-to-refresh list and lets the user add a new event or
 * open an existing one. The patient comes from the static PACIENT field, which must be set before
 * the activity starts; when it is null, onPostCreate sends the user to the main activity and
 * finishes. Each load (first display, pull-to-refresh, and return from the new-event screen) shows
 * a preloader and asks the controller for events. The shared OnEventsCallback sends the answer to
 * eventsSuccess or eventsError, and both hide the preloader and the refresh spinner. Tapping a row
 * goes through EventSelected to openEvent, which passes data to the detail screens through their
 * static fields.
 */
package ar.com.dorravan.doc24commons.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.adapters.JournalEventsAdapter;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.interfaces.ObjectSelected;
import ar.com.dorravan.doc24commons.model.Chat;
import ar.com.dorravan.doc24commons.model.JournalEvent;
import ar.com.dorravan.doc24commons.model.PatientConsultations;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * This activity presents the list of journal events related to a patient.
 * New events can be added to this journal from here.
 */
public class PacientHealthJournalActivity extends AuthActivity {

    @BindView(R2.id.pacientName)   PSTextView pacientName;
    @BindView(R2.id.pacientId)     PSTextView pacientId;
    @BindView(R2.id.pacientAge)    PSTextView pacientAge;
    @BindView(R2.id.noEvents)      PSTextView noEvents;
    @BindView(R2.id.nextIcon)      PSBarIcon  nextIcon;
    @BindView(R2.id.nextText)      PSTextView nextText;
    @BindView(R2.id.cancelIcon)    PSBarIcon  cancelIcon;
    @BindView(R2.id.cancelText)    PSTextView cancelText;
    @BindView(R2.id.pacientPic)    ImageView  pacientPic;
    @BindView(R2.id.eventsList)    RecyclerView    recyclerView;
    @BindView(R2.id.swipeRefreshLayout)            SwipeRefreshLayout swipeContainer;

    /**
     * Request code for the new-event screen. onActivityResult reloads for every request and result
     * code, so this value is never checked there.
     */
    private static final int INTENT_NEW_EVENT  = 2;
    /**
     * Only ever assigned here, so every swipe triggers refresh.
     */
    private              boolean isRefreshEnabled = true;

    /**
     * Static handoff of the patient, shared by all instances. It is read in onPostCreate,
     * launchNewEvent and openEvent, and copied into the static fields of the next screens.
     */
    public static User PACIENT;

    private JournalEventsAdapter adapter;
    private OnEventsCallback onEventsCallback;
    private EventSelected    eventSelected;
    /**
     * The loading dialog currently shown. Each load dismisses the previous one before creating a
     * new one, so only one dialog is tracked.
     */
    private Dialog preloader;

    // -----------------------------------------------------------------------------------------/
    // LIFECYCLE METHODS
    // -----------------------------------------------------------------------------------------/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pacient_health_journal);

        // Created before onPostCreate, which hands eventSelected to the adapter and
        // onEventsCallback to the controller.
        onEventsCallback = new OnEventsCallback();
        eventSelected    = new EventSelected();
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // With no patient there is nothing to show, so the screen falls back to the main activity.
        // The return keeps the code below from dereferencing a null PACIENT.
        if (PACIENT == null) {
            CommonApp.callMainActivity();
            finish();

            return;
        }

        setBarTitle(R.string.health_journal);
        // simpleRightIcon is inherited and can be null, hence the check.
        if (simpleRightIcon != null) {
            simpleRightIcon.setVisibility(View.GONE);
        }

        // The bar's next action becomes "new event". The cancel pair uses INVISIBLE rather than
        // GONE, so it is hidden but keeps its space.
        nextIcon.bePlus();
        nextText.setText(R.string.new_event);

        cancelIcon.setVisibility(View.INVISIBLE);
        cancelText.setVisibility(View.INVISIBLE);

        // Set the layout manager for the reciclerView
        recyclerView.setHasFixedSize(true);

        // The adapter starts with an empty list, and eventsSuccess fills it later.
        adapter = new JournalEventsAdapter(this, R.layout.adapter_journal_events, new ArrayList<>(), eventSelected);

        LinearLayoutManager linearLayoutManage = new LinearLayoutManager(this);
        linearLayoutManage.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManage);
        recyclerView.setAdapter(adapter);

        // Each resource format string receives its arguments in the order shown: name then
        // surname, document type then number, and age.
        pacientName.setText( String.format( getResources().getString(R.string.name_lastname), PACIENT.nombre, PACIENT.apellido  ) );
        pacientId.setText( String.format( getResources().getString(R.string.dummy_document), PACIENT.tipo_identificacion, PACIENT.valor_identificacion ) );
        pacientAge.setText( String.format( getResources().getString(R.string.pacient_age_years),  PACIENT.edad )  );

        // The picture is loaded only when Utils.isValid accepts the URL; otherwise pacientPic
        // keeps whatever the layout gives it.
        if ( Utils.isValid(PACIENT.picUrl)  ) {
            Picasso.with(this).load(PACIENT.picUrl).into(pacientPic);
        }

        swipeContainer.setOnRefreshListener(() -> {
            if (isRefreshEnabled) {
                refresh();
            }
        });

        // First load. Any earlier dialog is dismissed so it does not stay on screen untracked.
        if ( preloader != null )           preloader.dismiss();
        preloader = Utils.Preloader(this, R.string.getting_journal_events);

        CommonApp.controller().getJournalEvents( user, PACIENT, onEventsCallback );
    }

    @Override
    protected void onResume() {
        super.onResume();

        CommonApp.sendScreenToAnalytics( getApplication(), "Personal Health Journal" );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissed only when it is still showing, so the dialog does not outlive the activity.
        if (preloader != null && preloader.isShowing())
            preloader.dismiss();
    }

    @Override
    public void kickout() {
        // eventsError calls this on authentication failures. After the parent's handling, this
        // screen also closes.
        super.kickout();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Reloads after any return from a started activity, including a cancelled new event.
        if (preloader != null)          preloader.dismiss();
        preloader = Utils.Preloader(this, R.string.getting_journal_events);

        // Refresh events list
        CommonApp.controller().getJournalEvents( user, PACIENT, onEventsCallback );
    }

    // -----------------------------------------------------------------------------------------/
    // UI EVENT METHODS
    // -----------------------------------------------------------------------------------------/
    @OnClick({ R2.id.nextIcon, R2.id.nextText })
    public void launchNewEvent(){
        Intent intent = new Intent( this, NewEventActivity.class );
        // NewEventActivity reads the patient from its static field, so it is set before the start.
        NewEventActivity.PACIENT = PACIENT;
        startActivityForResult( intent, INTENT_NEW_EVENT);
    }

    /**
     * A null list means no events, because the callback turns an empty list into null. In that
     * case only noEvents is shown and the adapter is left untouched.
     */
    private void eventsSuccess( ArrayList eventsList ){

        // A reply can arrive after the activity has started finishing. Returning early avoids
        // touching its dialog and views.
        if (isFinishing()) return;

        if (preloader != null && preloader.isShowing()) preloader.dismiss();
        swipeContainer.setRefreshing(false);

        if  ( eventsList == null ) {
            noEvents.setVisibility(View.VISIBLE);
            return;
        }

        noEvents.setVisibility(View.GONE);
        adapter.clear();
        adapter.addEvents( eventsList );
        adapter.notifyDataSetChanged();


    }

    private void eventsError( Exception error){
        if (isFinishing()) return;

        if (preloader != null && preloader.isShowing()) preloader.dismiss();
        swipeContainer.setRefreshing( false );

        // Logs only when there is a message. The user always gets the generic snackbar, and a
        // MethodAuthException additionally ends the session through kickout.
        if ( error.getMessage() != null )
            Log.e( "PacientHealthJournal ", error.getMessage() );
        Utils.ShowSnackBarWithError( PacientHealthJournalActivity.this, getString(R.string.error_generic) );
        if (error instanceof MethodAuthException) {
            kickout();
        }

    }


    // -----------------------------------------------------------------------------------------/
    // HELPER METHODS
    // -----------------------------------------------------------------------------------------/

    private void openEvent(JournalEvent journalEvent ) {

        // Events whose type equals "CONSULTA DE TEXTO", ignoring case, open the chat screen; every
        // other type opens the consultation detail.
        if ( !journalEvent.type.equalsIgnoreCase("CONSULTA DE TEXTO")) {
            // Not a text consultation, so prepare PatientConsultations from the event data
            PatientConsultations patientConsultations = new PatientConsultations();
            patientConsultations.consultationId = journalEvent.consultationId;
            // The first ten characters of the event date are taken as the date part. substring
            // throws if the string is shorter than ten.
            patientConsultations.date = Utils.DateFormatter( journalEvent.date.substring(0, 10) ,"dd/mm/yyyy");

            Intent intent = new Intent(this, ConsultationDetailActivity.class);
            ConsultationDetailActivity.PACIENT = PACIENT;
            ConsultationDetailActivity.CONSULTATION = patientConsultations;
            startActivity(intent);
        } else {
            // Then is a Text Consultation, so i prepare Chat from the event data
            Chat patientChat = new Chat();
            patientChat.chatId = journalEvent.consultationId;
            patientChat.date = Utils.DateFormatter( journalEvent.date.substring(0, 10) , "dd/mm/yyyy" );

            Intent intent = new Intent(this, ChatConsultationDetailActivity.class);
            // Unlike the consultation branch, PACIENT is not passed here; the chat screen receives
            // only CHAT and this extra.
            intent.putExtra( "from_events", true );
            ChatConsultationDetailActivity.CHAT = patientChat;
            startActivity(intent);
        }



    }

    // -----------------------------------------------------------------------------------------/
    // CALLBACKS
    // -----------------------------------------------------------------------------------------/


    private class OnEventsCallback implements ListCallback {
        @Override
        public void done(Exception error, ArrayList events) {
            if (error != null) {
                PacientHealthJournalActivity.this.eventsError(error);
                return;
            }
            // Maps an empty list to null, so eventsSuccess has a single "no events" case. For
            // example, size 0 becomes null, and size 3 passes the list through.
            PacientHealthJournalActivity.this.eventsSuccess( (events.size() > 0) ? events : null );
        }
    }

    private class EventSelected implements ObjectSelected {

        @Override
        public void select(Object item) {

            // Null selections are ignored, and any other item is cast to JournalEvent.
            if ( item == null )
                return;
            openEvent( (JournalEvent) item );
        }
    }


    // -----------------------------------------------------------------------------------------/
    // HELPER METHODS
    // -----------------------------------------------------------------------------------------/

    public void refresh() {
        // The adapter is cleared before the request, so the list is empty while loading. The
        // spinner is turned on here and off in eventsSuccess or eventsError.
        if ( preloader != null )           preloader.dismiss();
        preloader = Utils.Preloader(this, R.string.getting_journal_events);
        adapter.clear();
        swipeContainer.setRefreshing( true );
        CommonApp.controller().getJournalEvents( user, PACIENT, onEventsCallback );
    }

}
