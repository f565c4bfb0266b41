/*
 * Shows a chooser of people for the personal health record and opens the health information screen
 * for the one picked. onCreate inflates the view binding, and onPostCreate sets up the screen
 * unless there is no session user. It sets the bar title, leaves only the cancel controls usable
 * in the footer, and embeds a ConsultationPacient view built from an empty Consultation, the
 * session user and a PersonSelected listener. A selection hands the chosen User to
 * HealthInformationActivity through that class's static PACIENT field, then starts it for result.
 */
package ar.com.dorravan.doc24commons.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.databinding.ActivityPersonalHealthBinding;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.interfaces.ObjectSelected;
import ar.com.dorravan.doc24commons.model.Consultation;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.views.ConsultationPacient;

/**
 * Person chooser of the personal health record: lists the user and the people associated to
 * the account and opens the health information of the chosen one.
 */
public class PersonalHealthActivity extends AuthActivity {

    /**
     * Request code passed to startActivityForResult when HealthInformationActivity is opened.
     */
    private static final int INTENT_HEALTH_INFORMATION = 1;

    /**
     * Public reference to the title view, assigned from the binding in onCreate, so it is null
     * until then and filled only in onPostCreate.
     */
    public PSTextView selectPersonTitle;

    private ActivityPersonalHealthBinding binding;
    private ConsultationPacient pacientsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPersonalHealthBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        selectPersonTitle = binding.selectPersonTitle;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Without a session user nothing is set up and pacientsView stays null, which is why
        // onDestroy checks it before use.
        if (user == null) {
            return;
        }
        if (simpleRightIcon != null) {
            simpleRightIcon.setVisibility(View.GONE);
        }
        setBarTitle(R.string.personal_health_reg);
        selectPersonTitle.setText(R.string.select_person_personal_health);

        // Only cancelling is offered; the next controls are made INVISIBLE rather than GONE, so
        // they still keep their room in the footer.
        binding.contentFooterNext.nextIcon.setVisibility(View.INVISIBLE);
        binding.contentFooterNext.nextText.setVisibility(View.INVISIBLE);
        binding.contentFooterNext.cancelIcon.setOnClickListener(v -> close());
        binding.contentFooterNext.cancelText.setOnClickListener(v -> close());

        // init runs before view() is taken, and the resulting view is added to fill the whole
        // layout in both directions.
        pacientsView = new ConsultationPacient(this, new Consultation(), user, new PersonSelected());
        pacientsView.init();
        binding.personalHealthLayout.addView(pacientsView.view(),
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonApp.sendScreenToAnalytics(getApplication(), "Personal Health Patient");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the chooser's preloader so no dialog stays open after the activity; the null
        // check covers the early return in onPostCreate.
        if (pacientsView != null) {
            pacientsView.dismissPreloader();
        }
    }

    @Override
    public void kickout() {
        super.kickout();
        finish();
    }

    private void close() {
        // Closes with RESULT_CANCELED so the caller can tell a cancel from a result coming back
        // from the health information screen.
        setResult(RESULT_CANCELED);
        finish();
    }

    private void openHealthInformation(User person) {
        Intent intent = new Intent(this, HealthInformationActivity.class);
        // The person travels through a static field instead of an intent extra, so it has to be
        // set before the activity is started.
        HealthInformationActivity.PACIENT = person;
        startActivityForResult(intent, INTENT_HEALTH_INFORMATION);
    }

    private class PersonSelected implements ObjectSelected {
        @Override
        public void select(Object object) {
            // The chooser offers no "add" entry, so a null selection means nothing
            if (object != null) {
                // The cast expects the chooser to hand over only User objects; any other type
                // would throw ClassCastException here.
                openHealthInformation((User) object);
            }
        }
    }
}
