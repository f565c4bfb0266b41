/*
 * Lists Question entries in a RecyclerView, each row showing the question, its answer and an arrow
 * icon. Tapping the question or the icon toggles the answer between shown and gone and turns the
 * arrow. On expanding, it reports a screen view to analytics through CommonApp. Rows come from the
 * list given at construction: addQuestions appends to it, and clear replaces it with an empty list
 * and redraws.
 */
package ar.com.dorravan.doc24commons.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSQuestionIcon;
import ar.com.dorravan.doc24commons.model.Question;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class QuestionsAdapter  extends RecyclerView.Adapter<QuestionsAdapter.ViewHolder> {
    private Context context;
    private int res;
    private ArrayList<Question> questions = new ArrayList<>();

    public QuestionsAdapter(Context context, int res, ArrayList<Question> questions) {
        this.context = context;
        this.questions = questions;
        this.res = res;
    }

    /**
     * Each element is cast to Question in turn, so a non-Question element throws
     * ClassCastException, and the items before it stay added.
     */
    public void addQuestions(ArrayList<?> questions) {
        for (int i = 0; i < questions.size(); i++) {
            this.questions.add((Question) questions.get(i));
        }
    }

    public void clear(){
        this.questions = new ArrayList<>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public QuestionsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(this.res, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        Question q = questions.get(i);
        viewHolder.questionTextView.setText(q.pregunta);
        viewHolder.answerTextView.setText(q.respuesta);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The open state is kept only in the answer's visibility: any state other than
                // VISIBLE (GONE or INVISIBLE) counts as collapsed, so the tap expands.
                final boolean expand = viewHolder.answerTextView.getVisibility() != View.VISIBLE;
                // Example: a collapsed row's tap gives expand true and turns the arrow to -180
                // degrees over 200 ms; the next tap turns it back to 0. rotation() sets an
                // absolute angle, so taps alternate between these two values instead of adding up.
                final int rotate = expand ? -180 : 0;

                viewHolder.answerTextView.setVisibility(expand ? View.VISIBLE : View.GONE);
                viewHolder.questionIcon.animate().rotation(rotate).setDuration(200);
                if(expand){
                    // Only expanding sends an event, named "Faq " plus the question text;
                    // collapsing sends nothing.
                    CommonApp.sendScreenToAnalytics(context.getApplicationContext(), "Faq " + q.pregunta);
                }
            }
        };
        // One shared listener on both views, so tapping either toggles the same row.
        viewHolder.questionIcon.setOnClickListener(listener);
        viewHolder.questionTextView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.question)
        TextView questionTextView;

        @BindView(R.id.answer)
        TextView answerTextView;

        @BindView(R.id.arrowIcon)
        PSQuestionIcon questionIcon;

        public ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
