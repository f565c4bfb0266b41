/*
 * Shows a vertical list of active consultations on a screen that extends AuthActivity. onCreate
 * sets the layout and creates the selection listener. onPostCreate runs after the views are bound:
 * it sets the bar title and wires the RecyclerView with a vertical LinearLayoutManager and a
 * ConsultationAdapter that receives that listener.
 */
package ar.com.dorravan.doc24commons.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.adapters.ConsultationAdapter;
import ar.com.dorravan.doc24commons.interfaces.ObjectSelected;

import butterknife.BindView;

import java.util.ArrayList;

public class ConsultationListActivity extends AuthActivity {

    //region View
    @BindView(R2.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;
    /**
     * Assigned by ConsultationListActivity_ViewBinding from the view with id consultationList.
     */
    @BindView(R2.id.consultationList)
    RecyclerView consultationsList;
    //endregion

    //region onClickListeners
    private OnConsultationSelected consultationSelected;
    //endregion

    //region Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation_list);

        // Created here so that it exists before onPostCreate hands it to the adapter.
        consultationSelected = new OnConsultationSelected();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setBarTitle(R.string.active_consultations);

        // Tells the RecyclerView that its own size does not depend on the adapter contents, so
        // item changes do not force the list to re-measure itself.
        consultationsList.setHasFixedSize(true);
        // The adapter starts with a new empty list and the item layout
        // adapter_active_consultation_item, and it reports item selections to
        // consultationSelected.
        ConsultationAdapter adapter = new ConsultationAdapter(this,
                R.layout.adapter_active_consultation_item, new ArrayList<>(), consultationSelected);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(RecyclerView.VERTICAL);
        consultationsList.setLayoutManager(llm);
        consultationsList.setAdapter(adapter);
    }

    private class OnConsultationSelected implements ObjectSelected {


        @Override
        public void select(Object object) {
        }
    }
    //endregion
}
