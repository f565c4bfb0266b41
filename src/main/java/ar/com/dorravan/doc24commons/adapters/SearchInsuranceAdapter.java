/*
 * Shows health insurance names suggested by a remote autocomplete search, one text row per result.
 * getFilter always returns the same SearchFilter, whose performFiltering starts a server search
 * for queries of four or more characters. The callback passes non-empty replies through
 * publishResults into addAll, which replaces insuranceList. Short queries, errors and empty
 * replies never change the list, so the previous suggestions stay. At most one request is in
 * flight, and text typed meanwhile waits in pending.
 */
package ar.com.dorravan.doc24commons.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSBindableView;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.model.HealthInsurance;
import ar.com.dorravan.doc24commons.model.User;

import java.util.ArrayList;

public class SearchInsuranceAdapter extends ArrayAdapter<HealthInsurance> implements Filterable {

    private final PSBindableView view = null;
    private SearchFilter filter;
    /**
     * Backing list for getCount, getItem and getView; the superclass's storage is not what is
     * displayed.
     */
    private ArrayList<HealthInsurance> insuranceList = new ArrayList<>();
    private int res;
    /**
     * Overwritten with the controller's current user before each search.
     */
    private User user;


    public SearchInsuranceAdapter(Context context, int res, User user) {
        super(context, res);
        this.res = res;
        this.user = user;
    }

    /**
     * Replaces the contents with list's elements in order and tells observers to redraw; returns
     * this for chaining.
     */
    public SearchInsuranceAdapter addAll(ArrayList<HealthInsurance> list) {
        insuranceList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            insuranceList.add(list.get(i));
        }
        notifyDataSetChanged();
        return this;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return insuranceList.size();
    }

    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getItem(int)
     */
    @Override
    public HealthInsurance getItem(int position) {
        return insuranceList.get(position);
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
            holder.insuranceName = (PSTextView) convertView.findViewById(R.id.txt_item);
            convertView.setTag(holder);
        }
        // Taken from the tag in both branches, so recycled rows skip the findViewById lookup.
        holder = (ViewHolder) convertView.getTag();
        final HealthInsurance item = getItem(position);
        final PSTextView name = holder.insuranceName;
        name.setText(item.name);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (filter == null)
            filter = new SearchFilter();

        return filter;
    }

    private class SearchFilter extends Filter {
        private boolean isFiltering = false;
        /**
         * Newest query typed during a request; it overwrites any earlier waiting one.
         */
        private CharSequence pending;

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Gives the text placed in the input when an insurance is picked.
            return ((HealthInsurance) resultValue).name;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            //Returns the list of insurances whose names respond to the user's query
            results.values = new ArrayList<>();
            results.count = 0;

            if (constraint == null)
                return results;
            // For example, "osd" returns the empty list with no server call; because
            // publishResults ignores a zero count, the rows already shown stay.
            if (constraint.length() < 4)
                return results;

            //ask the server to filter the list and publishes the result
            if (!isFiltering) {
                isFiltering = true;
                user = CommonApp.controller().getCurrentUser();
                // The constraint must be a String because of this cast; the reply arrives later
                // through the callback.
                CommonApp.controller().searchInsuranceAutocomplete(user, (String) constraint, new ListCallback() {
                    @Override
                    public void done(Exception e, ArrayList<?> result) {
                        isFiltering = false;
                        // A newer query exists, so it is searched and this reply is dropped.
                        if (pending != null) { // the text changed meanwhile: search it instead
                            CharSequence next = pending;
                            pending = null;
                            performFiltering(next);
                            return;
                        }
                        if (e != null) {
                            // search errors are ignored
                        } else {
                            // An empty reply is not published, which leaves the earlier
                            // suggestions on screen.
                            if (result.size() > 0) {
                                results.values = result;
                                results.count = result.size();
                                publishResults(constraint, results);
                            }
                        }
                    }
                });
            } else pending = constraint;

            // Empty when a request was started or queued; the framework publishes it, but the
            // count check ignores it.
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Only non-empty results replace the list, so a zero count from any path leaves it
            // unchanged.
            if (results.count > 0) {
                clear();
                addAll((ArrayList<HealthInsurance>) results.values);
            }

        }
    }


    private class ViewHolder {
        public PSTextView insuranceName;
    }
}
