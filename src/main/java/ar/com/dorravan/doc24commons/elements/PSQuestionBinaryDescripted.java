/*
 * Adds a free-text description to the yes/no question, shown only while the answer is yes.
 */
package ar.com.dorravan.doc24commons.elements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pregunta SI / NO que, respondida SI, pide una descripción (p. ej. cuáles alergias).
 */
public class PSQuestionBinaryDescripted extends PSQuestionBinary {

    public PSQuestionBinaryDescripted(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The match ignores case. Any other answer, null included, hides the description again
        // without clearing its text.
        binding.answerElement.setOnChangeListener(answer -> binding.questionDescLayout.setVisibility(
                PSElementBinary.ANSWER_YES.equalsIgnoreCase(answer) ? View.VISIBLE : View.GONE));
    }

    public void setAnswer(String answer) {
        binding.answerElement.setAnswer(answer);
    }

    /**
     * Returns the typed text even while the description is hidden.
     */
    public String getComment() {
        return binding.questionComment.getText().toString();
    }

    public void setComment(String comment) {
        binding.questionComment.setText(comment);
    }
}
