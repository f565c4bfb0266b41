/*
 * Shows the account's family group through a ConsultationPacient view placed in pacientsLayout,
 * and routes that view's selections through PacientSelected: a null selection opens
 * AddPersonActivity and a User opens EditPersonActivity. Both screens are started for a result.
 * When either returns RESULT_OK, the current user is read again from the controller and the list
 * view is thrown away and rebuilt. The list is first built in onPostCreate, and only when the
 * inherited user is set.
 */
package ar.com.dorravan.doc24commons.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.databinding.ActivityPacientsListBinding;
import ar.com.dorravan.doc24commons.interfaces.ObjectSelected;
import ar.com.dorravan.doc24commons.model.Consultation;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.Utils;
import ar.com.dorravan.doc24commons.views.ConsultationPacient;

/**
 * The user's family group: lists the people associated to the account (without the user),
 * adds a new person and opens the edition of an existing one (where it can also be removed).
 */
public class PacientsListActivity extends AuthActivity {

    /**
     * Request codes that onActivityResult matches; both lead to the same rebuild of the list.
     */
    private static final int INTENT_ADD_PERSON = 1;
    private static final int INTENT_EDIT_PERSON = 2;

    private ActivityPacientsListBinding binding;
    private ConsultationPacient pacientsView;
    private PacientSelected pacientSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPacientsListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        pacientSelected = new PacientSelected();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Without a user no list is built, so pacientsView stays null and the later dismissals are
        // skipped.
        if (user == null) {
            return;
        }
        if (simpleRightIcon != null) {
            simpleRightIcon.setVisibility(View.GONE);
        }
        setBarTitle(R.string.family_group);
        reAddPacientsView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonApp.sendScreenToAnalytics(getApplication(), "Family Group");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the preloader the list view may still be showing, so it is not left over once the
        // activity is destroyed.
        if (pacientsView != null) {
            pacientsView.dismissPreloader();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == INTENT_ADD_PERSON || requestCode == INTENT_EDIT_PERSON) {
            // The user is read again because the add or edit screen may have changed it; a missing
            // user ends the session, and kickout also closes this screen.
            user = CommonApp.controller().getCurrentUser();
            if (user == null) {
                kickout();
                return;
            }
            reAddPacientsView();
        }
    }

    @Override
    public void kickout() {
        super.kickout();
        finish();
    }

    /**
     * Builds the people list again (and fetches it from the server), e.g. after a person
     * was added, edited or removed.
     */
    public void reAddPacientsView() {
        // The old view's preloader is closed and its view removed before the new one is added, so
        // pacientsLayout only ever holds one list.
        if (pacientsView != null) {
            pacientsView.dismissPreloader();
            binding.pacientsLayout.removeView(pacientsView.view());
        }
        pacientsView = new ConsultationPacient(this, new Consultation(), user, pacientSelected);
        pacientsView.init();
        binding.pacientsLayout.addView(pacientsView.view(),
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    private void addPerson() {
        Intent intent = new Intent(this, AddPersonActivity.class);
        startActivityForResult(intent, INTENT_ADD_PERSON);
    }

    private void editPerson(User person) {
        User mainUser = CommonApp.controller().getCurrentUser();
        if (mainUser == null) {
            kickout();
            return;
        }
        // The selected person gets the main user's id_usuario and email before it is copied into
        // EditPersonActivity's static PACIENT.
        person.id_usuario = mainUser.id_usuario;
        person.email = mainUser.email;
        Intent intent = new Intent(this, EditPersonActivity.class);
        EditPersonActivity.PACIENT = Utils.copyUserParameters(mainUser, person);
        // True only when the chosen person is the account holder, compared by id_persona.
        intent.putExtra("main_person", mainUser.id_persona == person.id_persona);
        startActivityForResult(intent, INTENT_EDIT_PERSON);
    }

    private class PacientSelected implements ObjectSelected {
        @Override
        public void select(Object object) {
            // The list view signals "add" with null and an existing person with a User.
            if (object == null) {
                addPerson();
            } else {
                editPerson((User) object);
            }
        }
    }
}
