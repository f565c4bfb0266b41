/*
 * Backs a doctor search list: each row shows one doctor's name, and typing text runs a remote
 * doctor search for the given user. The filter returns an empty result at once and starts an
 * asynchronous search, whose callback later fills the same result object and publishes it.
 * Publishing replaces the adapter's own doctor list through addAll, which refreshes the rows. A
 * flag and one pending query keep at most one search running, and only the newest text typed
 * meanwhile is searched next.
 */
package ar.com.dorravan.doc24commons.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSBindableView;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.model.Doctor;
import ar.com.dorravan.doc24commons.model.User;

import java.util.ArrayList;

public class DocsAdapter extends ArrayAdapter<Doctor> implements Filterable {

    /**
     * Row data read by getCount, getItem and getView; addAll swaps in a new list rather than
     * changing this one.
     */
    private ArrayList<Doctor> doctors = new ArrayList<>();
    private final int res;
    private final PSBindableView view;
    private final User user;
    private DocsFilter filter;

    public DocsAdapter(Context context, int resource, User user, PSBindableView view) {
        super(context, resource);
        this.view = view;
        this.res = resource;
        this.user = user;
    }


    /**
     * Copies the references into a fresh list, so later changes to the caller's list do not alter
     * the rows; returns this for chaining.
     */
    public DocsAdapter addAll(ArrayList<Doctor> contacts) {

        this.doctors = new ArrayList<>();
        for (int i=0; i < contacts.size(); i++) {

            this.doctors.add(contacts.get(i));
        }
        notifyDataSetChanged();
        return this;
    }

    @Override
    public int getCount() {
        return doctors.size();
    }

    @Override
    public Doctor getItem(int position) {
        return doctors.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder viewHolder = null;

        // A new row caches its name view in the tag, and a recycled row reuses that cached view
        // instead of searching again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(res, parent, false);
            viewHolder.docTextView = (TextView)convertView.findViewById(R.id.docName);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // Get data
        Doctor contact = getItem(position);

        // Set Data
        ((PSTextView) viewHolder.docTextView).setText(contact.name);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new DocsFilter();
        }
        return filter;
    }

    private class ViewHolder {
        public TextView docTextView;
    }

    private class DocsFilter extends Filter {

        /**
         * Shared between performFiltering and the search callback to keep only one search in
         * flight.
         */
        private boolean isFiltering = false;
        private CharSequence pending;

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((Doctor)resultValue).name;
        }

        @Override
        protected FilterResults performFiltering(final CharSequence constraint) {

            final FilterResults results = new FilterResults();
            results.values = new ArrayList<Doctor>();
            results.count = 0;

            if (constraint == null) {
                return results;
            }
            // Short text never searches: "car" yields an empty result, while "card" starts a
            // search.
            if (constraint.length() < 4) {
                return results;
            }

            // Each newer text replaces the last pending one, so typing "cardi" then "cardio"
            // during a search keeps only "cardio".
            if (isFiltering) {
                pending = constraint;
                return results;
            }
            isFiltering = true;

            CommonApp.controller().searchDocs(user, (String) constraint, new ListCallback() {
                @Override
                public void done(Exception e, ArrayList<?> values) {

                    isFiltering = false;
                    if (pending != null) { // the text changed meanwhile: search it instead
                        CharSequence next = pending;
                        pending = null;
                        // The returned result is ignored; this new search publishes through its
                        // own callback, and the finished search's values are dropped.
                        performFiltering(next);
                        return;
                    }
                    if (e != null) {
                        return;
                    }

                    // Fills the object already returned empty, then publishes it directly once the
                    // search ends.
                    results.values = values;
                    results.count = values.size();

                    publishResults(constraint, results);
                }
            });

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            clear();
            addAll((ArrayList<Doctor>)results.values);
        }
    }
}
