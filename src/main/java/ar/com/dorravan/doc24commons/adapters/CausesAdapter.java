/*
 * Lists causes in a RecyclerView. Every entry except the last uses the res layout with the cause
 * text, and the last entry uses the otherRes layout as an "other" choice. Both kinds report the
 * tapped Cause through ObjectSelected.select. The list given to the constructor is used directly:
 * addCauses appends to it, and clear swaps in a new one.
 */
package ar.com.dorravan.doc24commons.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.elements.FontAwesomeIconTextView;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.interfaces.ObjectSelected;
import ar.com.dorravan.doc24commons.model.Cause;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class CausesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<Cause> causes;
    private int res, otherRes;
    private ObjectSelected listener;
    /**
     * Type codes are compared in getItemViewType and onCreateViewHolder, and through
     * holder.getItemViewType in onBindViewHolder.
     */
    private static int SPECIALTY_VIEW = 0;
    private static int OTHER_VIEW = 1;

    public CausesAdapter(Context context, int res, int otherRes, ArrayList<Cause> causes, ObjectSelected listener) {
        this.causes = new ArrayList<>();
        this.context = context;
        this.causes = causes;
        this.res = res;
        this.otherRes = otherRes;
        this.listener = listener;
    }

    /**
     * Casts each element to Cause, so a list holding any other type throws ClassCastException.
     */
    public void addCauses(ArrayList<?> causes) {
        for(int i = 0; i < causes.size(); i++)
            this.causes.add((Cause)causes.get(i));
    }

    public void clear(){
        this.causes = new ArrayList<>();
        this.notifyDataSetChanged();
    }

    /**
     * Example: with three causes, positions 0 and 1 are specialty rows and position 2 is the other
     * row. With a single cause, position 0 is the other row.
     */
    @Override
    public int getItemViewType(int position) {

        // The last entry is the "other" option
        if(position == causes.size()-1) {return OTHER_VIEW;}

        return SPECIALTY_VIEW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = null;

        if (viewType == SPECIALTY_VIEW) {
            v = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
            return new ViewHolderSpecialty(v);
        }

        if(viewType == OTHER_VIEW){
            v = LayoutInflater.from(parent.getContext()).inflate(otherRes, parent, false);
            return new ViewHolderMessage(v);
        }

        // Reached only for a type code that getItemViewType never produces.
        return new ViewHolderSpecialty(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final Cause cause = causes.get(position);

        // holder.getItemViewType returns the type the holder was created with, so each cast
        // matches the holder class built in onCreateViewHolder.
        if(holder.getItemViewType() == SPECIALTY_VIEW){
            ViewHolderSpecialty viewHolderSpecialty = (ViewHolderSpecialty) holder;
            viewHolderSpecialty.causeTextView.setText(cause.cause);
            viewHolderSpecialty.causeView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    // The captured final cause makes the click report the item bound at this
                    // moment.
                    listener.select(cause);
                }
            });
        } else {
            ((ViewHolderMessage)holder).causeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.select(cause);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.causes.size();
    }

    /**
     * The res layout must contain causeTextView, causeView and causePic. causePic is bound but
     * never set here.
     */
    static class ViewHolderSpecialty extends RecyclerView.ViewHolder
    {
        @BindView(R2.id.causeTextView) PSTextView causeTextView;
        @BindView(R2.id.causeView) View causeView;
        @BindView(R2.id.causePic) FontAwesomeIconTextView causePic;

        ViewHolderSpecialty(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The otherRes layout needs only causeView.
     */
    static class ViewHolderMessage extends RecyclerView.ViewHolder
    {
        @BindView(R2.id.causeView) View causeView;

        ViewHolderMessage(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
