/*
 * Lays out patients two to a row, one PacientsTuple per row, with one PSPacient slot for each of
 * the tuple's two users. onBindViewHolder fills a slot that holds a User with the name, picture,
 * an optional pencil icon in edit mode, and a click that hands that User to the ObjectSelected
 * listener. An empty slot either becomes an add entry that calls the listener with null, or is
 * hidden. addTuples and clear swap the backing list and tell RecyclerView to redraw everything.
 */
package ar.com.dorravan.doc24commons.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.activities.ConsultationHistoryActivity;
import ar.com.dorravan.doc24commons.activities.PersonalHealthActivity;
import ar.com.dorravan.doc24commons.elements.PSPacient;
import ar.com.dorravan.doc24commons.interfaces.ObjectSelected;
import ar.com.dorravan.doc24commons.model.PacientsTuple;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class PacientsTupleAdapter extends RecyclerView.Adapter<PacientsTupleAdapter.ViewHolder> {

    private Context context;
    /**
     * Layout resource inflated for every row; it must contain views with ids pacient1 and
     * pacient2, since the holder binds both.
     */
    private int res;
    private ArrayList<PacientsTuple> tuples = new ArrayList<>();
    private boolean isEditMode = false;
    private boolean enabledAddPeople = true;



    private ObjectSelected listener;

    /**
     * The caller's list is kept by reference, so changes the caller makes appear on the next bind
     * until clear or addTuples swaps in a new list.
     */
    public PacientsTupleAdapter(Context context, int res, ArrayList<PacientsTuple> tuples, ObjectSelected listener) {
        this.context = context;
        this.tuples = tuples;
        this.res = res;
        this.listener = listener;
    }

    /**
     * Returns this so it can be chained after construction; only rows bound afterwards pick up the
     * new mode.
     */
    public PacientsTupleAdapter setEditionMode(boolean editMode){
        this.isEditMode = editMode;
        return this;
    }

    public void setEnabledAddPeople(boolean enabledAddPeople) {
        this.enabledAddPeople = enabledAddPeople;
    }


    @NonNull
    @Override
    public PacientsTupleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(this.context).inflate(this.res, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        final PacientsTuple t = tuples.get(i);
        // Holders are recycled, so both slots are made visible again first; otherwise a slot
        // hidden for an earlier row would stay hidden here.
        viewHolder.pacient1.setVisibility(View.VISIBLE);
        viewHolder.pacient2.setVisibility(View.VISIBLE);
        if(t.pacient1 != null){
            final User pacient1 = t.pacient1;
            // Brand 20 shows the name through setPacientWithComma; every other brand uses
            // setPacient.
            if(CommonApp.BRAND == 20){
                viewHolder.pacient1.setPacientWithComma(pacient1.nombre, pacient1.apellido);
            }else{
                viewHolder.pacient1.setPacient(pacient1.nombre, pacient1.apellido);
            }
            // The thumbnail wins over picUrl; with neither valid, setPicture is not called.
            if(Utils.isValid(pacient1.thumbnailUrl))
                viewHolder.pacient1.setPicture(pacient1.thumbnailUrl, this.context);
            else if(Utils.isValid(pacient1.picUrl))
                viewHolder.pacient1.setPicture(pacient1.picUrl, this.context);
            viewHolder.pacient1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.select(pacient1);
                }
            });
            if(isEditMode)
                viewHolder.pacient1.setFontIcon("{fa-pencil}");
        }else{
            // An empty slot is hidden inside ConsultationHistoryActivity or
            // PersonalHealthActivity, or when adding is disabled; otherwise it becomes the add
            // entry.
            if((this.context instanceof ConsultationHistoryActivity) || (this.context instanceof PersonalHealthActivity) ||
                    !enabledAddPeople){
                viewHolder.pacient1.setVisibility(View.GONE);
            }else{
                viewHolder.pacient1.setInitial("+");
                viewHolder.pacient1.setPacient(R.string.add);
                // The add entry passes null, which is how the listener tells it apart from a
                // chosen patient.
                viewHolder.pacient1.setOnClickListener(view -> listener.select(null));
                // pacient2 is made invisible, keeping its space, and the return skips its binding,
                // so a row whose first slot is empty shows only the add entry.
                viewHolder.pacient2.setVisibility(View.INVISIBLE);
                return;
            }
        }
        if(t.pacient2 != null){
            final User pacient2 = t.pacient2;
            if(CommonApp.BRAND == 20){
                viewHolder.pacient2.setPacientWithComma(pacient2.nombre, pacient2.apellido);
            }else{
                viewHolder.pacient2.setPacient(pacient2.nombre, pacient2.apellido);
            }
            if(Utils.isValid(pacient2.thumbnailUrl))
                viewHolder.pacient2.setPicture(pacient2.thumbnailUrl, this.context);
            else if(Utils.isValid(pacient2.picUrl))
                viewHolder.pacient2.setPicture(pacient2.picUrl, this.context);
            viewHolder.pacient2.setOnClickListener(view -> listener.select(pacient2));
            if(isEditMode)
                viewHolder.pacient2.setFontIcon("{fa-pencil}");
        }else{
            // Same rule as the first slot, but no return is needed since this is the last step of
            // the bind.
            if((this.context instanceof ConsultationHistoryActivity) || (this.context instanceof PersonalHealthActivity) ||
                    !enabledAddPeople){
                viewHolder.pacient2.setVisibility(View.GONE);
            }else{
                viewHolder.pacient2.setInitial("+");
                viewHolder.pacient2.setPacient(R.string.add);
                viewHolder.pacient2.setOnClickListener(view -> listener.select(null));
            }
        }
    }

    /**
     * clear() first installs a fresh empty list, so the incoming tuples replace the old rows
     * instead of appending, and neither the caller's array nor the constructor's list is modified.
     */
    public void addTuples(ArrayList<PacientsTuple> tuples) {
        clear();
        notifyDataSetChanged();
        for (int i = 0; i < tuples.size(); i++) {
            this.tuples.add(tuples.get(i));
        }
        notifyDataSetChanged();
    }

    public void clear(){
        // Replaces the list rather than emptying it, so any list the adapter was given earlier is
        // left intact.
        this.tuples = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tuples.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pacient1)
        PSPacient pacient1;
        @BindView(R.id.pacient2)
        PSPacient pacient2;


        public ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
