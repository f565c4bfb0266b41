/*
 * Shows one patient's consultation history. The patient comes in through the static PACIENT field,
 * or from the saved-state bundle when that field is null after recreation, and onPostCreate fills
 * the header views from it. Consultations are then fetched through the app controller: brand 8
 * calls getConsultationsHistory and gets a list back through ConsultationsCallback, while every
 * other brand calls getPreviousConsultations and gets a single PatientConsultations object. Both
 * paths close the preloader and stop the swipe spinner before filling the adapter or showing the
 * empty message. Tapping a row passes the patient and consultation to ConsultationDetailActivity
 * through its static fields and waits for its result.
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
import ar.com.dorravan.doc24commons.adapters.PacientConsultationsAdapter;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.interfaces.ObjectSelected;
import ar.com.dorravan.doc24commons.model.PatientConsultations;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PacientHistoryActivity extends AuthActivity {

    /**
     * Request code for ConsultationDetailActivity, checked again in onActivityResult.
     */
    private static final int INTENT_CONSULTATION_DETAIL = 2;

    @BindView(R2.id.pacientName) PSTextView   pacientName;
    @BindView(R2.id.pacientId)   PSTextView   pacientId;
    @BindView(R2.id.pacientAge)  PSTextView   pacientAge;
    @BindView(R2.id.noConsults)  PSTextView   noConsults;
    @BindView(R2.id.nextIcon)    PSBarIcon    nextIcon;
    @BindView(R2.id.nextText)    PSTextView   nextText;
    @BindView(R2.id.pacientPic)  ImageView    pacientPic;
    @BindView(R2.id.pacients_list)               RecyclerView  recyclerView;
    @BindView(R2.id.swipeRefreshLayout)          SwipeRefreshLayout swipeContainer;

    /**
     * Gates the swipe listener; it starts true and no line here changes it.
     */
    private       boolean                isRefreshEnabled = true;

    /**
     * Static, so it is shared by every instance; it must be non-null by the time onPostCreate
     * reads its fields.
     */
    public static User PACIENT;
    private Dialog             preloader;
    private PacientConsultationsAdapter   adapter;

    /**
     * Built once in onCreate and reused by every fetch, so both must exist before onPostCreate
     * starts the first request.
     */
    private ConsultationsCallback  consultationsCallback;
    private ConsultSelected        consultSelected;




    // -----------------------------------------------------------------------------------------/
    // LIFECYCLE METHODS
    // -----------------------------------------------------------------------------------------/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pacient_history);

        consultationsCallback  = new ConsultationsCallback();
        consultSelected        = new ConsultSelected();

    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The bundle is read only when the static field is empty, as after process recreation; a
        // PACIENT already set takes precedence over saved state.
        if ( PACIENT == null && savedInstanceState != null ) {
            // Lets the bundle unmarshal the app's Parcelable User class with the app class loader.
            savedInstanceState.setClassLoader( getClassLoader() );
            PACIENT = savedInstanceState.getParcelable(getString(R.string.patient_key));
        }

        setBarTitle(R.string.consultation_history);
        // The inherited icon may be null, so it is hidden only when present.
        if (simpleRightIcon != null) {
            simpleRightIcon.setVisibility(View.GONE);
        }

        nextIcon.setVisibility(View.INVISIBLE);
        nextText.setVisibility(View.INVISIBLE);


        // Placeholders are filled in order: first name, then last name; the next lines take the
        // identification type then its value, and the age.
        pacientName.setText( String.format( getResources().getString(R.string.name_lastname), PACIENT.nombre, PACIENT.apellido  ) );
        pacientId.setText( String.format( getResources().getString(R.string.dummy_document), PACIENT.tipo_identificacion, PACIENT.valor_identificacion ) );
        pacientAge.setText( String.format( getResources().getString(R.string.pacient_age_years),  PACIENT.edad )  );


        // The picture loads only when the URL passes Utils.isValid; otherwise the image view keeps
        // its layout default.
        if ( Utils.isValid(PACIENT.picUrl)  ) {
            Picasso.with(this).load(PACIENT.picUrl).into(pacientPic);
        }

        // The adapter starts empty and reports row taps to consultSelected.
        adapter = new PacientConsultationsAdapter(this, R.layout.adapter_pacient_exams, new ArrayList<>(), consultSelected);

        LinearLayoutManager linearLayoutManage = new LinearLayoutManager(this);
        linearLayoutManage.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManage);
        recyclerView.setAdapter(adapter);

        swipeContainer.setOnRefreshListener(() -> {
            if (isRefreshEnabled) {
                refresh();
            }
        });

        // The old dialog is dismissed before its reference is replaced, so it is not left on
        // screen with no way to close it.
        if ( preloader != null )           preloader.dismiss();
        preloader = Utils.Preloader(this, R.string.getting_consultation_history);

        if (CommonApp.BRAND == 8){
            CommonApp.controller().getConsultationsHistory(user, PACIENT, consultationsCallback );
        } else {
            CommonApp.controller().getPreviousConsultations(user, PACIENT, (error, result) -> {
                if (error != null){
                    consultationsError(error);
                }else{
                    // The cast picks the Object overload, which reads the result as
                    // PatientConsultations rather than as a list.
                    consultationsSuccess((Object) result);
                }
            } );
        }

    }


    @Override
    protected void onResume() {
        super.onResume();

        CommonApp.sendScreenToAnalytics( getApplication(), "Consultation History Patient" );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes a still-visible preloader so its window does not outlive the activity.
        if (preloader != null && preloader.isShowing())
            preloader.dismiss();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);


        // Only a cancelled detail screen is handled. Brand 20 passes the cancel on and closes this
        // screen as well; other brands stay here and show an error.
        if (resultCode == RESULT_CANCELED && requestCode == INTENT_CONSULTATION_DETAIL) {

            if (CommonApp.BRAND == 20){
                setResult( RESULT_CANCELED );
                finish();
            } else {
                Utils.ShowSnackBarWithError( PacientHistoryActivity.this, getString(R.string.error_get_consultation_detail) );
            }

        }

    }

    @Override
    public void kickout() {
        super.kickout();
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
       // Stores the patient so onPostCreate can restore it when the static field is empty.
       outState.putParcelable(getString(R.string.patient_key), PACIENT);
       super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // Back reports RESULT_OK, while a confirmed exit through confirmCancel reports
        // RESULT_CANCELED.
        setResult( RESULT_OK );
        finish();
    }

    // -----------------------------------------------------------------------------------------/
    // UI EVENT METHODS
    // -----------------------------------------------------------------------------------------/

    @OnClick({ R2.id.cancelIcon, R2.id.cancelText })
    public void confirmCancel() {

        String message  = getString( R.string.r_u_sure_want_2_exit_pacient_consultation_history );
        String okAction = getString( R.string.procced_modal );
        String noAction = getString( R.string.dismiss_modal );

        // The callable runs only when the user confirms; it returns null because a Callable must
        // return a value.
        showErrorModalWithCallable( message, () -> {
            setResult( RESULT_CANCELED );
            finish();
            return null;
        }, null, null, okAction, noAction, null, null, null, false,
                "exit_patient_history_dialog", "ConfirmCancel" );
    }


    // -----------------------------------------------------------------------------------------/
    // HELPER METHODS
    // -----------------------------------------------------------------------------------------/

    private void consultationsError( Exception error){
        // Responses can arrive after the screen has started closing, so the UI is left alone then.
        if (isFinishing()) return;
        if (preloader != null && preloader.isShowing()) preloader.dismiss();

        swipeContainer.setRefreshing( false );
        if ( error.getMessage() != null )
            Log.e( "PacientHistoryActivity ", error.getMessage() );

        Utils.ShowSnackBarWithError( PacientHistoryActivity.this, getString(R.string.error_generic) );
        // An auth failure shows the snack bar first, then kickout, which also finishes this
        // screen.
        if ( error instanceof  MethodAuthException ) {
            kickout();
        }
    }

    /**
     * A null list means no consultations; ConsultationsCallback turns an empty list into null. A
     * non-empty list replaces the adapter's contents.
     */
    private void consultationsSuccess( ArrayList consultsList ){
        if (isFinishing()) return;
        if (preloader != null && preloader.isShowing()) preloader.dismiss();
        swipeContainer.setRefreshing(false);

        if  ( consultsList == null ) {
            noConsults.setVisibility(View.VISIBLE);
        } else {
            noConsults.setVisibility(View.GONE);
            adapter.clear();
            adapter.addConsults( consultsList );
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * The empty message covers three cases: a null result, a null history, or a history of size 0.
     * For example, a history of size 0 shows noConsults and adds nothing, so the adapter stays as
     * refresh or onCreate left it, which is empty.
     */
    private void consultationsSuccess( Object result ){
        if (isFinishing()) return;
        if (preloader != null && preloader.isShowing()) preloader.dismiss();
        swipeContainer.setRefreshing(false);

        PatientConsultations pacientHistory = ( PatientConsultations ) result;

        if  ( pacientHistory != null && pacientHistory.history != null && pacientHistory.history.size() != 0 ) {
            noConsults.setVisibility(View.GONE);
            adapter.clear();
            adapter.addConsults( pacientHistory );
            adapter.notifyDataSetChanged();
        } else {
            noConsults.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The adapter is cleared before the new request, so the list stays empty until a response
     * arrives, and stays empty if the request fails.
     */
    public void refresh() {
        if ( preloader != null )           preloader.dismiss();
        preloader = Utils.Preloader(this, R.string.getting_consultation_history);
        adapter.clear();
        swipeContainer.setRefreshing( true );
        if (CommonApp.BRAND == 8) {
            CommonApp.controller().getConsultationsHistory(user, PACIENT, consultationsCallback );
            return;
        }
        CommonApp.controller().getPreviousConsultations(user, PACIENT, (error, result) -> {
            if (error != null){
                consultationsError(error);
            }else{
                consultationsSuccess((Object) result);
            }
        } );
    }


    // -----------------------------------------------------------------------------------------/
    // CALLBACKS
    // -----------------------------------------------------------------------------------------/


    private class ConsultationsCallback implements ListCallback {
        @Override
        public void done(Exception error, ArrayList consults) {
            if (error != null) {
                PacientHistoryActivity.this.consultationsError(error);
                return;
            }
            // An empty list becomes null so the list overload shows the empty message; when error
            // is null, consults is dereferenced directly.
            PacientHistoryActivity.this.consultationsSuccess( (consults.size() > 0) ? consults : null );
        }
    }

    private class ConsultSelected implements ObjectSelected {

        @Override
        public void select(Object item) {

            // Taps that carry no item are ignored.
            if ( item == null )
                return;

            PatientConsultations patientConsultations = ( PatientConsultations ) item;

            Intent intent = new Intent(PacientHistoryActivity.this, ConsultationDetailActivity.class);
            // The patient and consultation reach the detail screen through its static fields, so
            // both are set before the activity is started.
            ConsultationDetailActivity.PACIENT = PACIENT;
            ConsultationDetailActivity.CONSULTATION = patientConsultations;
            startActivityForResult( intent, INTENT_CONSULTATION_DETAIL );

        }
    }

}
