/*
 * Shows a list of specialties in a RecyclerView, one row per entry inflated from the layout
 * resource given to the constructor, and reports taps to the ObjectSelected listener. The list
 * passed in is kept by reference: addSpecialties appends to it, and clear swaps in an empty list
 * and refreshes. Each bind first makes the row's views visible, then fills either a placeholder
 * row for a null entry or a capitalized name. The ViewHolder binds its views by id with
 * ButterKnife, so the layout must contain those ids.
 */
package ar.com.dorravan.doc24commons.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.FontAwesomeIconTextView;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.interfaces.ObjectSelected;
import ar.com.dorravan.doc24commons.model.Specialty;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.joanzapata.iconify.widget.IconTextView;

import java.util.ArrayList;

public class SpecialtyAdapter extends RecyclerView.Adapter<SpecialtyAdapter.ViewHolder> {

    private ArrayList<Specialty> specialties;
    private Context context;
    /**
     * Layout resource id that every row is inflated from.
     */
    private int res;
    private boolean frecuent;
    /**
     * Receives the tapped Specialty, or null from the placeholder row.
     */
    private ObjectSelected listener;

    //==============================================================================================
    //    CONSTRUCTORS
    //==============================================================================================
    public SpecialtyAdapter(Context context, int res, boolean frecuent, ArrayList<Specialty> specialties, ObjectSelected listener) {
        this.context = context;
        this.specialties = specialties;
        this.res = res;
        this.frecuent = frecuent;
        this.listener = listener;
    }

    //===============================================================================================
    //    ADD SPECIALTIES
    //===============================================================================================

    public void addSpecialties(ArrayList<?> specialties) {
        // A null argument leaves the list untouched; other elements are cast to Specialty.
        if (specialties == null) return;
        this.specialties.addAll((ArrayList<Specialty>)specialties);
    }

    public void clear() {
        // A new list is used instead of clearing the old one, so the caller's list passed to the
        // constructor keeps its contents.
        specialties = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public SpecialtyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
            // attachToRoot is false because the RecyclerView adds the row itself.
            view = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);

        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(SpecialtyAdapter.ViewHolder holder, final int position) {
        final Specialty specialty = specialties.get(position);
        // Rows are recycled, so views hidden for a placeholder must be shown again before reuse.
        holder.specialtyView.setVisibility(View.VISIBLE);
        holder.specialtyTextView.setVisibility(View.VISIBLE);
        holder.specialtyPic.setVisibility(View.VISIBLE);
        // a null entry stands for the "choose specialty" item
        if (specialty == null ) {

            // When CommonApp.BRAND is 12 the placeholder row is hidden entirely and gets no click
            // handler.
            if (CommonApp.BRAND != 12) {
                holder.specialtyTextView.setText(R.string.choose_specialty);
                holder.specialtyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.select(null);
                    }
                });
                holder.specialtyPic.setText(context.getString(R.string.fa_search));
            } else {
                holder.specialtyView.setVisibility(View.GONE);
                holder.specialtyTextView.setVisibility(View.GONE);
                holder.specialtyPic.setVisibility(View.GONE);
            }
            // Stops here so the name handling below never reads a null specialty.
            return;

        }

        String specialtyName = specialty.name.toLowerCase();
        // The first letter is upper-cased after lowering the whole name, e.g. "CARDIOLOGÍA"
        // becomes "cardiología" and then "Cardiología"; the name must hold at least one character
        // for charAt(0).
        specialtyName = String.valueOf(Character.toUpperCase(specialtyName.charAt(0))) + specialtyName.substring(1);
        holder.specialtyTextView.setText(specialtyName);
        holder.specialtyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.select(specialty);
            }
        });

    }

    @Override
    public int getItemCount() {
        return specialties.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.specialtyTextView)
        PSTextView specialtyTextView;


        @BindView(R.id.specialtyView)
        View specialtyView;


        @BindView(R.id.specialtyPic)
        FontAwesomeIconTextView specialtyPic;

        @BindView(R.id.iconT)
        IconTextView iconT;

        @BindView(R.id.backgroundAdapter)
        LinearLayout backgroundAdapter;

        public ViewHolder(View view) {
            super(view);
            // Fills every @BindView field from the inflated row.
            ButterKnife.bind(this, view);
        }

    }

}
