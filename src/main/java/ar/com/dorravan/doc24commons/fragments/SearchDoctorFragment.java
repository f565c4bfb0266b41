/*
 * Dialog that edits a SearchFilter in place for the step that opened it: a professional by name or
 * code, a start date, a preferred weekday and an hour range. newInstance stores the step, filter
 * and user in fields, and onCreate dismisses the dialog when the step or the filter is missing.
 * onCreateView fills in defaults, then the setUp methods load the widgets from the filter and
 * attach listeners that write each change straight back into it. The search button asks the step
 * to filter and closes the dialog.
 */
package ar.com.dorravan.doc24commons.fragments;

import android.app.DatePickerDialog;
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
import ar.com.dorravan.doc24commons.adapters.SearchDoctorAdapter;
import ar.com.dorravan.doc24commons.databinding.DialogSearchDoctorBinding;
import ar.com.dorravan.doc24commons.elements.PSBindableView;
import ar.com.dorravan.doc24commons.model.Doctor;
import ar.com.dorravan.doc24commons.model.SearchDocResults;
import ar.com.dorravan.doc24commons.model.SearchFilter;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.Utils;
import ar.com.dorravan.doc24commons.views.AppointmentDoctors;
import ar.com.dorravan.doc24commons.views.AppointmentDoctors2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Appointment search filters (AppointmentDoctors / AppointmentDoctors2): a professional by name
 * (autocomplete) or by Doc24 code, the date from which to look, a preferred day of the week and
 * a time range. "Search" runs the search of the step with the filter.
 */
public class SearchDoctorFragment extends DialogFragment {

    /**
     * This is the caller's own object, and every listener below writes into it, so the step sees
     * changes without anything being returned.
     */
    private SearchFilter filter;
    /**
     * The step that opened the dialog. search, selectDoctor and cleanDoctor check its concrete
     * type before calling it.
     */
    private PSBindableView context;
    private User user;
    private DialogSearchDoctorBinding binding;

    /**
     * The values go into plain fields, not the arguments bundle. A fragment recreated by the
     * system therefore has them null, and onCreate handles that case.
     */
    public static SearchDoctorFragment newInstance(PSBindableView context, SearchFilter filter, User user) {
        SearchDoctorFragment fragment = new SearchDoctorFragment();
        fragment.setFilter(filter)
                .context = context;
        fragment.user = user;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system without its step: nothing to filter
        if (context == null || filter == null) {
            // dismissAllowingStateLoss avoids the exception that a plain dismiss raises once state
            // has been saved.
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogSearchDoctorBinding.inflate(inflater, container, false);
        // These defaults keep the setup calls below from dereferencing null, even after onCreate
        // has asked to dismiss.
        if (filter == null) {
            filter = new SearchFilter();
        }
        // showDate and the date picker read fromDate, so it must be set before setUpDate runs. It
        // defaults to now.
        if (filter.fromDate == null) {
            filter.fromDate = Calendar.getInstance();
        }

        setUpDate();
        setUpDoctor();
        setUpDocCode();
        setUpDay();
        setUpTimes();

        binding.searchBtt.setOnClickListener(v -> search());
        return binding.getRoot();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested before the dialog gets its content, which requestFeature requires.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops references to views that no longer exist; the filter and step fields stay.
        binding = null;
    }

    // Guardamos la clase del filtro
    public SearchDoctorFragment setFilter(SearchFilter filter) {
        this.filter = filter;
        return this;
    }

    public SearchFilter getFilter() {
        return filter;
    }

    /**
     * filter(1) is called on whichever step type matches. With neither type, the dialog just
     * closes.
     */
    private void search() {
        if (context instanceof AppointmentDoctors) {
            ((AppointmentDoctors) context).filter(1);
        } else if (context instanceof AppointmentDoctors2) {
            ((AppointmentDoctors2) context).filter(1);
        }
        dismiss();
    }

    /**
     * Date from which appointments are searched (today or later).
     */
    private void setUpDate() {
        showDate();
        binding.date.setOnClickListener(v -> {
            // Read on each click, so the picker opens on the date currently in the filter.
            Calendar date = filter.fromDate;
            DatePickerDialog dialog = new DatePickerDialog(requireContext(),
                    (picker, year, month, dayOfMonth) -> {
                        // DatePickerDialog months are zero-based like Calendar.MONTH, so they go
                        // in unchanged. The time of day in fromDate is left as it was.
                        filter.fromDate.set(Calendar.YEAR, year);
                        filter.fromDate.set(Calendar.MONTH, month);
                        filter.fromDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        showDate();
                    },
                    date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            // The minimum is one second before now, so earlier days are blocked while today stays
            // selectable.
            dialog.getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis() - 1000);
            dialog.show();
        });
    }

    private void showDate() {
        String date = Utils.DateFormatter(filter.fromDate, getString(R.string.date_format));
        binding.date.setText(getString(R.string.from_colon) + " " + date);
    }

    /**
     * Professional by name. The list comes from searchDoctorAutocomplete (SearchDoctorAdapter);
     * choosing one fixes it in the filter of the step.
     */
    private void setUpDoctor() {
        // This branch returns early, so no adapter or listener below is attached to the name
        // field.
        if (!filter.isDocEditable) {
            // The professional was chosen before (doctor's profile): it cannot be changed here
            binding.docAutocomplete.setText(filter.docName != null ? filter.docName : "");
            binding.docAutocomplete.setEnabled(false);
            binding.docCode.setEnabled(false);
            return;
        }

        // Suggestions start only after four characters have been typed.
        binding.docAutocomplete.setThreshold(4);
        binding.docAutocomplete.setAdapter(
                new SearchDoctorAdapter(getActivity(), R.layout.adapter_doctor_autocomplete, user));
        binding.docAutocomplete.setOnClickListener(v -> binding.docAutocomplete.showDropDown());
        binding.docAutocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Object item = adapterView.getItemAtPosition(i);
                // Only a SearchDocResults.Result becomes a choice: its idPrestador and
                // denominacion fill a new Doctor, which the step receives through selectDoctor.
                if (!(item instanceof SearchDocResults.Result)) {
                    return;
                }
                SearchDocResults.Result result = (SearchDocResults.Result) item;
                Doctor doctor = new Doctor();
                doctor.id = result.idPrestador;
                doctor.name = result.denominacion;
                selectDoctor(doctor);
            }
        });
        binding.docAutocomplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Blank text, spaces included, clears the chosen professional. Any other edit sets
                // pId to -1, so a typed name is not tied to an earlier choice.
                if (editable.toString().trim().isEmpty()) {
                    cleanDoctor();
                } else {
                    filter.pId = -1;
                }
            }
        });
    }

    /**
     * For a step of any other type this does nothing.
     */
    private void selectDoctor(Doctor doctor) {
        if (context instanceof AppointmentDoctors) {
            ((AppointmentDoctors) context).selectDoctor(doctor);
        } else if (context instanceof AppointmentDoctors2) {
            ((AppointmentDoctors2) context).selectDoctor(doctor);
        }
    }

    /**
     * AppointmentDoctors clears the filter itself. Every other step, AppointmentDoctors2 included,
     * only has the name and pId reset here.
     */
    private void cleanDoctor() {
        if (context instanceof AppointmentDoctors) {
            ((AppointmentDoctors) context).cleanSearchFilter();
        } else {
            filter.docName = "";
            filter.pId = -1;
        }
    }

    /**
     * Professional by Doc24 code.
     */
    private void setUpDocCode() {
        // Prefills only when a code is stored; otherwise the field is left as inflated.
        if (filter.docCode != null) {
            binding.docCode.setText(filter.docCode);
        }
        binding.docCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String code = editable.toString().trim();
                // Stores the trimmed code, or null when it is blank: "  AB12 " becomes "AB12" and
                // "   " becomes null.
                filter.docCode = code.isEmpty() ? null : code;
            }
        });
    }

    /**
     * Preferred day of the week: "any day" (-1) or 1 (Monday) to 7 (Sunday).
     */
    private void setUpDay() {
        // Spinner positions double as day numbers, with position 0 as the any-day entry.
        List<String> days = Arrays.asList(getResources().getStringArray(R.array.search_doctor_days));
        setAdapter(binding.filterDay, days);
        // A stored day is used as the position only if it is between 1 and size-1; -1 or anything
        // out of range selects position 0. With preferedDay 3, position 3 is selected.
        binding.filterDay.setSelection(filter.preferedDay > 0 && filter.preferedDay < days.size() ? filter.preferedDay : 0);
        binding.filterDay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Maps back the other way: position 0 stores -1 and position 5 stores 5.
                filter.preferedDay = position == 0 ? -1 : position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Time range: "From:" 00:00..23:00 and "To:" 01:00..24:00; the first item of each means no limit.
     */
    private void setUpTimes() {
        final List<String> fromTimes = new ArrayList<>();
        final List<String> toTimes = new ArrayList<>();
        fromTimes.add(getString(R.string.from_colon));
        toTimes.add(getString(R.string.to_colon));
        // Runs i from 0 to 24. Hour 0 goes only to the From list and hour 24 only to the To list,
        // so each list has 24 hours after its label entry.
        for (int i = 0; i <= 24; i++) {
            // Single digits are padded before formatting, so 7 becomes "07" and 12 stays "12".
            String time = String.format(getString(R.string.time), i < 10 ? "0" + i : String.valueOf(i));
            if (i < 24) {
                fromTimes.add(time);
            }
            if (i > 0) {
                toTimes.add(time);
            }
        }

        setAdapter(binding.filterFromTime, fromTimes);
        setAdapter(binding.filterToTime, toTimes);
        // Stored times are found by exact string match. Null, or a value not in the list, gives
        // -1, which max turns into position 0, meaning no limit.
        binding.filterFromTime.setSelection(Math.max(fromTimes.indexOf(filter.fromTime), 0));
        binding.filterToTime.setSelection(Math.max(toTimes.indexOf(filter.toTime), 0));

        binding.filterFromTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Stores the list's own string, so the indexOf lookup above finds it when the
                // filter is loaded again.
                filter.fromTime = position == 0 ? null : fromTimes.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        binding.filterToTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0, the "To:" label, means no upper limit and stores null.
                filter.toTime = position == 0 ? null : toTimes.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Both spinners use the same closed and open item layouts.
     */
    private void setAdapter(Spinner spinner, List<String> items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), R.layout.element_psspinner, items);
        adapter.setDropDownViewResource(R.layout.element_psspinner_open);
        spinner.setAdapter(adapter);
    }
}
