/*
 * Shows a paged list of appointment slots that match a search filter and records the slot the user
 * picks. init sets up the list, pull-to-refresh and the search button, runs the first search, and
 * then either fetches user notifications or opens the doctor search dialog. Each search calls
 * CommonApp.controller().searchDoctors with the current PAGE. DoctorsCallback keeps only
 * Appointment results and appends them to the adapter, and PagerListener moves PAGE forward to
 * load more. A tapped slot is stored in selectedAppointment, which validate requires, and is
 * passed on to the hosting AddAppointmentActivity.
 */
package ar.com.dorravan.doc24commons.views;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.activities.AddAppointmentActivity;
import ar.com.dorravan.doc24commons.adapters.AppointmentAdapter;
import ar.com.dorravan.doc24commons.databinding.ContentAppointmentDoctorsListBinding;
import ar.com.dorravan.doc24commons.elements.PSBindableView;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.fragments.SearchDoctorFragment;
import ar.com.dorravan.doc24commons.fragments.UserNotificationDialogFragment;
import ar.com.dorravan.doc24commons.interfaces.Bindable;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.interfaces.ObjectSelected;
import ar.com.dorravan.doc24commons.interfaces.PagingListener;
import ar.com.dorravan.doc24commons.model.Appointment;
import ar.com.dorravan.doc24commons.model.Doctor;
import ar.com.dorravan.doc24commons.model.SearchFilter;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.model.UserNotification;
import ar.com.dorravan.doc24commons.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;

public class AppointmentDoctors extends PSBindableView implements Bindable {
  private final ContentAppointmentDoctorsListBinding binding;

  private final Appointment appointment;
  private final User user;
  private final SearchFilter filter;
  private final DoctorsCallback doctorsCallback;

  private final AppointmentSelected appointmentSelected;
  private final PagerListener pagingListener;
  private AppointmentAdapter adapter;
  private Appointment selectedAppointment;

  private Dialog preloader;
  /**
   * One-based page number sent with each search. filter(1) resets it and clears the list;
   * PagerListener.more increments it.
   */
  private int PAGE = 1;

  public AppointmentDoctors(Activity activity, Appointment appointment, User user, SearchFilter filter) {
    super(activity, R.layout.content_appointment_doctors_list);
    // The binding is inflated here, and init makes its root the view this class shows.
    binding = ContentAppointmentDoctorsListBinding.inflate(activity.getLayoutInflater());
    this.appointment = appointment;
    this.selectedAppointment = null;
    this.user = user;
    this.filter = filter;

    doctorsCallback = new DoctorsCallback();
    appointmentSelected = new AppointmentSelected();
    pagingListener = new PagerListener();
  }

  public AppointmentDoctors(Activity activity, Appointment appointment, User user) {
    super(activity, R.layout.content_appointment_doctors_list);
    binding = ContentAppointmentDoctorsListBinding.inflate(activity.getLayoutInflater());
    this.appointment = appointment;
    this.selectedAppointment = null;
    this.user = user;
    // With no filter supplied, a new one searches from the current time, using the appointment's
    // payment type.
    this.filter = new SearchFilter();
    this.filter.paymentType = appointment.paymentType;
    this.filter.fromDate = Calendar.getInstance();

    doctorsCallback = new DoctorsCallback();
    appointmentSelected = new AppointmentSelected();
    pagingListener = new PagerListener();
  }

  @Override
  public void init() {
    view = binding.getRoot();
    binding.availableClinics.setText(R.string.appointments_available);
    binding.doctorsList.setHasFixedSize(true);
    binding.swipeContainer.setEnabled(true);
    // Pull-to-refresh restarts at page 1, which empties the adapter before the new request.
    binding.swipeContainer.setOnRefreshListener(() -> filter(1));
    adapter = new AppointmentAdapter(context, R.layout.adapter_doctor_appointment, new ArrayList<>(), appointmentSelected, pagingListener);

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    binding.doctorsList.setLayoutManager(linearLayoutManager);
    binding.doctorsList.setAdapter(adapter);

    binding.searchBtt.setOnClickListener(v -> openSearch());
    binding.searchBtt.setColorFilter(ContextCompat.getColor(context, R.color.colorSearchIcon));
    // The first search uses PAGE as initialised, 1, without clearing the adapter, which is still
    // empty at this point.
    filter();

    // Brand 18 shows user notifications before opening the search
    if(CommonApp.BRAND == 18){
      getUserNotifications();
    }else{
      openSearch();
    }
  }

  @Override
  public boolean validate() {
    // Shows a snackbar and fails until an appointment has been chosen from the list.
    if (selectedAppointment == null) {
      Utils.ShowSnackBarWithInfo(context, context.getString(R.string.please_select_an_appointment));
      return false;
    }

    return true;
  }

  public void openSearch() {
    // Requires the context to be an AddAppointmentActivity; any other context makes this cast
    // throw ClassCastException.
    FragmentManager fm = ((AddAppointmentActivity) context).getSupportFragmentManager();

    // When the doctor can be edited, the earlier doctor choice is cleared; pId -1 is the same
    // value selectDoctor(null) sets.
    if (filter.isDocEditable) {
      filter.docCode = null;
      filter.pId = -1;
    }

    FragmentTransaction ft = fm.beginTransaction();
    // A leftover fragment tagged image_dialog is removed in the same transaction that shows the
    // search dialog.
    Fragment prev = fm.findFragmentByTag("image_dialog");
    if (prev != null) {
      ft.remove(prev);
    }

    SearchDoctorFragment fragmentSearch = SearchDoctorFragment.newInstance(this, filter,
        user);
    fragmentSearch.show(ft, "search_dialog");
  }

  /** Get UserNotifications from ws */
  public void getUserNotifications(){
    // The result arrives in OnUserNotificationCallback, which opens the doctor search instead when
    // the request fails.
    CommonApp.controller().getUserNotifications("programadas-nueva-consulta-elegir-turno", "ES",CommonApp.BRAND, new OnUserNotificationCallback());
  }

  /** Displays user notifications in dialog */
  private void showUserNotifications(ArrayList<UserNotification> items){
    // An empty or null list goes straight to the doctor search, so the user still reaches it.
    if(items == null || items.isEmpty()) {
      openSearch();
    } else if(context instanceof AddAppointmentActivity) {
      FragmentManager fm = ((AddAppointmentActivity) context).getSupportFragmentManager();
      FragmentTransaction ft = fm.beginTransaction();
      Fragment prev = fm.findFragmentByTag("user_notifications");
      if (prev != null) {
        ft.remove(prev);
      }
      ArrayList<String> userNotificationTexts = new ArrayList<>();
      for(UserNotification item : items){
       userNotificationTexts.add(item.notificationText);
      }
      UserNotificationDialogFragment notificationDialogFragment = UserNotificationDialogFragment.newInstance(userNotificationTexts);
      // show can throw IllegalStateException once the activity has saved its state; the exception
      // is logged and no dialog is shown.
      try{
        notificationDialogFragment.show(fm, "user_notifications");
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
      } catch (IllegalStateException e){
        Log.e("AddConsultationActivity", e.toString());
      }
    }

  }

  private void doctorsError(Exception error) {
    // Callbacks can arrive after the activity has begun finishing, so no UI is touched then.
    if (context.isFinishing()) {
      return;
    }

    if (preloader != null && preloader.isShowing()) {
      preloader.dismiss();
    }

    binding.swipeContainer.setRefreshing(false);

    String msg = context.getString(R.string.error_generic);
    Log.e("AppointmentDoctors ", error.getMessage() != null ? error.getMessage() : msg);
    Utils.ShowSnackBarWithError(context, context.getString(R.string.error_generic));

    // An authentication failure also calls kickout on the hosting activity, after the error
    // snackbar is shown.
    if (error instanceof MethodAuthException) {
      if (context instanceof AddAppointmentActivity) {
        ((AddAppointmentActivity) context).kickout();
      }
    }
  }

  private void doctorsSuccess(ArrayList<Appointment> items) {
    if (context.isFinishing()) {
      return;
    }

    if (preloader != null && preloader.isShowing()) {
      preloader.dismiss();
    }

    binding.swipeContainer.setRefreshing(false);
    // Results are appended, so each later page extends the list; only filter(1) clears it.
    adapter.addAll(items);
  }

  public void selectDoctor(Doctor item) {
    // A null doctor clears the selection: the name becomes empty and pId becomes -1, the same
    // values cleanSearchFilter sets.
    filter.docName = (item == null) ? "" : item.name;
    filter.pId = (item == null) ? -1 : item.id;
  }

  public AppointmentDoctors setPaymentType(String type) {
    filter.paymentType = type;
    // Returns this so the call can be chained, for example after the constructor.
    return this;
  }

  public void filter(int page) {
    PAGE = page;
    if (PAGE == 1) {
      adapter.clear();
    }
    filter();
  }

  public void filter() {
    // Any previous preloader is dismissed before a new one replaces it in the field, so
    // overlapping searches show only the latest one.
    if (preloader != null) {
      preloader.dismiss();
    }

    preloader = Utils.Preloader(context, R.string.searching_doctors);
    CommonApp.controller().searchDoctors(PAGE, user, appointment, filter, doctorsCallback);
  }

  public void dismissPreloader() {
    if (preloader != null && preloader.isShowing()) {
      preloader.dismiss();
    }
  }

  public void cleanSearchFilter() {
    filter.docCode = null;
    filter.docName = "";
    filter.pId = -1;
  }

  private class PagerListener implements PagingListener {

    @Override
    public void more() {
      // Increments before searching: with PAGE at 1, the next request asks for page 2 and its
      // items are appended.
      PAGE++;
      filter();
    }
  }

  private class OnUserNotificationCallback implements ListCallback {
    @Override
    public void done(Exception error, ArrayList<?> items) {
      // On an error or a null list, the user still goes on to the doctor search.
      if(error != null || items == null){
        openSearch();
      } else {
        ArrayList<UserNotification> userNotifications = new ArrayList<>();
        // Only UserNotification entries are kept; items of any other type are skipped.
        for (Object item : items) {
          if (item instanceof UserNotification) {
            userNotifications.add((UserNotification) item);
          }
        }
        showUserNotifications(userNotifications);
      }
    }
  }

  private class DoctorsCallback implements ListCallback {

    @Override
    public void done(Exception error, ArrayList<?> items) {
      if (error != null) {
        doctorsError(error);
      } else {
        ArrayList<Appointment> appointments = new ArrayList<>();
        // Items that are not Appointment objects are skipped before the list reaches
        // doctorsSuccess.
        for (Object item : items) {
          if (item instanceof Appointment) {
            appointments.add((Appointment) item);
          }
        }

        doctorsSuccess(appointments);
      }
    }
  }

  private class AppointmentSelected implements ObjectSelected {

    @Override
    public void select(Object item) {
      // Casts the adapter's item to Appointment. The choice is kept for validate and passed to the
      // activity when the context is an AddAppointmentActivity.
      selectedAppointment = (Appointment) item;
      if (context instanceof AddAppointmentActivity) {
        ((AddAppointmentActivity) context).selectAppointment(selectedAppointment);
      }
    }
  }
}
