/*
 * Loads the people associated with a user, shows them two per row in a RecyclerView, and records
 * the chosen pacient on the consultation. init builds the adapter and swipe-to-refresh, then calls
 * refresh, which shows a preloader and asks the controller for the list. The controller's reply
 * goes through OnListUserCallback to listSuccess or listError, and both close the preloader and
 * stop the spinner. How it behaves depends on the hosting activity's type and on CommonApp.BRAND.
 * validate fails until pacientId is non-zero, which fill sets.
 */
package ar.com.dorravan.doc24commons.views;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.activities.AddAppointmentActivity;
import ar.com.dorravan.doc24commons.activities.AddConsultationActivity;
import ar.com.dorravan.doc24commons.activities.ConsultationHistoryActivity;
import ar.com.dorravan.doc24commons.activities.OfflinePrescriptionActivity;
import ar.com.dorravan.doc24commons.activities.PacientsListActivity;
import ar.com.dorravan.doc24commons.activities.PersonalHealthActivity;
import ar.com.dorravan.doc24commons.adapters.PacientsTupleAdapter;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.interfaces.ObjectSelected;
import ar.com.dorravan.doc24commons.model.Consultation;
import ar.com.dorravan.doc24commons.model.PacientsTuple;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;

import java.util.ArrayList;

/**
 * View listing the associated pacients, shown in pairs.
 */
public class ConsultationPacient extends ConsultationView {

	@BindView(R.id.swipeMenusContainer)
	SwipeRefreshLayout swipeContainer;
	/**
	 * Created in init and passed to the controller by refresh, so init must run before refresh,
	 * since the adapter is also built there.
	 */
	private OnListUserCallback userListcallback;

	@BindView(R.id.pacientsList)
	RecyclerView pacientsList;
	@BindView(R.id.pacientsListTitle)
	View pacientsListTitle;
	private PacientsTupleAdapter adapter;

	private Dialog preloader;
	/**
	 * When false, swipe gestures are ignored; disableRefresh sets it together with the container's
	 * enabled state.
	 */
	private boolean isRefreshEnabled = true;
	private final User user;
	/**
	 * Receives each selection forwarded by OnPacientSelected; null is allowed and then selections
	 * are dropped.
	 */
	private final ObjectSelected listener;

	/**
	 * Instantiates a new pacient view.
	 *
	 * @param c            the activity
	 * @param consultation the consultation
	 * @param user         the user
	 * @param listener     the listener
	 */
	public ConsultationPacient(Activity c, Consultation consultation, User user, ObjectSelected listener) {
		super(c, consultation, R.layout.content_consultation_pacient);

		this.user = user;
		this.consultation = consultation;
		this.listener = listener;

	}

	@Override
	public void init() {
		super.init();
		this.userListcallback = new OnListUserCallback();
		pacientsList.setHasFixedSize(true);
		OnPacientSelected listener = new OnPacientSelected();
		adapter = new PacientsTupleAdapter(context, R.layout.content_pacient_tuple, new ArrayList<PacientsTuple>(), listener);
		// In PacientsListActivity the title is hidden and the adapter switches to edition mode.
		if (context instanceof PacientsListActivity) {
			pacientsListTitle.setVisibility(View.GONE);
			adapter.setEditionMode(true);
		}

		// For these BRAND values, and for BRAND 17 when the user's getAgregarPersonas is 0, the
		// adapter is told not to enable adding people.
		if (CommonApp.BRAND == 19 || CommonApp.BRAND == 18 || CommonApp.BRAND == 84 || CommonApp.BRAND == 22 ||
				CommonApp.BRAND == 23 || CommonApp.BRAND == 13 || CommonApp.BRAND == 29 ||
				(CommonApp.BRAND == 17 && user.getAgregarPersonas() == 0)) {
			adapter.setEnabledAddPeople(false);
		}
		LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
		mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		pacientsList.setLayoutManager(mLinearLayoutManager);
		pacientsList.setAdapter(adapter);
		swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (isRefreshEnabled) {
					refresh();
				}
			}
		});
		// Loads the list as soon as the view is set up, so a swipe is only needed for later
		// reloads.
		refresh();

		if (context instanceof AddConsultationActivity || context instanceof AddAppointmentActivity || context instanceof OfflinePrescriptionActivity) {
			// Only BRAND 1 uses the device language; every other brand requests "ES".
			String language = (1 == CommonApp.BRAND) ? Utils.getMobileLanguage() : "ES";
			CommonApp.controller().getUserNotifications("seleccion-persona-asociada", language, CommonApp.BRAND, (exception, results) -> {
				// The modal is shown only on success with a non-empty result; the cast assumes
				// these host activities are FragmentActivity instances.
				if (exception == null && results != null && results.size() != 0) {
					Utils.showUserNotificationsModal((FragmentActivity) context, results);
				}
			});
		}
	}

	@Override
	public boolean validate() {
		// Zero means no pacient has been chosen yet; a snackbar asks for one and the step is
		// blocked.
		if (consultation.pacientId == 0) {
			Utils.ShowSnackBarWithInfo(context, context.getString(R.string.please_select_a_pacient));
			return false;
		}
		return true;
	}

	// ////////////////////////////
	// Proverders
	// ///////////////////////////

	private void listError(Exception e) {
		// Returns early if the activity is closing, so no dialog or snackbar touches a dying
		// window.
		if (context.isFinishing()) return;
		if (preloader != null && preloader.isShowing()) {
			preloader.dismiss();
		}
		swipeContainer.setRefreshing(false);
		if (e.getMessage() != null) {
			Log.e("ConsultationPacient ", e.getMessage());
		}
		// An auth failure logs the user out through whichever of the three host activities is
		// present, then shows the auth error; any other failure is reported as no connection.
		if (e instanceof MethodAuthException) {
			if (context instanceof AddConsultationActivity) {
				((AddConsultationActivity) context).kickout();
			} else if (context instanceof PacientsListActivity) {
				((PacientsListActivity) context).kickout();
			} else if(context instanceof OfflinePrescriptionActivity) {
				((OfflinePrescriptionActivity) context).kickout();
			}
			Utils.ShowSnackBarWithError(context, context.getString(R.string.private_method_auth_exception));
		} else {
			Utils.ShowSnackBarWithError(context, context.getString(R.string.no_connection));
		}
	}

	private void listSuccess(ArrayList<?> data) {
		if (context.isFinishing()) return;
		if (preloader != null && preloader.isShowing()) {
			preloader.dismiss();
		}
		swipeContainer.setRefreshing(false);
		adapter.clear();
		ArrayList<PacientsTuple> list = new ArrayList<PacientsTuple>();

		ArrayList<User> users =  new ArrayList<>();

		// In PacientsListActivity the logged-in user is left out by matching id_persona; elsewhere
		// the raw list is used as is.
		if (context instanceof PacientsListActivity) {
			for (int i = 0; i < data.size(); i++) {
				User u = (User) data.get(i);
				if (u.id_persona != user.id_persona) {
					users.add(u);
				}
			}
		} else {
			users = (ArrayList<User>) data;
		}

		int userSize = users.size();

		// With no users, a single empty tuple is shown.
		if (userSize == 0) {
			list.add(new PacientsTuple());
		} else {
			// BRAND 20 removes the first user whose isUserRoot is 1. If nobody is left, it returns
			// before addTuples, so the list stays cleared, and ConsultationHistoryActivity shows a
			// no-data title instead.
			if (CommonApp.BRAND == 20) {
				for (User u : users) {
					if (u.isUserRoot == 1) {
						users.remove(u);
						break;
					}
				}
				if (users.size() == 0) {
					if (context instanceof ConsultationHistoryActivity) {
						((ConsultationHistoryActivity)context).selectPersonTitle.setText(R.string.consultation_history_no_data);
						((ConsultationHistoryActivity)context).selectPersonTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					}
					return;
				}
			}
			// Pairs users in steps of two. With 3 users you get [u0,u1] and [u2,null], because
			// pacient2 is set only when index2 is a valid index.
			for (int i = 0; i < users.size(); i = i + 2) {
				int index2 = i + 1;

				PacientsTuple tuple = new PacientsTuple();
				tuple.pacient1 = users.get(i);
				if (index2 <= users.size() - 1) {
					tuple.pacient2 = users.get(index2);
				}
				list.add(tuple);
			}
			if (context instanceof PacientsListActivity) {
				for (int i = 0; i < data.size(); i++) {
					User u = (User) data.get(i);
					if (u.id_persona != user.id_persona) {
						users.add(u);
					}
				}
			}
			//Logica puesta para que no se puedan agregar paciente en PersonalHealthActivity y ConsultationHistoryActivity
			if (!((context instanceof ConsultationHistoryActivity) || (context instanceof PersonalHealthActivity)) && ((userSize % 2) == 0)) {
				// An extra empty tuple is appended when userSize is even, for example 4 users give
				// 2 pairs plus this tuple, except in the history and personal health activities.
				// userSize is counted before any BRAND 20 removal.
				list.add(new PacientsTuple());
			}
		}
		adapter.addTuples(list);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Disable refresh.
	 *
	 * @param disable_refresh the disable refresh
	 */
	public void disableRefresh(boolean disable_refresh) {
		// Blocks both the swipe gesture and the callback's own check.
		isRefreshEnabled = !disable_refresh;
		swipeContainer.setEnabled(!disable_refresh);
	}

	/**
	 * Refresh.
	 */
	public void refresh() {
		// Any earlier preloader is closed before a new one is created, so repeated refreshes don't
		// stack dialogs.
		if (preloader != null) preloader.dismiss();
		this.preloader = Utils.Preloader(context, R.string.getting_pacients);
		adapter.clear();
		swipeContainer.setRefreshing(false);

		// The result arrives later through userListcallback; the adapter has already been cleared
		// so stale rows don't stay visible meanwhile.
		CommonApp.controller().getPeopleAssociated(user, this.userListcallback);
	}

	/**
	 * Dismiss preloader.
	 */
	public void dismissPreloader() {
		if (preloader != null && preloader.isShowing()) preloader.dismiss();
	}

	/**
	 * Fill.
	 *
	 * @param id the id
	 */
	public void fill(int id) {
		// Setting a non-zero id here is what lets validate pass.
		consultation.pacientId = id;
	}

	// /////////////////
	// Listeners
	// /////////////////
	private class OnListUserCallback implements ListCallback {

		@Override
		public void done(Exception e, ArrayList<?> list) {
			// A non-null exception takes priority; the list is only used when there is no error.
			if (e != null) {
				listError(e);
			} else {
				listSuccess(list);
			}
		}
	}

	private class OnPacientSelected implements ObjectSelected {

		@Override
		public void select(Object object) {
			// Forwards the adapter's selection to the listener given to the constructor.
			if (listener != null) {
				listener.select(object);
			}
		}
	}
}
