/*
 * Feeds an autocomplete list with doctor search results. Each row shows a doctor's name, their
 * specialties one per line, and a logo that Picasso loads. Typed text goes through SearchFilter,
 * which sends queries of four or more characters to the shared controller's autocomplete search.
 * When that search calls back, publishResults passes the results to addAll, which replaces the
 * adapter's list. getCount, getItem and getView read the adapter's own doctors list, not the base
 * ArrayAdapter storage. A query that arrives while a search is running is kept and searched once
 * that search returns.
 */
package ar.com.dorravan.acasalud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import ar.com.dorravan.acasalud.R;
import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.elements.PSBindableView;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.model.SearchDocResults;
import ar.com.dorravan.doc24commons.model.User;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SearchDoctorAdapter extends ArrayAdapter<SearchDocResults.Result> implements Filterable {
    private final PSBindableView view = null;
    private ArrayList<SearchDocResults.Result> doctors = new ArrayList<>();
    private int res;
    private SearchFilter filter;
    private User user;

    public SearchDoctorAdapter(Context context, int res, User user) {
        super(context, res);
        this.res = res;
        this.user = user;
    }


    /**
     * Replaces the list with a fresh copy of the given items instead of appending, then tells
     * attached views to redraw. It returns the adapter so calls can be chained.
     */
    public SearchDoctorAdapter addAll(ArrayList<SearchDocResults.Result> list) {
        this.doctors = new ArrayList<>();
        this.doctors.addAll(list);

        notifyDataSetChanged();
        return this;
    }


    @Override
    public int getCount() {
        return doctors.size();
    }

    @Override
    public SearchDocResults.Result getItem(int position) {
        return doctors.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View v = view;
        ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row already carries its ViewHolder in its tag, so only new rows are inflated
        // and have their child views looked up.
        if (view == null) {
            holder = new ViewHolder();
            v = inflater.inflate(res, parent, false);
            holder.doctorImg = (ImageView) v.findViewById(R.id.doctorImg);
            holder.doctorName = (PSTextView) v.findViewById(R.id.doctorName);
            holder.doctorSpecialties = (PSTextView) v.findViewById(R.id.doctorSpecialties);
            v.setTag(holder);

        }
        holder = (ViewHolder) v.getTag();
        final SearchDocResults.Result doctor = getItem(position);
        final PSTextView doctorName = holder.doctorName;
        final PSTextView doctorSpecialties = holder.doctorSpecialties;
        final ImageView doctorImg = holder.doctorImg;

        doctorName.setText(doctor.denominacion);
        // Each specialty name is followed by a newline, so specialties A and B give "A\nB\n". An
        // empty list leaves the text empty.
        String spec = "";
        for(int i=0;i<doctor.especialidades.size();i++){
            spec += doctor.especialidades.get(i).name+"\n";
        }
        doctorSpecialties.setText(spec);
        Picasso.with(getContext())
                .load(doctor.logo)
                .into(doctorImg);
        return v;


    }


    /**
     * Built once and then reused, so the filter's isFiltering and pending state carries over from
     * one query to the next.
     */
    @Override
    public Filter getFilter() {
        if (filter == null)
            filter = new SearchFilter();

        return filter;
    }

    private class SearchFilter extends Filter {
        /**
         * isFiltering is true from sending a request until its callback runs. pending keeps only
         * the latest query that arrived in that window.
         */
        private boolean isFiltering = false;
        private CharSequence pending;

        @Override
        public CharSequence convertResultToString(Object result) {
            return ((SearchDocResults.Result) result).denominacion;
        }

        @Override
        protected FilterResults performFiltering(final CharSequence constraint) {
            FilterResults results = new FilterResults();
            results.values = new ArrayList();
            results.count = 0;
            if (constraint == null)
                return results;


            // Shorter queries such as "car" send no request and give an empty result.
            if (constraint.length()<4)
                return results;

            if (isFiltering) {
                pending = constraint;
                return results;
            }

            isFiltering = true;
            // Reads the current user from the controller before each search, replacing the user
            // given to the constructor.
            user = CommonApp.controller().getCurrentUser();

            CommonApp.controller().searchDoctorAutocomplete(user, (String) constraint, new ObjectCallback() {
                public void done(Exception e, Object doctors) {
                    isFiltering = false;
                    if (pending != null) { // the text changed meanwhile: search it instead
                        CharSequence next = pending;
                        pending = null;
                        // The reply for the older query is dropped, and the rerun publishes its
                        // own results from its own callback.
                        performFiltering(next);
                        return;
                    }
                    if (e != null) {
                        return;    //Nothing to do, catching already the error
                    }
                    results.values = ((SearchDocResults) doctors).resultados;
                    results.count =  ((SearchDocResults) doctors).resultados.size();
                    publishResults(constraint, results);

                }
            });

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Empties the base adapter's items. addAll then replaces the doctors list with the new
            // results.
            clear();


            addAll((ArrayList<SearchDocResults.Result>) results.values);
        }
    }

    /**
     * Holds a row's child views so that rebinding a recycled row needs no findViewById lookups.
     */
    private class ViewHolder {

        public PSTextView doctorName;
        public PSTextView doctorSpecialties;
        public ImageView doctorImg;

    }
}
