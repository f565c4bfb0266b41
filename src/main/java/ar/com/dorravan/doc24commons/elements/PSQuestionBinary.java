/*
 * Shows a question text above a yes/no answer element in a vertical LinearLayout. Callers set the
 * text and the icon colour, then read the answer back.
 */
package ar.com.dorravan.doc24commons.elements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import ar.com.dorravan.doc24commons.databinding.ElementPsquestionbinaryBinding;

/**
 * Pregunta de respuesta SI / NO.
 */
public class PSQuestionBinary extends LinearLayout {

    /**
     * Protected so that subclasses can reach the description area and the answer element.
     */
    protected final ElementPsquestionbinaryBinding binding;

    public PSQuestionBinary(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        binding = ElementPsquestionbinaryBinding.inflate(LayoutInflater.from(context), this, true);
        // The description area starts hidden. This class never shows it; only a subclass such as
        // PSQuestionBinaryDescripted does.
        binding.questionDescLayout.setVisibility(View.GONE);
    }

    public void setQuestion(String question) {
        binding.questionTextView.setText(question);
    }

    public void setIconColor(int color) {
        binding.answerElement.setIconColor(color);
    }

    /**
     * @return {@link PSElementBinary#ANSWER_YES}, {@link PSElementBinary#ANSWER_NO} o null si no respondió
     */
    public String getAnswer() {
        return binding.answerElement.getAnswer();
    }
}
