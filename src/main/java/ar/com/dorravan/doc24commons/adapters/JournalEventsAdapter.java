/*
 * Shows a list of JournalEvent entries in a RecyclerView, inflating the row layout passed as res
 * and filling each row's date, type, optional detail and an open button. The row holder gets its
 * views through ButterKnife, and tapping the open button hands the event to the ObjectSelected
 * listener. The list given to the constructor is used directly, so addEvents appends to that same
 * list until clear swaps in a fresh empty one.
 */
package ar.com.dorravan.doc24commons.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.interfaces.ObjectSelected;
import ar.com.dorravan.doc24commons.model.JournalEvent;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class JournalEventsAdapter extends RecyclerView.Adapter<JournalEventsAdapter.ViewHolder> {

    /**
     * Atributos de clase
     */
    private ArrayList<JournalEvent> events = new ArrayList<>();
    private Context context;
    private int res;
    private ObjectSelected listener;

    //Constructor
    public JournalEventsAdapter(Context context, int res, ArrayList<JournalEvent> ar, ObjectSelected listener ){
        this.context = context;
        this.res = res;
        this.events = ar;
        this.listener = listener;
    }

    @NonNull
    @Override
    public JournalEventsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from( viewGroup.getContext() ).inflate(res, viewGroup, false);
        return new JournalEventsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JournalEventsAdapter.ViewHolder viewHolder, int pos) {

        final JournalEvent event = events.get(pos);

        // The first ten characters are taken as the date part and, for consultations, characters
        // ten to fifteen as the time part, so event.date must hold at least sixteen characters
        // when a consultation id is present and ten otherwise, or substring throws.
        String date = event.date.substring(0,10).trim();
        date = Utils.DateFormatter(date, "dd/mm/yyyy");

        if(event.consultationId == null) {
            viewHolder.eventDate.setText(date);
        }
        else{
            String hour = event.date.substring(10,16).trim();
            viewHolder.eventDate.setText(String.format(context.getResources().getString(R.string.appointment_date), date, hour));
        }
        viewHolder.eventType.setText(event.type);

        // Both branches set visibility because row holders are recycled, and a detail hidden for
        // one event would otherwise stay hidden for the next.
        if(event.observations == null){
            viewHolder.eventDetail.setVisibility(View.GONE);
        }
        else{
            viewHolder.eventDetail.setVisibility(View.VISIBLE);
            viewHolder.eventDetail.setText(event.observations);
        }

        // Only these three type names show the open button, compared without regard to case; a
        // null type throws here.
        if (event.type.equalsIgnoreCase("CONSULTA DE GUARDIA VIRTUAL") ||
                event.type.equalsIgnoreCase("CONSULTA VIRTUAL PROGRAMADA") ||
                event.type.equalsIgnoreCase("CONSULTA DE TEXTO")) {
            viewHolder.openBtt.setVisibility(View.VISIBLE);
            viewHolder.openBtt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        listener.select(event);
                    }
                }
            });
        }
        else {
            viewHolder.openBtt.setVisibility(View.GONE);
        }

        // Runs after the type check so that, when BRAND equals 23, the button is hidden whatever
        // the event type.
        if(CommonApp.BRAND==23){
            viewHolder.openBtt.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    /**
     * Each element is cast to JournalEvent, so any other element type throws ClassCastException;
     * no change notification is sent, so the caller must notify before the new rows appear.
     */
    public void addEvents(ArrayList<?> list){
        for(int i=0; i<list.size(); i++){
            events.add( (JournalEvent) list.get(i) );
        }
    }

    public void clear(){
        events = new ArrayList<>();
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.eventDate) PSTextView eventDate;
        @BindView(R.id.eventType) PSTextView eventType;
        @BindView(R.id.eventDetail) PSTextView eventDetail;
        @BindView(R.id.openBtt) RelativeLayout openBtt;

        public ViewHolder(View v){
            super(v);
            ButterKnife.bind(this,v);
        }
    }
}
