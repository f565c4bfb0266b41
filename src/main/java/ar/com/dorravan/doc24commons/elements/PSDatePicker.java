/*
 * A compound view that lets the user pick a date with three spinners (day, month and year)
 * inflated from one layout. The class of the hosting context decides whether each list starts with
 * a blank row, a localized hint row, or no extra row. That choice shifts every position-to-value
 * conversion in the class. Changing the month or year rebuilds the day list for that month's
 * length, and keeps the chosen day when it still fits. getDate reads the three spinners back into
 * a Calendar and returns null while any placeholder row is selected; the setters select rows by
 * value.
 */
package ar.com.dorravan.doc24commons.elements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import ar.com.dorravan.doc24commons.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PSDatePicker extends LinearLayout {

    /**
     * Kept so each rebuild can check the context's class again and choose the same kind of prefix
     * row.
     */
    private Context context;
    private Spinner birthdayYear, birthdayMonth, birthdayDate;
    /**
     * Labels behind the year spinner, including any prefix row. They are kept so setYear can
     * search them by value, and they are replaced each time the year list is rebuilt.
     */
    private ArrayList<String> years;
    private OnDateChange dateChangeListener;
    /**
     * Day counts indexed by zero-based month, with February at 28; updateDateView raises February
     * to 29 for years divisible by 4.
     */
    private int[] daysOfMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    public PSDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.element_psdatepicker, this, true);

        // DATES
        birthdayDate = (Spinner)findViewById(R.id.birthdayDate);
        List<String> dates = new ArrayList<String>();
        // The prefix mode is chosen by comparing canonical class names. One activity gets a blank
        // first row, and a second group gets the localized "day" hint. Any other context gets no
        // prefix row, so day positions start at "1".
        if (context.getClass().getCanonicalName().equalsIgnoreCase("ar.com.dorravan.doc24assistcard.activities.SignupActivity"))
            dates.add("");
        else {
            // Outside the first activity, the context must be a ContextThemeWrapper, or this cast
            // throws ClassCastException.
            ContextThemeWrapper mContext = (ContextThemeWrapper) context;
            if (mContext.getBaseContext().getClass().getCanonicalName().equalsIgnoreCase("ar.com.dorravan.doc24assistcard.activities.AddConsultationActivity") ||
                    mContext.getBaseContext().getClass().getCanonicalName().equalsIgnoreCase("ar.com.dorravan.doc24assistcard.activities.PacientsListActivity") ||
                    context.getClass().getCanonicalName().equalsIgnoreCase("com.assistcard.medicoonline.activities.AddConsultationActivity") ||
                    context.getClass().getCanonicalName().equalsIgnoreCase("ar.com.dorravan.doc24.android.activities.MainSharedActivity"))
                dates.add(getResources().getString(R.string.day));
        }
        // No month has been chosen yet, so the day list starts with January's 31 days.
        for (int i = 1; i <= daysOfMonth[0]; i++)  dates.add(String.valueOf(i));

        ArrayAdapter<String> dateAdapter = new ArrayAdapter<String>(context,
                R.layout.element_psspinner_datepicker, dates);
        dateAdapter.setDropDownViewResource(R.layout.element_psspinner_open);
        birthdayDate.setAdapter(dateAdapter);
        // Position 0 is the placeholder when there is one, otherwise day 1.
        birthdayDate.setSelection(0);

        // MONTHS
        birthdayMonth = (Spinner)findViewById(R.id.birthdayMonth);
        ArrayAdapter<CharSequence> monthAdapter = null;
        // The month array follows the same three modes as the day list. setMonth assumes each
        // array holds 12 months plus at most one prefix row.
        if (context.getClass().getCanonicalName().equalsIgnoreCase("ar.com.dorravan.doc24assistcard.activities.SignupActivity"))
            monthAdapter = ArrayAdapter.createFromResource(context,
                    R.array.monthsWithEmptyValue, R.layout.element_psspinner_datepicker);
        else {
            ContextThemeWrapper mContext = (ContextThemeWrapper) context;
            if (mContext.getBaseContext().getClass().getCanonicalName().equalsIgnoreCase("ar.com.dorravan.doc24assistcard.activities.AddConsultationActivity") ||
                    mContext.getBaseContext().getClass().getCanonicalName().equalsIgnoreCase("ar.com.dorravan.doc24assistcard.activities.PacientsListActivity") ||
                    context.getClass().getCanonicalName().equalsIgnoreCase("com.assistcard.medicoonline.activities.AddConsultationActivity") ||
                    context.getClass().getCanonicalName().equalsIgnoreCase("ar.com.dorravan.doc24.android.activities.MainSharedActivity"))
                monthAdapter = ArrayAdapter.createFromResource(context,
                        R.array.monthsWithHintValue, R.layout.element_psspinner_datepicker);
            else
                monthAdapter = ArrayAdapter.createFromResource(context,
                        R.array.months, R.layout.element_psspinner_datepicker);
        }
        monthAdapter.setDropDownViewResource(R.layout.element_psspinner_open);
        birthdayMonth.setAdapter(monthAdapter);

        // YEARS
        birthdayYear = (Spinner)findViewById(R.id.birthdayYear);
        // The year list is built before the listeners are attached.
        updateYearView();

        // SETTING LISTENER
        dateChangeListener = new OnDateChange();
        // Only month and year get the listener, because only they change how many days are valid;
        // picking a day rebuilds nothing.
        birthdayMonth.setOnItemSelectedListener(dateChangeListener);
        birthdayYear.setOnItemSelectedListener(dateChangeListener);
    }

    /**
     * Takes a zero-based month and a numeric year and replaces the day adapter with the prefix row
     * plus one label per valid day. For example, month 1 and a year divisible by 4 give 29 days,
     * which is 30 rows in hint mode.
     */
    private void updateDateView(int month, int year) {
        // The position is read before setAdapter replaces the list, so the old choice can be
        // restored below.
        int actualPosition = birthdayDate.getSelectedItemPosition();

        List<String> dates = new ArrayList<String>();
        if (context.getClass().getCanonicalName().equalsIgnoreCase("ar.com.dorravan.doc24assistcard.activities.SignupActivity"))
            dates.add("");
        else if (((ContextThemeWrapper) context).getBaseContext().getClass().getCanonicalName().equalsIgnoreCase("ar.com.dorravan.doc24assistcard.activities.AddConsultationActivity") ||
                ((ContextThemeWrapper) context).getBaseContext().getClass().getCanonicalName().equalsIgnoreCase("ar.com.dorravan.doc24assistcard.activities.PacientsListActivity") ||
                context.getClass().getCanonicalName().equalsIgnoreCase("com.assistcard.medicoonline.activities.AddConsultationActivity") ||
                context.getClass().getCanonicalName().equalsIgnoreCase("ar.com.dorravan.doc24.android.activities.MainSharedActivity"))
            dates.add(getResources().getString(R.string.day));

        int maxDate = daysOfMonth[month];
        if (month == 1 && year % 4 == 0) maxDate = 29;

        for (int i = 1; i <= maxDate; i++) dates.add(String.valueOf(i));

        ArrayAdapter<String> dateAdapter = new ArrayAdapter<String>(context,
                R.layout.element_psspinner_datepicker, dates);
        dateAdapter.setDropDownViewResource(R.layout.element_psspinner_open);
        birthdayDate.setAdapter(dateAdapter);

        // With a prefix row, position p is day p, so the choice is lost only when p - 1 >=
        // maxDate. Without one, position p is day p + 1, so the test is p >= maxDate. For example,
        // day 31 in hint mode sits at position 31; switching to April gives 30 >= 30, so it
        // resets. Day 30 at position 30 gives 29 >= 30, false, so it is kept.
        boolean needToResetChosenDate = (context.getClass().getCanonicalName().equalsIgnoreCase("ar.com.dorravan.doc24assistcard.activities.SignupActivity") || ((ContextThemeWrapper) context).getBaseContext().getClass().getCanonicalName().equalsIgnoreCase("ar.com.dorravan.doc24assistcard.activities.AddConsultationActivity") || ((ContextThemeWrapper) context).getBaseContext().getClass().getCanonicalName().equalsIgnoreCase("ar.com.dorravan.doc24assistcard.activities.PacientsListActivity") || context.getClass().getCanonicalName().equalsIgnoreCase("com.assistcard.medicoonline.activities.AddConsultationActivity") || context.getClass().getCanonicalName().equalsIgnoreCase("ar.com.dorravan.doc24.android.activities.MainSharedActivity")) ? actualPosition - 1 >= maxDate : actualPosition >= maxDate;

        // A reset lands on the placeholder in prefixed modes, or on day 1 otherwise.
        birthdayDate.setSelection(needToResetChosenDate ? 0 : actualPosition);
    }

    /**
     * Fills the year spinner with every year from 1901 through the current calendar year, after
     * the same prefix row logic as the day list.
     */
    private void updateYearView() {
        int maxYear = Calendar.getInstance().get(Calendar.YEAR);

        years = new ArrayList<String>();
        if (context.getClass().getCanonicalName().equalsIgnoreCase("ar.com.dorravan.doc24assistcard.activities.SignupActivity"))
            years.add("");
        else if (((ContextThemeWrapper) context).getBaseContext().getClass().getCanonicalName().equalsIgnoreCase("ar.com.dorravan.doc24assistcard.activities.AddConsultationActivity") ||
                ((ContextThemeWrapper) context).getBaseContext().getClass().getCanonicalName().equalsIgnoreCase("ar.com.dorravan.doc24assistcard.activities.PacientsListActivity") ||
                context.getClass().getCanonicalName().equalsIgnoreCase("com.assistcard.medicoonline.activities.AddConsultationActivity") ||
                context.getClass().getCanonicalName().equalsIgnoreCase("ar.com.dorravan.doc24.android.activities.MainSharedActivity"))
            years.add(getResources().getString(R.string.year));

        int minYear = 1901;
        for (int i = minYear; i <= maxYear; i++) years.add(String.valueOf(i));
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(context,
                R.layout.element_psspinner_datepicker, years);
        yearAdapter.setDropDownViewResource(R.layout.element_psspinner_open);
        birthdayYear.setAdapter(yearAdapter);
        // The last row, the current year, starts selected.
        birthdayYear.setSelection(birthdayYear.getCount() - 1);
    }

    /**
     * Replaces the year list with the range from yearsDiff years before the current year up to two
     * years after it. With a current year Y and yearsDiff 5 that is Y-5 through Y+2, eight years
     * plus any prefix row, and Y+2 is selected.
     */
    public void setOnlyLastYears(int yearsDiff) {
        int maxYear = Calendar.getInstance().get(Calendar.YEAR);

        years = new ArrayList<String>();
        if (context.getClass().getCanonicalName().equalsIgnoreCase("ar.com.dorravan.doc24assistcard.activities.SignupActivity"))
            years.add("");
        else if (((ContextThemeWrapper) context).getBaseContext().getClass().getCanonicalName().equalsIgnoreCase("ar.com.dorravan.doc24assistcard.activities.AddConsultationActivity") ||
                ((ContextThemeWrapper) context).getBaseContext().getClass().getCanonicalName().equalsIgnoreCase("ar.com.dorravan.doc24assistcard.activities.PacientsListActivity") ||
                context.getClass().getCanonicalName().equalsIgnoreCase("com.assistcard.medicoonline.activities.AddConsultationActivity"))
            years.add(getResources().getString(R.string.year));

        int minYear = maxYear - yearsDiff;
        for (int i = minYear; i <= (maxYear + 2); i++) years.add(String.valueOf(i));
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(context,
                R.layout.element_psspinner_datepicker, years);
        yearAdapter.setDropDownViewResource(R.layout.element_psspinner_open);
        birthdayYear.setAdapter(yearAdapter);
        birthdayYear.setSelection(birthdayYear.getCount() - 1);
    }

    /**
     * Shared month/year listener that turns the current selections into a zero-based month and a
     * numeric year, then rebuilds the day list.
     */
    private class OnDateChange implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // In prefixed modes one is subtracted from the month position, and the placeholder at
            // 0 is treated as January. Otherwise the position already is the zero-based month.
            int month = (context.getClass().getCanonicalName().equalsIgnoreCase("ar.com.dorravan.doc24assistcard.activities.SignupActivity") || ((ContextThemeWrapper) context).getBaseContext().getClass().getCanonicalName().equalsIgnoreCase("ar.com.dorravan.doc24assistcard.activities.AddConsultationActivity") || ((ContextThemeWrapper) context).getBaseContext().getClass().getCanonicalName().equalsIgnoreCase("ar.com.dorravan.doc24assistcard.activities.PacientsListActivity") || context.getClass().getCanonicalName().equalsIgnoreCase("com.assistcard.medicoonline.activities.AddConsultationActivity") || context.getClass().getCanonicalName().equalsIgnoreCase("ar.com.dorravan.doc24.android.activities.MainSharedActivity")) ? (birthdayMonth.getSelectedItemPosition() != 0) ? birthdayMonth.getSelectedItemPosition() - 1 : 0 : birthdayMonth.getSelectedItemPosition();
            try {
                // When the year row is blank or the hint, parseInt throws and the catch below
                // leaves the day list unchanged.
                int year = Integer.parseInt((String) birthdayYear.getSelectedItem());
                updateDateView(month, year);
            } catch (NumberFormatException ex) { }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Starts from the current moment and overwrites month, day and year, so the time-of-day fields
     * keep the present time. It returns null as soon as any of the three spinners shows a
     * placeholder.
     */
    public Calendar getDate() {
        Calendar date = Calendar.getInstance();
        if (context.getClass().getCanonicalName().equalsIgnoreCase("ar.com.dorravan.doc24assistcard.activities.SignupActivity") || ((ContextThemeWrapper) context).getBaseContext().getClass().getCanonicalName().equalsIgnoreCase("ar.com.dorravan.doc24assistcard.activities.AddConsultationActivity") || ((ContextThemeWrapper) context).getBaseContext().getClass().getCanonicalName().equalsIgnoreCase("ar.com.dorravan.doc24assistcard.activities.PacientsListActivity") || context.getClass().getCanonicalName().equalsIgnoreCase("com.assistcard.medicoonline.activities.AddConsultationActivity") || context.getClass().getCanonicalName().equalsIgnoreCase("ar.com.dorravan.doc24.android.activities.MainSharedActivity")) {
            // In prefixed modes, month position 0 is the placeholder, so there is no date yet.
            if (birthdayMonth.getSelectedItemPosition() == 0) return null;
            date.set(Calendar.MONTH, birthdayMonth.getSelectedItemPosition() - 1);
        } else date.set(Calendar.MONTH, birthdayMonth.getSelectedItemPosition());
        String dateTxt = (String) birthdayDate.getSelectedItem();
        String day = getResources().getString(R.string.day);
        // A day row is a placeholder when it is empty or equals the localized "day" hint; anything
        // else is parsed as the day number.
        if (dateTxt == null || dateTxt.equalsIgnoreCase("") || dateTxt.equalsIgnoreCase(day)) return null;
        date.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dateTxt));

        String yearTxt = (String) birthdayYear.getSelectedItem();
        String year = getResources().getString(R.string.year);
        // The year row is checked the same way against the localized "year" hint.
        if (yearTxt == null || yearTxt.equalsIgnoreCase("") || yearTxt.equalsIgnoreCase(year)) return null;
        date.set(Calendar.YEAR, Integer.valueOf(yearTxt));
        return date;
    }

    /**
     * Selects row 0 in every spinner. That is the placeholder in prefixed modes, and otherwise day
     * 1, January and the earliest listed year; the month and year changes also trigger a day
     * rebuild through the listener.
     */
    public void clear() {
        birthdayDate.setSelection(0);
        birthdayYear.setSelection(0);
        birthdayMonth.setSelection(0);
    }

    /**
     * Linear search by parsed label. When no row matches, the selection stays as it was. It
     * returns this so calls can be chained.
     */
    public PSDatePicker setYear(int year) {
        for (int i=0; i < years.size(); i++) {
            int cYear;
            try {
                cYear = Integer.parseInt(years.get(i));
            } catch (NumberFormatException ex) {
                // placeholder entries ("" or the year hint) are not years
                continue;
            }
            if (cYear == year) birthdayYear.setSelection(i);
        }
        return this;
    }

    /**
     * The month is zero-based, and count minus 12 is the size of the prefix row (0 or 1). For
     * example, with a hint row the count is 13, so month 2 selects position 3.
     */
    public PSDatePicker setMonth(int month) {
        // the list may begin with an empty or hint row
        this.birthdayMonth.setSelection(month + birthdayMonth.getCount() - 12);
        return this;
    }

    /**
     * Selects by the day's text label, so the prefix row needs no offset; ArrayAdapter.getPosition
     * returns -1 when the label is not in the current list.
     */
    public PSDatePicker setDate(int date) {
        birthdayDate.setSelection(((ArrayAdapter<String>) birthdayDate.getAdapter()).getPosition(String.valueOf(date)));
        return this;
    }

    /**
     * Resets the picker to its placeholder or first rows through clear.
     */
    public void setDefaultDate() {
        clear();
    }
}
