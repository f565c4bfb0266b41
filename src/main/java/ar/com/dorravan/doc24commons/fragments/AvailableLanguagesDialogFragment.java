/*
 * Shows a non-cancelable dialog with a spinner of languages, headed by a prompt entry, and passes
 * the chosen language's tag to the host when it is an AddConsultationActivity. The constructor
 * keeps the list in a field and also in the arguments bundle, so onCreate can restore it when the
 * system recreates the fragment. The spinner is filled in onViewCreated, after ButterKnife has
 * bound it in onCreateView. Cancel always dismisses, but continue dismisses only after a real
 * language is picked.
 */
package ar.com.dorravan.doc24commons.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.activities.AddConsultationActivity;
import ar.com.dorravan.doc24commons.model.Language;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

public class AvailableLanguagesDialogFragment extends DialogFragment {

    @BindView(R.id.spAvailableLanguage)
    Spinner spAvailableLanguage;

    private ArrayList<Language> availableLanguages;
    private Context context;

    /**
     * The framework uses this no-argument constructor when it recreates the fragment, so both
     * fields start null here and onCreate fills them.
     */
    public AvailableLanguagesDialogFragment() {
    }

    public AvailableLanguagesDialogFragment(Context context, ArrayList<Language> availableLanguages) {
        this.availableLanguages = availableLanguages;
        this.context = context;
        Bundle args = new Bundle();
        args.putSerializable("languages", availableLanguages);
        setArguments(args);
    }

    public static AvailableLanguagesDialogFragment newInstance(Context context, ArrayList<Language> languages) {
        return new AvailableLanguagesDialogFragment(context, languages);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Dialog);
        // A null list means the fragment was rebuilt without the two-argument constructor, so the
        // context comes from the attached host and the list from the "languages" argument.
        if (availableLanguages == null) { // recreated by the system
            context = requireContext();
            availableLanguages = (ArrayList<Language>) requireArguments().getSerializable("languages");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_available_languages, container, false);
        getDialog().setCancelable(false);
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setData();
    }

    @Override
    public void onResume() {
        super.onResume();

        final Window window = getDialog().getWindow();
        // The window is sized to 90% of the screen on each axis, so a 1080-pixel-wide display
        // gives 972 pixels; this is set in onResume, when the dialog window exists.
        final int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90f);
        final int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.90f);
        window.setLayout(width, height);
        window.setGravity(Gravity.CENTER);
    }

    private void setData() {
        // When the list is null or empty, no adapter is set.
        if (availableLanguages != null && availableLanguages.size() > 0) {
            ArrayList<String> languages = new ArrayList<>();

            for (Language language : availableLanguages) {
                languages.add(language.language);
            }
            // The prompt is inserted at index 0 after the names are copied, which shifts every
            // language one place: spinner index 2 is availableLanguages.get(1).
            languages.add(0, getString(R.string.choose_language));

            ArrayAdapter<String> languagesAdapter = new ArrayAdapter<String>(context, R.layout.element_psspinner_arrow_inside, languages);
            languagesAdapter.setDropDownViewResource(R.layout.element_psspinner_open);
            spAvailableLanguage.setAdapter(languagesAdapter);
            spAvailableLanguage.setSelection(0);
        }
    }

    @OnClick(R.id.btnContinueConsultation)
    public void continueConsultation(View view) {
        int position = spAvailableLanguage.getSelectedItemPosition();

        // Index 0 is the prompt, so a snackbar asks for a choice and the dialog stays open.
        if (position == 0) {
            Utils.ShowSnackBarWithInfo(requireActivity(), getString(R.string.please_select_ur_language));
        } else {
            // Position 0 is the "choose language" prompt
            Language language = availableLanguages.get(position - 1);

            // Only an AddConsultationActivity host receives the tag; any other host just sees the
            // dialog close.
            if (getActivity() instanceof AddConsultationActivity) {
                ((AddConsultationActivity) getActivity()).setLanguageConsultation(language.tag);
            }
            // This lets the dialog close even if the host has already saved its state.
            dismissAllowingStateLoss();
        }
    }

    @OnClick(R.id.btnCancelConsultation)
    public void cancelConsultation(View view) {
        // The host is asked to close the consultation before the dialog goes away.
        if (getActivity() instanceof AddConsultationActivity) {
            ((AddConsultationActivity) getActivity()).closeConsultation();
        }
        dismissAllowingStateLoss();
    }
}
