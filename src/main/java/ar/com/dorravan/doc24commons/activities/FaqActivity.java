/*
 * Lists frequently asked questions in a vertical RecyclerView. After the layout is inflated,
 * onPostCreate sets the bar title, installs an empty QuestionsAdapter and starts an asynchronous
 * request for the current brand and device language. The OnQuestions callback later dismisses the
 * preloader and either replaces the adapter's contents with the results or shows an error
 * snackbar. The adapter field is shared between setup and the callback, so it must be assigned
 * before getFAQ is called.
 */
package ar.com.dorravan.doc24commons.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.adapters.QuestionsAdapter;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;

import java.util.ArrayList;

@SuppressWarnings("FieldCanBeLocal")
public class FaqActivity extends BaseActivity {
    @BindView(R.id.questionsListView)
    RecyclerView questionsList;

    private QuestionsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setBarTitle(R.string.faq);
        // simpleRightIcon is inherited, and it is checked for null before being hidden.
        if (simpleRightIcon != null) {
            simpleRightIcon.setVisibility(View.GONE);
        }
        questionsList.setHasFixedSize(true);
        //  ATTACHING ADAPTER TO RECYCLER VIEW...
        adapter = new QuestionsAdapter(this, R.layout.adapter_question_item, new ArrayList<>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        questionsList.setLayoutManager(linearLayoutManager);
        questionsList.setAdapter(adapter);
        getFAQ();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonApp.sendScreenToAnalytics(getApplication(), "Faq");
    }

    private void getFAQ() {
        // The preloader dialog is handed to the callback so it can be dismissed when the request
        // completes.
        Dialog preloader = Utils.Preloader(this, R.string.getting_faq);
        CommonApp.controller().getFAQ(CommonApp.BRAND, Utils.getMobileLanguage(), new OnQuestions(preloader));
    }

    private void questionsSuccess(ArrayList<?> results) {
        // Clearing before adding means a repeated load replaces the list rather than appending to
        // it.
        adapter.clear();
        adapter.addQuestions(results);
        adapter.notifyDataSetChanged();
    }

    /**
     * Carries the preloader into the asynchronous result so done can close it.
     */
    private class OnQuestions implements ListCallback {
        private final Dialog preloader;

        OnQuestions(Dialog preloader) {
            this.preloader = preloader;
        }

        @Override
        public void done(Exception e, ArrayList<?> results) {
            // A result arriving after the activity has started finishing is dropped, so no dialog
            // or snackbar is touched on a closing screen.
            if (isFinishing()) return;
            if (preloader != null && preloader.isShowing()) {
                preloader.dismiss();
            }
            // Every failure, whatever its cause, shows the same error_404 message.
            if (e != null) {
                Utils.ShowSnackBarWithError(FaqActivity.this, getString(R.string.error_404));
            } else {
                questionsSuccess(results);
            }
        }
    }
}
