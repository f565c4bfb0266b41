/*
 * Shows the consultation causes as one step of a consultation form, using the
 * content_consultation_causes layout. init must run before setCauses, since init creates the
 * adapter that setCauses fills. Tapping an item passes the chosen cause, or null, to the hosting
 * AddConsultationActivity. validate keeps the step open while consultation.causeId is still 0.
 */
package ar.com.dorravan.doc24commons.views;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.activities.AddConsultationActivity;
import ar.com.dorravan.doc24commons.adapters.CausesAdapter;
import ar.com.dorravan.doc24commons.interfaces.ObjectSelected;
import ar.com.dorravan.doc24commons.model.Cause;
import ar.com.dorravan.doc24commons.model.Consultation;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;

import java.util.ArrayList;

public class ConsultationCause extends ConsultationView {

    @BindView(R2.id.swipeMenusContainer)
    SwipeRefreshLayout swipeContainer;

    @BindView(R2.id.causesList)
    RecyclerView causesList;

    private CausesAdapter adapter;

    public ConsultationCause(Activity ctx, Consultation consultation) {
        super(ctx, consultation, R.layout.content_consultation_causes);
    }

    @Override
    public void init() {
        super.init();
        //Pull to refresh
        swipeContainer.setEnabled(false);

        OnCauseSelected onCauseSelected = new OnCauseSelected();

        //Set up recyclerview
        causesList.setHasFixedSize(true);
        // The adapter starts with an empty list, and rows arrive later through setCauses.
        adapter = new CausesAdapter(context, R.layout.adapter_cause_item, R.layout.adapter_cause_message, new ArrayList<>(), onCauseSelected);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        causesList.setLayoutManager(llm);
        causesList.setAdapter(adapter);
    }

    @Override
    public boolean validate() {
        //Check if cause has been selected
        if (consultation.causeId == 0) {
            Utils.ShowSnackBarWithInfo(context, context.getString(R.string.please_select_a_consultation_cause));
            return false;
        }
        return true;
    }

    /**
     * context is cast to AddConsultationActivity, so a tap throws ClassCastException if this view
     * is hosted by any other activity.
     */
    private class OnCauseSelected implements ObjectSelected {

        @Override
        public void select(Object object) {
            if (null == object)
                ((AddConsultationActivity) context).selectCause(null);
            else {
                Cause cause = (Cause) object;
                ((AddConsultationActivity) context).selectCause(cause);
            }
        }
    }

    /**
     * Clearing before adding means a repeated call shows only the new causes and never accumulates
     * old ones. It returns this so the call can be chained after the constructor.
     */
    public ConsultationCause setCauses(ArrayList<?> causes) {
        adapter.clear();
        adapter.addCauses(causes);
        adapter.notifyDataSetChanged();
        return this;
    }

}
