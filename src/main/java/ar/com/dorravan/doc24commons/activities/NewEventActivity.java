/*
 * Screen for adding a health-journal event for the patient in the static PACIENT field. It shows
 * the patient's header, loads event types from the shared controller into a spinner, and submits a
 * JournalEvent built from the entered detail, the picked date and a type id. The two controller
 * requests report through the inner callback classes, whose handlers post to the UI thread, close
 * the preloader and then fill the adapter, finish the screen, or show an error and kick out on
 * MethodAuthException. Leaving through back or cancel first asks for confirmation and sets
 * RESULT_CANCELED.
 */
package ar.com.dorravan.doc24commons.activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSDatePicker;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.interfaces.Callback;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.model.EventType;
import ar.com.dorravan.doc24commons.model.JournalEvent;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class NewEventActivity extends AuthActivity {
    /**
     * Static, so it is shared by every instance and must be set before this activity starts. It is
     * also written to the saved-state bundle because a new process would start with it null.
     */
    public static User PACIENT;

    @BindView(R2.id.pacientPic)     ImageView pacientPic;
    @BindView(R2.id.pacientName)    PSTextView pacientName;
    @BindView(R2.id.pacientId)      PSTextView pacientId;
    @BindView(R2.id.pacientAge)     PSTextView pacientAge;
    @BindView(R2.id.nextIcon)       PSBarIcon nextIcon;
    @BindView(R2.id.nextText)       PSTextView nextText;
    @BindView(R2.id.typeSpinner)    Spinner spinner;
    @BindView(R2.id.datePicker)     PSDatePicker datePicker;
    @BindView(R2.id.eventDetail)    PSEditText eventDetail;

    /**
     * Both callbacks are created once in onCreate and reused for every request this screen makes.
     */
    private EventTypesCallback eventTypesCallback;
    private InsertCallback insertCallback;
    /**
     * Starts empty and is filled only when getTypesSuccess receives the event types.
     */
    public ArrayAdapter<EventType> adapter;

    /**
     * Only one preloader is tracked; any earlier one is dismissed before a new one replaces it, so
     * no dialog is left showing without a reference.
     */
    private Dialog preloader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_event);

        eventTypesCallback = new EventTypesCallback();
        insertCallback = new InsertCallback();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The bundle is read only when the static field was lost, as after the process is
        // recreated. The class loader is set so the parcelable User can be rebuilt from the
        // bundle.
        if(PACIENT == null && savedInstanceState != null){
            savedInstanceState.setClassLoader(getClassLoader());
            PACIENT = savedInstanceState.getParcelable(getString(R.string.patient_key));
        }

        setBarTitle(R.string.health_journal);
        nextText.setText(R.string.accept);
        nextIcon.beCheck();
        // PACIENT must be non-null by this point, since its fields are read directly.
        pacientName.setText(String.format(getResources().getString(R.string.name_lastname), PACIENT.nombre, PACIENT.apellido));
        pacientId.setText(String.format(getResources().getString(R.string.dummy_document),PACIENT.tipo_identificacion,PACIENT.valor_identificacion));
        pacientAge.setText(String.format(getResources().getString(R.string.pacient_age_years), PACIENT.edad));

        if(Utils.isValid(PACIENT.picUrl))
            Picasso.with(this).load(PACIENT.picUrl).into(pacientPic);

        if(preloader != null)
            preloader.dismiss();

        // Stays visible until getTypesSuccess or getTypesError dismisses it.
        preloader = Utils.Preloader(this, R.string.getting_event_types);

        CommonApp.controller().getEventTypes(user, eventTypesCallback);

        adapter = new ArrayAdapter(this, R.layout.element_psspinner,new ArrayList<EventType>());
        adapter.setDropDownViewResource(R.layout.element_psspinner_open);

        spinner.setAdapter(adapter);
        // The adapter is still empty here, so the spinner shows nothing until the types arrive.
        spinner.setSelection(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonApp.sendScreenToAnalytics(getApplication(),"Personal Health New Journal");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing a still-showing dialog here keeps its window from outliving the activity.
        if(preloader != null && preloader.isShowing())
            preloader.dismiss();
    }

    @Override
    public void kickout(){
        super.kickout();
        // Ends this screen after the base class has handled the session, so no further requests
        // start from here.
        finish();
    }

    @Override
    public void onBackPressed() {
        String confirmString = getString(R.string.r_u_sure_want_2_exit_new_event);
        String yesString = getString(R.string.procced_modal);
        String noString = getString(R.string.dismiss_modal);

        // The callable runs only when the user confirms. RESULT_CANCELED tells the caller that
        // nothing was saved.
        showErrorModalWithCallable(confirmString, () -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return null;
        }, null, null, yesString, noString, null, null,  null, false, "exit_new_event_dialog", "onBackPressed");
        
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so onPostCreate can restore the patient when the static field is null.
        outState.putParcelable(getString(R.string.patient_key), PACIENT);

        super.onSaveInstanceState(outState);
    }

    @OnClick({R2.id.nextIcon, R2.id.nextText})
    public void insertStudy(){
        JournalEvent event = new JournalEvent();

        // Only a fully empty detail is rejected; whitespace-only text passes because nothing is
        // trimmed.
        if(eventDetail.getText().toString().equals("")) {
            Utils.ShowSnackBarWithInfo(this, getString(R.string.must_have_detail));
            return;
        }

        event.observations = eventDetail.getText().toString();
        // Locale.ENGLISH keeps the formatted date independent of the device language.
        event.date = new SimpleDateFormat(getString(R.string.study_date_format),Locale.ENGLISH).format(datePicker.getDate().getTime());

        // Map the selected event type name to its type id
        if(spinner.getSelectedItem() == null) {
            Utils.ShowSnackBarWithError(this, getString(R.string.error_generic));
            return;
        }
        // Matching is on the selected item's text, so choosing "CIRUGIAS" sends typeId 6. Any
        // other text leaves typeId as set by the new JournalEvent.
        switch (spinner.getSelectedItem().toString()){
            case "INTERNACION":
                event.typeId = 4;
                break;
            case "SINTOMAS":
                event.typeId = 5;
                break;
            case "CIRUGIAS":
                event.typeId = 6;
                break;
            case "OTROS":
                event.typeId = 7;
                break;
        }

        if(preloader != null)
            preloader.dismiss();
        // Stays up until insertSuccess or insertError dismisses it.
        preloader = Utils.Preloader(this, R.string.saving_event);

        // Passes the patient and the built event; the outcome arrives through insertCallback.
        CommonApp.controller().insertEvent(user, PACIENT, event, insertCallback);
    }

    @OnClick({R2.id.cancelIcon, R2.id.cancelText})
    public void confirmCancel(){
        String confirmString = getString(R.string.r_u_sure_want_2_exit_new_event);
        String yesString = getString(R.string.procced_modal);
        String noString = getString(R.string.dismiss_modal);

        showErrorModalWithCallable(confirmString, () -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return null;
        }, null, null, yesString, noString, null, null, null, false, "exit_new_event_dialog", "ConfirmCancel");
        
    }

    /**
     * Work is posted to the UI thread because the callback may run elsewhere. The isFinishing
     * check skips dialog and snackbar work once the screen is closing.
     */
    private void getTypesError(final Exception e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isFinishing())
                    return;
                if(preloader != null && preloader.isShowing())
                    preloader.dismiss();

                // String.valueOf keeps the log call working when the exception has no message.
                Log.e("NewEventActivity ", String.valueOf(e.getMessage()));
                Utils.ShowSnackBarWithError(NewEventActivity.this, getString(R.string.error_generic));

                // An auth failure leads to kickout, which also finishes this screen.
                if(e instanceof MethodAuthException)
                    kickout();
            }
        });
    }
    
    private void getTypesSuccess(final ArrayList<EventType> types){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isFinishing())
                    return;

                if(preloader != null && preloader.isShowing())
                    preloader.dismiss();

                // Null means the server returned an empty list, as converted in
                // EventTypesCallback, so the spinner stays empty.
                if(types != null)
                    adapter.addAll(types);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Mirrors getTypesError, but for the insert request.
     */
    private void insertError(final Exception e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isFinishing())
                    return;
                if(preloader != null && preloader.isShowing())
                    preloader.dismiss();

                Log.e("NewEventActivity ", String.valueOf(e.getMessage()));
                Utils.ShowSnackBarWithError(NewEventActivity.this, getString(R.string.error_generic));

                if(e instanceof MethodAuthException)
                    kickout();
            }
        });
    }

    /**
     * Shows the saved message, then closes the screen without setting a result.
     */
    private void insertSuccess(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isFinishing())
                    return;

                if(preloader != null && preloader.isShowing())
                    preloader.dismiss();

                Utils.ShowSnackBarWithSuccess(NewEventActivity.this, getString(R.string.event_saved));
                finish();
            }
        });
    }

    /**
     * Routes the event-type result to the error or success handler. An empty list is passed on as
     * null, and a non-empty one is cast to ArrayList<EventType> without checking its elements.
     */
    private class EventTypesCallback implements ListCallback {
        @Override
        public void done(Exception e, ArrayList<?> types) {
            if(e != null){
                getTypesError(e);
            } else {
                getTypesSuccess((types.size() > 0) ? (ArrayList<EventType>)types: null );
            }
        }
    }

    /**
     * Routes the insert outcome: any exception goes to insertError, otherwise insertSuccess closes
     * the screen.
     */
    private class InsertCallback implements Callback {
        @Override
        public void done(Exception e) {
            if(e != null){
                insertError(e);
            } else {
                insertSuccess();
            }
        }
    }
}
