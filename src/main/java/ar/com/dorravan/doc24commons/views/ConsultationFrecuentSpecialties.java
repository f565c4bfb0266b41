/*
 * Shows a selectable list of specialties filtered by the consultation's patient age, ending with
 * one entry that opens the full specialties list. refresh picks a controller request based on the
 * type of the host activity and passes the result to OnSpecialtiesCallback. On success,
 * listSuccess chooses between the doctor's own specialties and the fetched list, filters them and
 * refills the adapter; on failure, listError stops the loading indicators. OnSpecialtySelected
 * stores the picked specialty for validate and forwards either the pick or the request for the
 * full list to the host activity. init must run before refresh, since both use the bound swipe
 * container and list.
 */
package ar.com.dorravan.doc24commons.views;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.activities.AddAppointmentActivity;
import ar.com.dorravan.doc24commons.activities.AddChatConsultationActivity;
import ar.com.dorravan.doc24commons.activities.AddConsultationActivity;
import ar.com.dorravan.doc24commons.adapters.SpecialtyAdapter;
import ar.com.dorravan.doc24commons.elements.PSBindableView;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.interfaces.Bindable;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.interfaces.ObjectSelected;
import ar.com.dorravan.doc24commons.model.Consultation;
import ar.com.dorravan.doc24commons.model.Doctor;
import ar.com.dorravan.doc24commons.model.Specialty;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;

import java.util.ArrayList;

/**
 * View listing the frequent specialties for the consultation's pacient age.
 */
public class ConsultationFrecuentSpecialties extends PSBindableView implements Bindable {

	@BindView(R.id.swipeContainer)
	SwipeRefreshLayout swipeContainer;
	private OnSpecialtiesCallback onSpecialtiesCallback;
	private SpecialtyAdapter adapter;
	private OnSpecialtySelected onSpecialtySelected;

	@BindView(R.id.specialtyList)
	RecyclerView specialtyListView;
	/**
	 * Set only by OnSpecialtySelected and reset by clear, which refresh calls; validate rejects a
	 * null value.
	 */
	private Specialty selectedSpecialty;
	/**
	 * Unfiltered source list handed to the host when the trailing entry is tapped; empty until the
	 * first successful load.
	 */
	private ArrayList<Specialty> specialties = new ArrayList<>();
	private Dialog preloader;
	private final User user;
	private final Consultation consultation;
	private final Doctor.Doc doctor;

	/**
	 * Instantiates a new frequent specialties view.
	 *
	 * @param c            the activity
	 * @param user         the user
	 * @param doctor       the doctor
	 * @param consultation the consultation
	 */
	public ConsultationFrecuentSpecialties(Activity c, User user, Doctor.Doc doctor, Consultation consultation) {
		super(c, R.layout.content_consultation_specialty_frecuents);
		this.user = user;
		this.consultation = consultation;
		this.doctor = doctor;
		this.onSpecialtiesCallback = new OnSpecialtiesCallback();
		this.onSpecialtySelected = new OnSpecialtySelected();
	}

	@Override
	public void init() {
		super.init();
		specialtyListView.setHasFixedSize(true);
		// The adapter starts empty and is then filled from specialties, which is still empty on
		// the first call, so the real rows come from the refresh at the end of init.
		adapter = new SpecialtyAdapter(context, R.layout.adapter_specialty_frecuent_item, true, new ArrayList<Specialty>(), onSpecialtySelected);
		LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
		mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		specialtyListView.setLayoutManager(mLinearLayoutManager);
		specialtyListView.setAdapter(adapter);
		adapter.clear();
		adapter.addSpecialties(specialties);
		adapter.notifyDataSetChanged();
		// Pull-to-refresh reruns the same request; refresh turns the spinner off at once and shows
		// the preloader dialog instead.
		swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refresh();
			}
		});
		refresh();
	}

	@Override
	public void clear() {
		selectedSpecialty = null;
	}

	@Override
	public boolean validate() {
		if (selectedSpecialty == null) {
			Utils.ShowSnackBarWithInfo(context, context.getString(R.string.please_select_a_specialty));
			return false;
		}
		return true;
	}

	private void listError(Exception e) {
		// A response can arrive after the activity is closing; returning here avoids touching its
		// dialogs and views.
		if (context.isFinishing()) return;
		if (preloader != null && preloader.isShowing()) {
			preloader.dismiss();
		}
		swipeContainer.setRefreshing(false);
		// An auth failure shows a generic error, and only an AddConsultationActivity host is
		// logged out; other hosts just get the log line below.
		if (e instanceof MethodAuthException) {
			Utils.ShowSnackBarWithError(context, context.getString(R.string.error_generic));
			if (context instanceof AddConsultationActivity) {
				((AddConsultationActivity) context).kickout();
			}
		}
		if (e.getMessage() != null) {
			Log.e("ConsultationFrecuentSp ", e.getMessage());
		}
	}

	private void listSuccess(ArrayList<Specialty> list) {
		if (context.isFinishing()) return;
		if (preloader != null && preloader.isShowing()) {
			preloader.dismiss();
		}
		swipeContainer.setRefreshing(false);
		// A doctor with two or more specialties overrides the fetched list; with one or none, the
		// server list is used.
		if (doctor != null && doctor.specialties.size() > 1) {
			for (int i = 0; i < doctor.specialties.size(); i++) {
				final String url_ = doctor.specialties.get(i).picUrl;
				// The base image path is added to relative picture URLs, and the contains check
				// stops it being added twice on later refreshes, since the doctor's objects are
				// changed in place.
				if (url_ != null &&
						!url_.contains("https://assets.example/resources/images/especialidades/")) {
					doctor.specialties.get(i).picUrl = "https://assets.example/resources/images/especialidades/" + url_;
				}
			}
			this.specialties = doctor.specialties;
		} else this.specialties = list;

		// Age bands: under 15 keeps child-frequent entries, 15 to 18 keeps entries with either
		// flag, and 19 or over keeps adult-frequent ones. For example, a specialty with isFrecuent
		// 0 and isChildFrecuent 1 is kept at age 16 but dropped at age 30.
		int pacientAge = consultation.pacientAge;
		ArrayList<Specialty> specialties_ = new ArrayList<>();
		for (int j = 0; j <= specialties.size() - 1; j++) {
			Specialty specialty = this.specialties.get(j);
			if (pacientAge < 15 && 1 == specialty.isChildFrecuent) {
				specialties_.add(specialty);
			} else if (pacientAge > 14 && pacientAge < 19 && (1 == specialty.isFrecuent || 1 == specialty.isChildFrecuent)) {
				specialties_.add(specialty);
			} else if (pacientAge > 18 && 1 == specialty.isFrecuent) {
				specialties_.add(specialty);
			}
		}
		// null entry opens the full specialties list
		specialties_.add(null);
		adapter.clear();
		adapter.addSpecialties(specialties_);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Refresh.
	 */
	public void refresh() {
		// Clears the current pick, so validate fails after each reload until the user chooses
		// again.
		clear();
		// Any earlier dialog is dismissed before the reference is replaced, so it is not left
		// showing with nothing pointing to it.
		if (preloader != null) preloader.dismiss();
		preloader = Utils.Preloader(context, R.string.getting_specialties);
		swipeContainer.setRefreshing(false);
		// The request depends on the host: AddConsultationActivity uses spontaneousSpecialties,
		// AddAppointmentActivity calls getSpecialties with P, and any other host calls it with T.
		if (context instanceof AddConsultationActivity) {
			CommonApp.controller().spontaneousSpecialties(user, consultation.consultationLanguageTag, onSpecialtiesCallback);
		} else if (context instanceof AddAppointmentActivity) {
			CommonApp.controller().getSpecialties(user, "P", consultation.consultationLanguageTag, onSpecialtiesCallback);
		} else {
			CommonApp.controller().getSpecialties(user, "T", consultation.consultationLanguageTag, onSpecialtiesCallback);
		}
	}

	/**
	 * Dismiss preloader.
	 */
	public void dismissPreloader() {
		// Does nothing when no dialog exists or it is already hidden.
		if (preloader != null && preloader.isShowing()) preloader.dismiss();
	}

	// //////////////////////
	// Listeners
	// /////////////////////
	private class OnSpecialtiesCallback implements ListCallback {

		@Override
		public void done(Exception e, ArrayList<?> list) {
			// The list is cast without a check, so listSuccess assumes every element is a
			// Specialty.
			if (e != null) {
				listError(e);
			} else {
				listSuccess((ArrayList<Specialty>) list);
			}
		}
	}

	private class OnSpecialtySelected implements ObjectSelected {

		@Override
		public void select(Object o) {
			// A null item is the trailing entry added in listSuccess; hosts receive the unfiltered
			// specialties, not the age-filtered rows.
			if (o == null) {
				if (context instanceof AddConsultationActivity) {
					((AddConsultationActivity) context).openSpecialtes(specialties);
				} else if (context instanceof AddAppointmentActivity) {
					((AddAppointmentActivity) context).openSpecialtes(specialties);
				} else if (context instanceof AddChatConsultationActivity) {
					((AddChatConsultationActivity) context).openSpecialtes(specialties);
				}
			} else {
				Specialty sp = (Specialty) o;
				// Stored before the host is notified so that validate passes; a host other than
				// the three listed only gets the stored value.
				selectedSpecialty = sp;
				if (context instanceof AddConsultationActivity) {
					((AddConsultationActivity) context).selectSpecialty(sp);
				} else if (context instanceof AddAppointmentActivity) {
					((AddAppointmentActivity) context).selectSpecialty(sp);
				} else if (context instanceof AddChatConsultationActivity) {
					((AddChatConsultationActivity) context).selectSpecialty(sp);
				}
			}
		}
	}
}
