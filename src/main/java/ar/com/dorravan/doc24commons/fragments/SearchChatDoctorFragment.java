/*
 * Shows a search dialog whose controls write straight into a SearchFilter shared with the host
 * screen, then asks that host to search again. newInstance keeps the host view, filter and user in
 * fields. onCreateView wires listeners that read those fields each time they fire, so the host
 * sees filter changes without any return value. The search button calls filter(1) on an
 * AppointmentDoctors or ChatDoctors host and then closes the dialog. Picking an autocomplete
 * suggestion passes the Doctor to a ChatDoctors host. When the filter is null, every edit is
 * dropped.
 */
package ar.com.dorravan.doc24commons.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.adapters.DocsAdapter;
import ar.com.dorravan.doc24commons.elements.PSAutocompleTextView;
import ar.com.dorravan.doc24commons.elements.PSBindableView;
import ar.com.dorravan.doc24commons.elements.PSButton;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.model.Doctor;
import ar.com.dorravan.doc24commons.model.SearchFilter;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.views.AppointmentDoctors;
import ar.com.dorravan.doc24commons.views.ChatDoctors;

import java.util.ArrayList;
import java.util.Calendar;

public class SearchChatDoctorFragment extends DialogFragment {

    private SearchFilter filter;
    private PSBindableView context;
    private User user;

    /**
     * setFilter returns the fragment itself, which lets the context field be assigned in the same
     * chained statement.
     */
    public static SearchChatDoctorFragment newInstance(PSBindableView context, SearchFilter filter, User user) {
        SearchChatDoctorFragment fragment= new SearchChatDoctorFragment();
        fragment.setFilter(filter)
          .context = context;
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
        View view = inflater.inflate(R.layout.dialog_search_chat_doctor, container, false);

        Calendar initial = null;
        if(this.filter == null || this.filter.fromDate == null){
            initial = Calendar.getInstance();
        } else {
            initial = this.filter.fromDate;
        }

        PSEditText docCode= ((PSEditText) view.findViewById(R.id.docCode));
        docCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit stores the whole current text, not just the change, so clearing the
                // field leaves docCode as an empty string.
                if (filter != null) filter.docCode = editable.toString();
            }
        });

        // Builds 24 labels for hours 1 to 24, with each number zero-padded to two digits before it
        // is put into the time string resource, so for example i=7 supplies "07".
        final ArrayList<String> waitingTime = new ArrayList<>();
        for(int i = 1; i <= 24; i++){
            waitingTime.add(String.format(getResources().getString(R.string.time), i < 10 ? "0" + String.valueOf(i) : String.valueOf(i)));
        }

        final Spinner filterWaiting= view.findViewById(R.id.filterWaiting);
        if( filterWaiting != null) {
            final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getContext(), R.layout.element_psspinner, waitingTime);
            spinnerArrayAdapter.setDropDownViewResource(R.layout.element_psspinner_open);
            filterWaiting.setAdapter(spinnerArrayAdapter);
            // The position is waitTime minus one because entry 0 holds hour 1, so a waitTime of 6
            // selects index 5.
            if (filter != null) filterWaiting.setSelection(filter.waitTime - 1);
            filterWaiting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Reads the hour back from the first two characters of the label, so "05…"
                    // gives 5. This only works while the time resource puts the padded number
                    // first.
                    if (filter != null) filter.waitTime = Integer.valueOf(waitingTime.get(i).substring(0, 2));
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }

        ((PSButton)view.findViewById(R.id.searchBtt)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host's type decides which filter call runs. Any other kind of host just
                // closes the dialog without searching.
                if (context instanceof AppointmentDoctors) {
                    ((AppointmentDoctors) context).filter(1);
                } else if (context instanceof ChatDoctors) {
                    ((ChatDoctors) context).filter(1);
                }

                dismiss();
            }
        });

        final PSAutocompleTextView docAutocomplete = view.findViewById(R.id.docAutocomplete);
        // Suggestions appear only after four characters are typed. A tap on the field opens the
        // drop-down whatever the length.
        docAutocomplete.setThreshold(4);
        docAutocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (context instanceof ChatDoctors) {
                    // A chosen suggestion becomes a selection only on a ChatDoctors host. On other
                    // hosts the click does nothing.
                    final Doctor item = (Doctor) adapterView.getItemAtPosition(i);
                    ((ChatDoctors)context).selectDoctor(item);
                }
            }
        });

        docAutocomplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                docAutocomplete.showDropDown();
            }
        });

        docAutocomplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any change to the text resets pId to -1, so a doctor id picked earlier is not
                // kept once the name has been edited.
                if (filter != null) filter.pId = -1;
            }
        });

        docAutocomplete.setAdapter(new DocsAdapter(getActivity(), R.layout.adapter_doctor_item, user,context));
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features have to be requested before the window gets its content, so this runs on
        // the freshly built dialog before the view from onCreateView is attached.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    // Guardamos la clase del filtro
    public SearchChatDoctorFragment setFilter(SearchFilter filter) {
        // Only the reference is replaced. Listeners already wired read this field when they fire,
        // so later edits go to the new filter.
        this.filter = filter;
        return this;
    }
    public SearchFilter getFilter() {
        return filter;
    }
}
