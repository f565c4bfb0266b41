/*
 * Shows doctor search suggestions from a remote autocomplete search, one row per result with name,
 * specialties and logo. getFilter always returns the same SearchFilter. Its performFiltering
 * starts a server search once the query has at least four characters, and the reply goes through
 * publishResults into addAll. addAll replaces the doctors list that getCount, getItem and getView
 * read. The filter keeps at most one request in flight: text typed while waiting is held in
 * pending and searched when the reply arrives.
 */
package ar.com.dorravan.doc24commons.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSBindableView;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.model.SearchDocResults;
import ar.com.dorravan.doc24commons.model.User;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SearchDoctorAdapter extends ArrayAdapter<SearchDocResults.Result> implements Filterable {

    private final PSBindableView view = null;
    private SearchFilter filter;
    /**
     * Backing list for getCount, getItem and getView, so the rows shown come from here and not
     * from the superclass's storage.
     */
    private ArrayList<SearchDocResults.Result> doctors = new ArrayList<>();
    private int res;
    /**
     * Overwritten with the controller's current user before every search, so the constructor's
     * value only holds until the first query.
     */
    private User user;


    public SearchDoctorAdapter(Context context, int res, User user) {
        super(context, res);
        this.res = res;
        this.user = user;
    }

    /**
     * Replaces rather than appends: a new list is filled with test's elements in order, then
     * observers are told to redraw. Returns the adapter so calls can be chained.
     */
    public SearchDoctorAdapter addAll(ArrayList<SearchDocResults.Result> test) {
        doctors = new ArrayList<>();
        for (int i = 0; i < test.size(); i++) {
            doctors.add(test.get(i));
        }
        notifyDataSetChanged();
        return this;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return doctors.size();
    }

    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getItem(int)
     */
    @Override
    public SearchDocResults.Result getItem(int position) {
        return doctors.get(position);
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(res, parent, false);
            holder.doctorImg = (ImageView) convertView.findViewById(R.id.doctorImg);
            holder.doctorName = (PSTextView) convertView.findViewById(R.id.doctorName);
            holder.doctorSpecialties = (PSTextView) convertView.findViewById(R.id.doctorSpecialties);
            convertView.setTag(holder);
        }
        // Read back from the tag in both branches, so a recycled row reuses the child views looked
        // up when it was first inflated.
        holder = (ViewHolder) convertView.getTag();
        final SearchDocResults.Result item = getItem(position);
        final PSTextView name = holder.doctorName;
        final PSTextView specialties = holder.doctorSpecialties;
        final ImageView doctorImg = holder.doctorImg;
        name.setText(item.denominacion);
        // Each specialty is followed by a newline, so ["Cardiology", "Surgery"] gives
        // "Cardiology\nSurgery\n", and an empty list gives empty text.
        String specialtiesString = "";
        for (int i = 0; i < item.especialidades.size() ; i++) {
            specialtiesString += item.especialidades.get(i).name + "\n";
        }
        specialties.setText(specialtiesString);


        // Picasso fetches the logo in the background and sets it on this row's image when it
        // arrives.
        Picasso.with(getContext())
                .load(item.logo).into(doctorImg);

        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (filter == null)
            filter = new SearchFilter();

        return filter;
    }

    private class SearchFilter extends Filter {
        /**
         * True while a server request is out; it stops a second request from starting until the
         * callback clears it.
         */
        private boolean isFiltering = false;
        /**
         * Newest query typed while a request was out; each new one overwrites the last, so older
         * ones are never searched.
         */
        private CharSequence pending;

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Gives the text placed in the input when a suggestion is picked.
            return ((SearchDocResults.Result) resultValue).denominacion;
        }


        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            //Returns the list of doctors that its names respond to the user's query
            results.values = new ArrayList<>();
            results.count = 0;

            if (constraint == null)
                return results;
            // For example, "car" (three characters) returns the empty list without calling the
            // server, and publishResults then shows no rows.
            if (constraint.length() < 4)
                return results;

            //ask the server to filter the list and publishes the result
            if (!isFiltering) {
                isFiltering = true;
                user = CommonApp.controller().getCurrentUser();
                // The constraint is cast to String, so it must be one. The reply comes later
                // through the callback, while this call goes on to return the still-empty results.
                CommonApp.controller().searchDoctorAutocomplete(user, (String) constraint, new ObjectCallback() {
                    @Override
                    public void done(Exception e, Object result) {
                        isFiltering = false;
                        // A newer query exists, so it is searched instead and this reply is
                        // dropped unpublished.
                        if (pending != null) { // the text changed meanwhile: search it instead
                            CharSequence next = pending;
                            pending = null;
                            performFiltering(next);
                            return;
                        }
                        if (e != null) {
                            // search errors are ignored
                        } else {
                            results.values = ((SearchDocResults)result).resultados;
                            results.count = ((SearchDocResults)result).resultados.size();
                            publishResults(constraint, results);
                        }
                    }
                });
            } else pending = constraint;

            // Empty whenever a request was started or queued, so the framework's own publish
            // clears the rows until the reply is published.
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // clear only empties the superclass's storage; the visible rows change because addAll
            // replaces doctors.
            clear();
            addAll((ArrayList<SearchDocResults.Result>)results.values);
        }
    }


    private class ViewHolder {
        public PSTextView doctorName;
        public ImageView doctorImg;
        public PSTextView doctorSpecialties;
    }
}
