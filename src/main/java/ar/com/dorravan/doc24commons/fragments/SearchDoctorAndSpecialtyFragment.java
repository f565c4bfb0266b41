/*
 * Dialog that inflates the doctor search layout inside a dialog window without a title. The two
 * factories each store a host, either a PSBindableView or an Activity, together with a User,
 * directly in instance fields rather than in an arguments bundle.
 */
package ar.com.dorravan.doc24commons.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSBindableView;
import ar.com.dorravan.doc24commons.model.SearchFilter;
import ar.com.dorravan.doc24commons.model.User;

public class SearchDoctorAndSpecialtyFragment extends DialogFragment {

    private PSBindableView context;
    private Activity activityContext;
    private User user;
    private SearchFilter filter;

    /**
     * Only context is set here; activityContext stays null, and the other factory does the
     * reverse.
     */
    public static SearchDoctorAndSpecialtyFragment newInstance(PSBindableView context, User user) {
        final SearchDoctorAndSpecialtyFragment fragment = new SearchDoctorAndSpecialtyFragment();
        fragment.context = context;
        fragment.user = user;
        return fragment;
    }

    public static SearchDoctorAndSpecialtyFragment newInstance(Activity activityContext, User user) {
        final SearchDoctorAndSpecialtyFragment fragment = new SearchDoctorAndSpecialtyFragment();
        fragment.activityContext = activityContext;
        fragment.user = user;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_doctor, container, false);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must come before the dialog gets its content; onCreateDialog runs before
        // the inflated view is attached, so the title bar can still be removed here.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }
}
