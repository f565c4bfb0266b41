/*
 * Shows the appointment agenda for `user`, loaded by CommonApp.controller().getAgenda with an
 * AgendaCallback that routes the outcome to listSuccess or listError. refresh runs once from
 * onPostCreate, on each swipe-to-refresh and after returning from child screens. Each run shows
 * the swipe spinner and a preloader dialog, and the callbacks hide both. Tapping a row hands the
 * appointment to AppointmentActivity through its static APPOINTMENT field. The add button opens
 * AddAppointmentActivity2. An auth failure from the agenda call logs the user out and closes the
 * screen.
 */
package ar.com.dorravan.doc24commons.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.adapters.AppointmentAdapter;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.interfaces.ObjectSelected;
import ar.com.dorravan.doc24commons.model.Appointment;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

public class AppointmentsAgendaActivity extends AuthActivity
{

    /**
     * Request codes tell results apart in onActivityResult; only INTENT_APPOINTMENT is handled
     * specially, and every other code just reloads.
     */
    private static final int INTENT_ADD_APPOINTMENT = 1;
    private static final int INTENT_APPOINTMENT = 2;
    @BindView(R2.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;
    @BindView(R2.id.appointmentsList)
    RecyclerView appointmentsList;
    @BindView(R2.id.noAppointments)
    View noAppointments;
    private AppointmentAdapter adapter;
    private Dialog preloader;
    private AgendaCallback agendaCallback;
    private AppointmentSelected appointmentSelected;
    private boolean isInsurance;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_appointments_agenda);
        // Both listeners are created once and reused, and they must exist before onPostCreate
        // builds the adapter and calls refresh.
        agendaCallback = new AgendaCallback();
        appointmentSelected = new AppointmentSelected();

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);

        // simpleRightIcon comes from the superclass and may be null here, so it is checked first.
        if (simpleRightIcon != null)
            simpleRightIcon.setVisibility(View.GONE);
        setBarTitle(R.string.my_appointments);

        appointmentsList.setHasFixedSize(true);
        // Defaults to false when the launching intent lacks the extra. It is later forwarded to
        // the add screen only when BRAND is not 1.
        isInsurance = getIntent().getBooleanExtra("isInsurance", false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        swipeContainer.setEnabled(true);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override

            public void onRefresh()
            {
                refresh();
            }
        });

        appointmentsList.setLayoutManager(layoutManager);

        // The adapter starts empty and is filled by listSuccess once the agenda arrives.
        adapter = new AppointmentAdapter(this,
                R.layout.adapter_doctor_appointment,
                new ArrayList<>(), appointmentSelected, null);

        appointmentsList.setAdapter(adapter);

        // get agenda
        refresh();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        CommonApp.sendScreenToAnalytics(getApplication(), "Appointment Agenda");
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Dismissing the dialog here keeps it from outliving its window when the screen is
        // destroyed mid-load.
        if (preloader != null && preloader.isShowing())
            preloader.dismiss();
    }

    @Override
    public void onBackPressed()
    {
        // If this is the only activity in its task, going back would leave the app, so the main
        // activity is opened first and this one finished.
        if (isTaskRoot())
        {
            CommonApp.callMainActivity();
            finish();
        } else
            super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Back from an appointment's detail screen, RESULT_OK reloads the list, and any other
        // result, including a plain back press there, also leaves this screen. Results for any
        // other request code, such as adding an appointment, reload whatever the result code.
        if (requestCode == INTENT_APPOINTMENT)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                refresh();
            } else
            {
                onBackPressed();
            }
        } else
        {
            refresh();
        }
    }

    @OnClick(R2.id.appointmentBtt)
    public void newAppointment(View view)
    {
        Intent intent;
        if (CommonApp.BRAND == 1)
            intent = new Intent(this, AddAppointmentActivity2.class);
        else
        {
            intent = new Intent(this, AddAppointmentActivity2.class);
            intent.putExtra("isInsurance", isInsurance);
        }
        this.startActivityForResult(intent, INTENT_ADD_APPOINTMENT);
    }

    private void refresh()
    {
        adapter.notifyDataSetChanged();
        swipeContainer.setRefreshing(true);
        noAppointments.setVisibility(View.GONE);
        // Any previous preloader is dismissed before a new one is made, so a swipe during a load
        // does not stack dialogs.
        if (preloader != null)
            preloader.dismiss();
        preloader = Utils.Preloader(this, R.string.getting_user_agenda);

        // The result comes back asynchronously through agendaCallback.done.
        CommonApp.controller().getAgenda(user, agendaCallback);
    }

    private void listSuccess(ArrayList<Appointment> appointments)
    {
        // The callback may arrive after the screen started finishing, so the UI is left alone
        // then.
        if (isFinishing())
            return;

        swipeContainer.setRefreshing(false);
        if (preloader != null && preloader.isShowing())
            preloader.dismiss();

        // An empty result clears the adapter and shows the placeholder. Otherwise the contents are
        // replaced, so 3 appointments leave exactly 3 rows even if the list had 5 before.
        if (appointments.size() == 0)
        {
            adapter.clear();
            noAppointments.setVisibility(View.VISIBLE);
        } else
        {
            noAppointments.setVisibility(View.GONE);
            adapter.clear();
            adapter.addAll(appointments);
        }
    }

    private void listError(Exception e)
    {
        if (isFinishing())
            return;

        swipeContainer.setRefreshing(false);
        if (preloader != null && preloader.isShowing())
            preloader.dismiss();

        // Logs only when a message exists.
        if (e.getMessage() != null)
            Log.e("AppointmentsAgendaAct ", e.getMessage());
        Utils.ShowSnackBarWithError(this, getString(R.string.error_generic));

        //Auth Exception
        if (e instanceof MethodAuthException)
        {
            // An auth failure calls the inherited kickout and then closes this screen.
            super.kickout();
            finish();
        }
    }

    private class AppointmentSelected implements ObjectSelected
    {
        @Override
        public void select(Object object)
        {
            // Null selections are ignored.
            if (object == null)
                return;

            Appointment appointment = (Appointment) object;
            Intent intent = new Intent(AppointmentsAgendaActivity.this, AppointmentActivity.class);
            // The appointment is passed in a static field, not an intent extra, and must be set
            // before the activity starts so AppointmentActivity can read it.
            AppointmentActivity.APPOINTMENT = appointment;
            AppointmentsAgendaActivity.this.startActivityForResult(intent, INTENT_APPOINTMENT);
        }
    }

    private class AgendaCallback implements ListCallback
    {
        @Override
        public void done(Exception e, ArrayList<?> result)
        {
            // The result is cast without a check, on the assumption that the agenda call returns
            // Appointment items.
            if (e != null)
                listError(e);
            else
                listSuccess((ArrayList<Appointment>) result);
        }
    }
}
