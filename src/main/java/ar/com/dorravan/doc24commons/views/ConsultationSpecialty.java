/*
 * Shows a list of specialties for a consultation and passes the one the user taps to the host
 * activity, which may be any of three consultation or appointment screens. init() sets up the list
 * with an empty adapter, refresh() later fills it with data supplied from outside, and validate()
 * blocks moving on until the consultation has a specialty id.
 */
package ar.com.dorravan.doc24commons.views;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.activities.AddAppointmentActivity;
import ar.com.dorravan.doc24commons.activities.AddChatConsultationActivity;
import ar.com.dorravan.doc24commons.activities.AddConsultationActivity;
import ar.com.dorravan.doc24commons.adapters.SpecialtyAdapter;
import ar.com.dorravan.doc24commons.interfaces.ObjectSelected;
import ar.com.dorravan.doc24commons.model.Consultation;
import ar.com.dorravan.doc24commons.model.Specialty;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;

import java.util.ArrayList;

public class ConsultationSpecialty extends ConsultationView {
    /**
     * Forwards a tapped specialty to the host activity; a null element is ignored, and a context
     * that is none of the three activities gets nothing.
     */
    private class OnSpecialtySelected implements ObjectSelected {
        @Override
        public void select(Object element) {
            if (element == null) {
                return;
            } else {
                Specialty specialty = (Specialty)element;

                if (context instanceof AddConsultationActivity) {
                    ((AddConsultationActivity) context).selectSpecialty(specialty);
                } else if (context instanceof AddChatConsultationActivity) {
                    ((AddChatConsultationActivity) context).selectSpecialty(specialty);
                } else if (context instanceof AddAppointmentActivity) {
                    ((AddAppointmentActivity) context).selectSpecialty(specialty);
                }
            }
        }
    }

    @BindView(R.id.specialtyList) RecyclerView specialtyListView;

    private SpecialtyAdapter adapter;

    public ConsultationSpecialty(Activity context, Consultation consultation) {
        super(context, consultation, R.layout.content_consultation_specialty);
    }

    @Override
    public void init() {
        super.init();

        // Built per init call and given only to the adapter, which is the only path by which taps
        // reach the activity.
        OnSpecialtySelected specialtySelected = new OnSpecialtySelected();

        specialtyListView.setHasFixedSize(true);

        // Starts with an empty list, so nothing shows until refresh() supplies specialties.
        adapter = new SpecialtyAdapter(context, R.layout.adapter_specialty_item, false, new ArrayList<>(), specialtySelected);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        specialtyListView.setLayoutManager(manager);
        specialtyListView.setAdapter(adapter);
    }

    @Override
    public boolean validate() {
        // An id of 0 means no specialty is set on the consultation yet; the user gets a prompt and
        // the step is not passed.
        if (consultation.specialtyId == 0) {
            Utils.ShowSnackBarWithInfo(context, context.getString(R.string.please_select_a_specialty));
            return false;
        }

        return true;
    }

    /**
     * Replaces the whole list: the old items are cleared before the new result is added, so
     * repeated calls never pile up entries.
     */
    public void refresh(ArrayList<?> result) {
        adapter.clear();
        adapter.addSpecialties(result);
        adapter.notifyDataSetChanged();
    }
}
