/*
 * Lets the user choose whose consultation history to open, then starts PacientHistoryActivity for
 * that person. onPostCreate builds a ConsultationPacient chooser from an empty Consultation and
 * the current user, and adds it to historyLayout. Its choice arrives in PersonSelected. The chosen
 * person travels to the next screen in a static field, not in the intent.
 */
package ar.com.dorravan.doc24commons.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.databinding.ActivityConsultationHistoryBinding;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.interfaces.ObjectSelected;
import ar.com.dorravan.doc24commons.model.Consultation;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.views.ConsultationPacient;

/**
 * Person chooser of the consultation history: lists the user and the people associated to
 * the account and opens the consultation history of the chosen one.
 */
public class ConsultationHistoryActivity extends AuthActivity {

    /**
     * Request code used when the history screen is started for result.
     */
    private static final int INTENT_PACIENT_HISTORY = 1;

    /** Title above the people; ConsultationPacient writes in it when there is nobody to show. */
    public PSTextView selectPersonTitle;

    private ActivityConsultationHistoryBinding binding;
    private ConsultationPacient pacientsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityConsultationHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Assigned in onCreate, so the field exists before onPostCreate builds the chooser that
        // writes into it.
        selectPersonTitle = binding.selectPersonTitle;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Without a user nothing is built, and pacientsView stays null.
        if (user == null) {
            return;
        }
        if (simpleRightIcon != null) {
            simpleRightIcon.setVisibility(View.GONE);
        }
        setBarTitle(R.string.consultation_history);
        selectPersonTitle.setText(R.string.select_person_consultation_history);

        // The footer's next action is hidden with INVISIBLE, so cancel keeps its place; cancel
        // only closes.
        binding.contentFooterNext.nextIcon.setVisibility(View.INVISIBLE);
        binding.contentFooterNext.nextText.setVisibility(View.INVISIBLE);
        binding.contentFooterNext.cancelIcon.setOnClickListener(v -> close());
        binding.contentFooterNext.cancelText.setOnClickListener(v -> close());

        // The chooser is built only once a user exists, and init() runs before its view is added
        // to the layout.
        pacientsView = new ConsultationPacient(this, new Consultation(), user, new PersonSelected());
        pacientsView.init();
        binding.historyLayout.addView(pacientsView.view(),
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonApp.sendScreenToAnalytics(getApplication(), "Consultation History");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onPostCreate returned early; otherwise any preloader the chooser opened is
        // closed along with the screen.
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
        // RESULT_CANCELED tells the caller that nothing was opened from here.
        setResult(RESULT_CANCELED);
        finish();
    }

    private void openHistory(User person) {
        Intent intent = new Intent(this, PacientHistoryActivity.class);
        // The static field is set before the start, so the person is in place when the history
        // screen opens.
        PacientHistoryActivity.PACIENT = person;
        startActivityForResult(intent, INTENT_PACIENT_HISTORY);
    }

    private class PersonSelected implements ObjectSelected {
        @Override
        public void select(Object object) {
            // The chooser offers no "add" entry, so a null selection means nothing
            if (object != null) {
                openHistory((User) object);
            }
        }
    }
}
