/*
 * Yes/no selector built from two inflated buttons. Both button clicks and the optional XML answer
 * attribute go through setAnswer. setAnswer resets both backgrounds, tints the chosen button with
 * iconColor, stores the answer and notifies the listener. setIconColor repaints by running
 * setAnswer again with the stored answer. No listener exists while the constructor runs, so an
 * answer set from XML fires no callback.
 */
package ar.com.dorravan.doc24commons.elements;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.interfaces.BinaryAnswerChange;

public class PSElementBinary extends LinearLayout {
    /**
     * Matching is case-insensitive and the caller's own string is stored, so setAnswer("si") makes
     * getAnswer return "si" rather than this constant.
     */
    public static final String ANSWER_YES = "SI";
    public static final String ANSWER_NO = "NO";

    /**
     * Null until a recognized answer is set; an unrecognized value leaves it unchanged.
     */
    private String answer;
    private BinaryAnswerChange listener;
    private Button yesAnswer, noAnswer;
    /**
     * Starts as colorBinaryQuestion and can be replaced through setIconColor.
     */
    private int iconColor;

    private Context context;
    public PSElementBinary(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this layout is what lets the findViewById calls below find the two buttons.
        inflater.inflate(R.layout.element_psbinary, this, true);

        iconColor = ContextCompat.getColor(context, R.color.colorBinaryQuestion);

        yesAnswer = (Button)findViewById(R.id.yesAnswer);
        yesAnswer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setAnswer(ANSWER_YES);
            }
        });

        noAnswer = (Button)findViewById(R.id.noAnswer);
        noAnswer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setAnswer(ANSWER_NO);
            }
        });

        // Getting attributes from XML
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PSElementBinary);
        String answer = a.getString(R.styleable.PSElementBinary_answer);
        // Runs before any listener can be registered, so this initial answer is never reported.
        if (answer != null) setAnswer(answer);
        a.recycle();
    }

    public PSElementBinary setAnswer(String newAnswer) {
        // The reset comes first so that only the newly chosen button ends up tinted; null returns
        // right after it, with answer unchanged and no callback.
        clear();
        if (newAnswer == null) return this;
        if (newAnswer.equalsIgnoreCase(PSElementBinary.ANSWER_YES)) {
            Drawable notSelectedBackground = ContextCompat.getDrawable(context, R.drawable.background_button_circle);
            Drawable selectedBackground = ContextCompat.getDrawable(context, R.drawable.background_button_circle);
            // SRC_IN replaces the circle's color with iconColor while keeping its alpha, which
            // marks the selected button.
            selectedBackground.setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN));
            yesAnswer.setBackground(selectedBackground);
            noAnswer.setBackground(notSelectedBackground);

            answer = newAnswer;
        } else if (newAnswer.equalsIgnoreCase(PSElementBinary.ANSWER_NO)) {
            Drawable notSelectedBackground = ContextCompat.getDrawable(context, R.drawable.background_button_circle);
            Drawable selectedBackground = ContextCompat.getDrawable(context, R.drawable.background_button_circle);
            selectedBackground.setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN));
            noAnswer.setBackground(selectedBackground);
            yesAnswer.setBackground(notSelectedBackground);

            answer = newAnswer;
        }
        // Fires for any non-null input, passing the stored answer; for an unrecognized value that
        // is the previous answer, or null.
        if (listener != null) listener.change(answer);
        return this;
    }

    public String getAnswer() {
        return answer;
    }

    public void clear() {
        Drawable notSelectedBackground = ContextCompat.getDrawable(context, R.drawable.background_button_circle);
        // One unfiltered drawable instance is set on both buttons.
        yesAnswer.setBackground(notSelectedBackground);
        noAnswer.setBackground(notSelectedBackground);
    }

    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
        // Repaints the current choice in the new color; this also calls the listener again. When
        // no answer is stored, both buttons are only cleared.
        setAnswer(getAnswer());
    }

    /**
     * Replaces any earlier listener; passing null stops callbacks.
     */
    public void setOnChangeListener(BinaryAnswerChange binaryAnswerChange) {
        listener = binaryAnswerChange;
    }
}
