/*
 * Lists chat appointments with doctors in a paged, pull-to-refresh RecyclerView and records the
 * one the user picks. init builds the list and adapter, requests the first page and opens the
 * search dialog, which receives this view and the shared SearchFilter. filter() shows a preloader
 * and asks CommonApp.controller().chatDoctors for page PAGE. DoctorsCallback then routes the
 * result to doctorsSuccess, which appends the rows, or to doctorsError. PAGE is shared state:
 * pull-to-refresh resets it to 1 and clears the rows, while the adapter's PagerListener increments
 * it to append the next page. A chosen Chat is stored for validate and forwarded to the hosting
 * AddChatConsultationActivity.
 */
package ar.com.dorravan.doc24commons.views;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.activities.AddChatConsultationActivity;
import ar.com.dorravan.doc24commons.adapters.ChatAppointmentAdapter;
import ar.com.dorravan.doc24commons.elements.PSBindableView;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.fragments.SearchChatDoctorFragment;
import ar.com.dorravan.doc24commons.interfaces.Bindable;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.interfaces.ObjectSelected;
import ar.com.dorravan.doc24commons.interfaces.PagingListener;
import ar.com.dorravan.doc24commons.model.Appointment;
import ar.com.dorravan.doc24commons.model.Chat;
import ar.com.dorravan.doc24commons.model.Doctor;
import ar.com.dorravan.doc24commons.model.SearchFilter;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Calendar;

public class ChatDoctors extends PSBindableView implements Bindable {

    @BindView(R2.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;
    @BindView(R2.id.doctorsList)
    RecyclerView doctorsList;
    private ChatAppointmentAdapter adapter;
    @BindView(R2.id.searchBtt)
    ImageButton searchBtt;

    private final User user;
    /**
     * One filter object is read by every fetch and changed by selectDoctor, setPaymentType and
     * openSearch; the second constructor keeps the caller's object itself.
     */
    private final SearchFilter filter;
    private final PagerListener pagingListener;
    private final DoctorsCallback doctorsCallback;
    private final AppointmentSelected appointmentSelected;

    private Appointment appointment;

    private Chat selectedAppointment;
    private Dialog preloader;
    /**
     * The current page number, starting at 1.
     */
    private int PAGE = 1;

    public ChatDoctors(Activity context, Appointment appointment, User user) {
        super(context, R.layout.content_appointment_doctors_list);
        this.appointment = appointment;
        this.selectedAppointment = null;
        this.user = user;
        this.filter = new SearchFilter();
        // The first constructor seeds the filter with the appointment's payment type and the
        // current time as the start date.
        this.filter.paymentType = appointment.paymentType;
        this.filter.fromDate = Calendar.getInstance();
        this.doctorsCallback = new DoctorsCallback();
        this.appointmentSelected = new AppointmentSelected();
        this.pagingListener = new PagerListener();
    }

    public ChatDoctors(Activity context, Appointment appointment, User user, SearchFilter filter) {
        super(context, R.layout.content_appointment_doctors_list);
        this.appointment = appointment;
        this.selectedAppointment = null;
        this.user = user;
        // Here the caller's filter is used as given; paymentType and fromDate are not set.
        this.filter = filter;
        this.doctorsCallback = new DoctorsCallback();
        this.appointmentSelected = new AppointmentSelected();
        this.pagingListener = new PagerListener();
    }

    @Override
    public void init() {
        super.init();
        doctorsList.setHasFixedSize(true);
        swipeContainer.setEnabled(true);
        swipeContainer.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A pull-to-refresh restarts at page 1, which clears the list before
                        // fetching again.
                        ChatDoctors.this.filter(1);
                    }
                }
        );
        // The adapter starts empty and reports row picks to appointmentSelected and requests for
        // more rows to pagingListener.
        this.adapter = new ChatAppointmentAdapter(this.context, R.layout.adapter_doctor_chat_appointment, new ArrayList<Chat>(), appointmentSelected, pagingListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        doctorsList.setLayoutManager(layoutManager);
        doctorsList.setAdapter(adapter);
        this.searchBtt.setColorFilter(this.context.getResources().getColor(R.color.colorSearchIcon));
        // The first page is requested before the search dialog opens.
        this.filter();
        openSearch(null);
    }

    @Override
    public boolean validate() {
        // Validation passes only once the adapter has reported a selected chat; until then a
        // snackbar asks the user to choose one.
        if (this.selectedAppointment == null) {
            Utils.ShowSnackBarWithInfo(this.context, this.context.getString(R.string.please_select_an_appointment));
            return false;
        }
        return true;
    }

    @OnClick(R2.id.searchBtt)
    public void openSearch(View v) {
        // The cast requires the host activity to be an AddChatConsultationActivity.
        FragmentManager fragmentManager = ((AddChatConsultationActivity) this.context).getSupportFragmentManager();
        // Opening the search clears the doctor code and resets pId to -1, the same value
        // selectDoctor uses for no doctor.
        this.filter.docCode = null;
        this.filter.pId = -1;
        // Create and show the dialog.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("image_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        DialogFragment newFragment = SearchChatDoctorFragment.newInstance(this, this.filter, this.user);
        newFragment.show(ft, "search_dialog");
    }

    private void doctorsError(Exception error) {
        // Results that arrive after the activity starts finishing are ignored, so the UI is not
        // touched.
        if (this.context.isFinishing()) {
            return;
        }
        if (this.preloader != null && this.preloader.isShowing())
            this.preloader.dismiss();
        this.swipeContainer.setRefreshing(false);
        // String.valueOf turns a null message into the text "null" for the log.
        Log.e("ChatDoctors ", String.valueOf(error.getMessage()));
        Utils.ShowSnackBarWithError(this.context, this.context.getString(R.string.error_generic));
        // An auth failure also makes the activity kick the user out, after the generic error
        // snackbar.
        if (error instanceof MethodAuthException) {
            if (this.context instanceof AddChatConsultationActivity) {
                ((AddChatConsultationActivity) this.context).kickout();
            }
        }
    }

    private void doctorsSuccess(ArrayList<Chat> result) {
        if (this.context.isFinishing()) {
            return;
        }
        if (this.preloader != null && this.preloader.isShowing())
            this.preloader.dismiss();
        this.swipeContainer.setRefreshing(false);
        // Rows are appended; only filter(1) clears them, so successive pages build up in the list.
        this.adapter.addAll(result);
    }

    public void selectDoctor(Doctor mDoctor) {
        // A null doctor clears the name and resets pId to -1.
        this.filter.docName = (mDoctor == null ? null : mDoctor.name);
        this.filter.pId = (mDoctor == null ? -1 : mDoctor.id);
    }

    public ChatDoctors setPaymentType(String paymentType) {
        this.filter.paymentType = paymentType;
        // Returns this so that calls can be chained.
        return this;
    }

    /**
     * For example, filter(1) empties the adapter and fetches page 1, while filter(3) keeps the
     * current rows and fetches page 3.
     */
    public void filter(int p) {
        this.PAGE = p;
        if (this.PAGE == 1) {
            this.adapter.clear();
        }
        filter();
    }

    public void filter() {
        // An earlier preloader is dismissed before a new one is created, so only the newest stays
        // on screen.
        if (this.preloader != null) {
            this.preloader.dismiss();
        }
        this.preloader = Utils.Preloader(this.context, R.string.searching_doctors);
        // The request uses the page number current at call time, together with the user,
        // appointment and filter.
        CommonApp.controller().chatDoctors(PAGE, this.user, this.appointment, this.filter, this.doctorsCallback);
    }

    public void dismissPreloader() {
        if (this.preloader != null && this.preloader.isShowing()) {
            this.preloader.dismiss();
        }
    }

    private class PagerListener implements PagingListener {
        @Override
        public void more() {
            // After page 1 has loaded, more() sets PAGE to 2 and fetches it; doctorsSuccess
            // appends the new rows.
            PAGE++;
            ChatDoctors.this.filter();
        }
    }

    private class AppointmentSelected implements ObjectSelected {
        @Override
        public void select(Object appointment) {
            // The picked object is cast to Chat and is forwarded only when the host is an
            // AddChatConsultationActivity.
            ChatDoctors.this.selectedAppointment = (Chat) appointment;
            if (ChatDoctors.this.context instanceof AddChatConsultationActivity) {
                ((AddChatConsultationActivity) ChatDoctors.this.context).selectAppointment(selectedAppointment);
            }
        }
    }

    private class DoctorsCallback implements ListCallback {
        @Override
        public void done(Exception error, ArrayList<?> result) {
            if (error != null) {
                doctorsError(error);
            } else {
                // The list is cast to ArrayList<Chat> without checking its element type.
                doctorsSuccess((ArrayList<Chat>) result);
            }
        }
    }
}
