/*
 * Shows a list of studies in a RecyclerView, with one inflated row per study holding its formatted
 * date, its description and a search icon. Tapping the icon hands that study to the ObjectSelected
 * listener. The adapter holds the list it was given, appends to it with addStudies and swaps it
 * for a new empty list in clear.
 */
package ar.com.dorravan.doc24commons.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.interfaces.ObjectSelected;
import ar.com.dorravan.doc24commons.model.Study;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class StudiesAdapter extends RecyclerView.Adapter<StudiesAdapter.ViewHolder> {

    private ArrayList<Study> studies = new ArrayList<>();
    private Context context;
    private int res;

    /**
     * Type stamped onto every study added by addStudies. Set it before adding, since it defaults
     * to zero.
     */
    public int STUDIES_TYPE;

    private ObjectSelected listener;


    //==============================================================================================
    //    CONSTRUCTORS
    //==============================================================================================


    public StudiesAdapter(Context context, int res, ArrayList<Study> studies, ObjectSelected listener) {
        this.context = context;
        this.studies = studies;
        this.res = res;
        this.listener = listener;
    }

    //===============================================================================================
    //    ADD STUDIES
    //===============================================================================================

    public void addStudies(ArrayList<?> studies) {
        for (int i = 0; i < studies.size(); i++) {
            // The unchecked cast requires each element to be a Study; anything else fails here
            // with a ClassCastException. Appends go into the list passed to the constructor, and
            // no change notification is sent.
            this.studies.add(((ArrayList<Study>)studies).get(i));
            this.studies.get(this.studies.size() - 1).type = STUDIES_TYPE;
        }

    }

    public void clear() {
        // Replaces the list instead of emptying it, so the caller's original list keeps its items,
        // then redraws.
        studies = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public StudiesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);


        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StudiesAdapter.ViewHolder holder, final int position) {
        final Study pacientStudy = studies.get(position);


        // Formats the date with the pattern from the date_format string resource.
        holder.examDate.setText(Utils.DateFormatter(pacientStudy.date, context.getString(R.string.date_format)));


        holder.examTitle.setText(pacientStudy.description);

        // A new listener is attached on each bind, so the click reports the study for this row's
        // current position. A null listener makes the click do nothing.
        holder.iconSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null)
                    listener.select(pacientStudy);
            }
        });

    }

    @Override
    public int getItemCount() {
        return studies.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.examDate)
        PSTextView examDate;


        @BindView(R.id.examTitle)
        PSTextView examTitle;


        @BindView(R.id.iconSearch)
        PSBarIcon iconSee;

        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from the row view.
            ButterKnife.bind(this, view);
        }

    }

}
