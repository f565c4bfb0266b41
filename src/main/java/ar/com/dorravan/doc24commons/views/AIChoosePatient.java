/*
 * Loads the patients associated with a user through the app controller and shows them two per row
 * in a recycler list with pull-to-refresh, forwarding a tapped patient to the listener given at
 * construction. `init` builds the adapter, layout manager and callback, then calls `refresh`, so
 * `refresh` only works after `init` has run. `refresh` shows a preloader, clears the list and
 * requests the people. `OnListUserCallback` routes the answer to `listError` or `listSuccess`, and
 * both of them dismiss the preloader and stop the swipe spinner. The view fields marked with
 * `BindView` are filled by `AIChoosePatient_ViewBinding`.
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
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.activities.AddConsultationActivity;
import ar.com.dorravan.doc24commons.activities.ConsultationHistoryActivity;
import ar.com.dorravan.doc24commons.activities.PacientsListActivity;
import ar.com.dorravan.doc24commons.activities.PersonalHealthActivity;
import ar.com.dorravan.doc24commons.adapters.PacientsTupleAdapter;
import ar.com.dorravan.doc24commons.elements.PSBindableView;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.interfaces.ObjectSelected;
import ar.com.dorravan.doc24commons.model.PacientsTuple;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;

import java.util.ArrayList;

public class AIChoosePatient extends PSBindableView {
    @BindView(R2.id.pacientsList)
    RecyclerView pacientsList;
    @BindView(R2.id.pacientsListTitle)
    PSTextView pacientsListTitle;
    private PacientsTupleAdapter adapter;
    private OnListUserCallback userListcallback;
    private final User user;
    private Dialog preloader;
    @BindView(R2.id.swipeMenusContainer)
    SwipeRefreshLayout swipeContainer;
    private final ObjectSelected listener;
    /**
     * Checked by the swipe listener before reloading and toggled through `disableRefresh`, so the
     * gesture can be silenced even if the layout still delivers a refresh event.
     */
    private boolean isRefreshEnabled = true;

    public AIChoosePatient(Activity context, User user, ObjectSelected listener) {
        super(context, R.layout.content_consultation_pacient);
        this.user = user;
        this.listener = listener;
    }

    @Override
    public void init() {
        super.init();
        userListcallback = new OnListUserCallback();

        pacientsList.setHasFixedSize(true);
        // This local name hides the `listener` field; the adapter gets the inner forwarder, which
        // calls the field listener only when it is not null.
        OnPatientSelected listener = new OnPatientSelected();
        adapter = new PacientsTupleAdapter(context, R.layout.content_pacient_tuple, new ArrayList<>(), listener);
        adapter.setEnabledAddPeople(false);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        pacientsList.setLayoutManager(mLayoutManager);
        pacientsList.setAdapter(adapter);

        pacientsListTitle.setText(R.string.anura_select_patient);

        // A pull gesture reloads only while refresh is enabled; otherwise the event is ignored.
        swipeContainer.setOnRefreshListener(() -> {
            if (isRefreshEnabled) {
                refresh();
            }
        });

        // The first load starts as soon as the view is initialised, without waiting for a gesture.
        this.refresh();
    }

    private void listError(Exception e) {
        // A response that arrives after the activity has started finishing is dropped, so no
        // dialog, spinner or snack bar is touched on a closing screen.
        if (context.isFinishing()) {
            return;
        }
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
        swipeContainer.setRefreshing(false);
        if (e.getMessage() != null) {
            Log.e("ConsultationPacient ", e.getMessage());
        }

        // On an authentication failure the user is kicked out, but only when the host is
        // `AddConsultationActivity` or `PacientsListActivity`, and the auth error is shown in
        // every case; any other exception is reported as a lack of connection.
        if (e instanceof MethodAuthException) {
            if (context instanceof AddConsultationActivity) {
                ((AddConsultationActivity) context).kickout();
            } else if (context instanceof PacientsListActivity){
                ((PacientsListActivity) context).kickout();
            }
            Utils.ShowSnackBarWithError(context, context.getString(R.string.private_method_auth_exception));
        } else {
            Utils.ShowSnackBarWithError(context, context.getString(R.string.no_connection));
        }
    }

    /**
     * Packs the users into pairs for the adapter, reading each element as a `User`. For 5 users
     * this gives (0,1), (2,3) and (4,null), which is 3 tuples. For 4 users it gives (0,1) and
     * (2,3), plus one empty tuple unless the host is `ConsultationHistoryActivity` or
     * `PersonalHealthActivity`. An empty result gives a single empty tuple.
     */
    private void listSuccess(ArrayList<?> items) {
        if (context.isFinishing()) {
            return;
        }
        Utils.DismissPreloader(preloader);

        swipeContainer.setRefreshing(false);
        adapter.clear();
        ArrayList<PacientsTuple> tuples = new ArrayList<>();
        int itemSize = items.size();
        if (itemSize == 0) {
            PacientsTuple tuple = new PacientsTuple();
            tuples.add(tuple);
        } else {
            int i = 0;
            while (i < items.size()) {
                int j = i + 1;
                PacientsTuple tuple = new PacientsTuple();
                tuple.pacient1 = (User) items.get(i);
                // The second slot is filled only when a next element exists, so with an odd count
                // the last tuple keeps `pacient2` null.
                if (j <= items.size() - 1) {
                    tuple.pacient2 = (User) items.get(j);
                }
                tuples.add(tuple);

                i = i + 2;
            }
            // With an even count every tuple is full, so a trailing empty tuple is added, except
            // in the two history and personal-health hosts. With an odd count nothing is added.
            if (!(context instanceof ConsultationHistoryActivity || context instanceof PersonalHealthActivity)) {
                if ((itemSize % 2) == 0) {
                    PacientsTuple tuple = new PacientsTuple();
                    tuples.add(tuple);
                }
            }
        }
        adapter.addTuples(tuples);
        adapter.notifyDataSetChanged();
    }

    /**
     * `true` blocks both the gesture and the listener flag, and `false` restores both.
     */
    public void disableRefresh(boolean bool) {
        this.isRefreshEnabled = !bool;
        swipeContainer.setEnabled(!bool);
    }

    @Override
    public boolean validate() {
        return true;
    }

    /**
     * Any earlier preloader is dismissed before a new one replaces it in the field, so repeated
     * refreshes leave only one dialog open. The result comes back through `OnListUserCallback`.
     */
    public void refresh() {
        if (preloader != null) {
            preloader.dismiss();
        }
        preloader = Utils.Preloader(context, R.string.getting_pacients);
        adapter.clear();
        // Hides the swipe spinner that the gesture started, because loading progress is shown by
        // the preloader dialog instead.
        swipeContainer.setRefreshing(false);
        CommonApp.controller().getPeopleAssociated(user, userListcallback);
    }

    /**
     * A non-null exception takes priority, and the item list is read only when there is no error.
     */
    private class OnListUserCallback implements ListCallback {
        @Override
        public void done(Exception e, ArrayList<?> items) {
            if (e != null) {
                AIChoosePatient.this.listError(e);
                return;
            }
            AIChoosePatient.this.listSuccess(items);
        }
    }

    private class OnPatientSelected implements ObjectSelected {

        @Override
        public void select(Object t) {
            if (listener != null) {
                listener.select(t);
            }
        }
    }
}
