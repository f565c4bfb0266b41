/*
 * Lists a patient's earlier consultations in a RecyclerView, showing each reason and date in the
 * row layout passed as res and handing the tapped entry to the ObjectSelected listener through the
 * search icon. Entries come either as ready PatientConsultations items or flattened out of one
 * PatientConsultations' history. The constructor's list is used directly, so both addConsults
 * overloads append to it until clear replaces it.
 */
package ar.com.dorravan.doc24commons.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.interfaces.ObjectSelected;
import ar.com.dorravan.doc24commons.model.ConsultationDetail;
import ar.com.dorravan.doc24commons.model.PatientConsultations;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

/**
 * Adapter para generar un listado de consultas anteriores de un paciente.
 */
public class PacientConsultationsAdapter extends RecyclerView.Adapter<PacientConsultationsAdapter.ViewHolder> {

    /**
     * Atributos de clase
     */
    private ArrayList<PatientConsultations> consults = new ArrayList<>();
    private Context context;
    private int res;
    private ObjectSelected listener;

    //Constructor
    public PacientConsultationsAdapter(Context context, int res, ArrayList<PatientConsultations> ar, ObjectSelected listener ){
        this.context = context;
        this.res = res;
        this.consults = ar;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from( viewGroup.getContext() ).inflate(res, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int pos) {

        final PatientConsultations consultations = consults.get(pos);

        viewHolder.examTitle.setText(consultations.reason);
        viewHolder.examDate.setText(consultations.date);

        // The lambda captures this row's consultation, so a recycled holder gets a fresh listener
        // on every bind; a null listener makes the tap do nothing.
        viewHolder.iconSee.setOnClickListener(view -> {
            if (listener != null) {
                listener.select(consultations);
            }
        });
    }

    @Override
    public int getItemCount() {
        return consults.size();
    }

    /**
     * Appends without notifying the adapter, so the caller must trigger a refresh for the new rows
     * to appear.
     */
    public void addConsults(ArrayList<PatientConsultations> list){
        consults.addAll(list);
    }
    /**
     * Each history entry becomes a new PatientConsultations copying date, atentionId and reason,
     * with virtualConsultationId stored as consultationId; a null history throws on iteration, and
     * no change notification is sent.
     */
    public void addConsults(PatientConsultations list){
        for (ConsultationDetail.History consultation : list.history){
            PatientConsultations consultations = new PatientConsultations();

            consultations.date = consultation.date;
            consultations.atentionId = consultation.atentionId;
            consultations.consultationId = consultation.virtualConsultationId;
            consultations.reason = consultation.reason;

            consults.add(consultations);
        }
    }

    /**
     * Swaps in a new empty list instead of clearing the old one, so the list passed to the
     * constructor keeps its items.
     */
    public void clear(){
        consults = new ArrayList<>();
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.examDate) PSTextView examDate;
        @BindView(R.id.examTitle) PSTextView examTitle;
        @BindView(R.id.iconSearch) PSBarIcon iconSee;

        public ViewHolder(View v){
            super(v);
            ButterKnife.bind(this,v);
        }
    }
}
