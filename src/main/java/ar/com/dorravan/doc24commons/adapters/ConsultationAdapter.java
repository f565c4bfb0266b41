/*
 * Feeds a RecyclerView with rows for a list of consultations: each row is inflated from the layout
 * resource given at construction, the row count follows the list size, and callers append batches
 * or empty the list, with each change redrawing every row.
 */
package ar.com.dorravan.doc24commons.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ar.com.dorravan.doc24commons.interfaces.ObjectSelected;
import ar.com.dorravan.doc24commons.model.Consultation;

import butterknife.ButterKnife;

import java.util.ArrayList;

public class ConsultationAdapter extends RecyclerView.Adapter<ConsultationAdapter.ViewHolder> {

    private int res;
    private Context context;
    private ArrayList<Consultation> consultations = new ArrayList<>();
    private ObjectSelected listener;

    public ConsultationAdapter(Context context, int res, ArrayList<Consultation> consultations, ObjectSelected listener) {

        this.context = context;
        // Keeps the caller's list itself, not a copy, so later additions through addConsultation
        // also appear in that list until clear swaps in a new one.
        this.consultations = consultations;
        this.res = res;
        this.listener = listener;
    }

    public void addConsultation(ArrayList<Consultation> consultations) {

        for(int i=0; i < consultations.size(); i++) {

            this.consultations.add(consultations.get(i));
        }
        // A single full refresh after the whole batch, rather than one per item.
        notifyDataSetChanged();
    }

    public void clear() {
        this.consultations = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row view itself.
        final View v = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Consultation consultation = consultations.get(position);
    }

    @Override
    public int getItemCount() {

        return consultations.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View v){

            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
