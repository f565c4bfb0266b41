/*
 * Draws a horizontal progress bar of 2 to 6 rounded segments with one highlighted step, set up
 * from XML attributes and redrawn through setStep or setSteps. The constructor inflates the
 * container layout, reads the segment count, the current step and three highlight drawables, and
 * passes the clamped values to redraw. redraw stores the count and step, then rebuilds every
 * segment view and the spacers between them from scratch, so after each setter the bar matches its
 * arguments.
 */
package ar.com.dorravan.doc24commons.elements;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.Utils;

public class PSSteps extends LinearLayout {
    private final LinearLayout container;
    /**
     * Count and 1-based highlighted step from the last redraw; setStep reuses STEPS, so the count
     * survives a change of step.
     */
    private int STEPS = 4;
    private int STEP = 0;
    private Context context;

    /**
     * Drawables for a highlighted first, middle or last segment; the constructor replaces them
     * with the backLeft, backCenter and backRight attributes when those are given.
     */
    private int backLeft = R.drawable.step_left;
    private int backCenter = R.drawable.step_middle;
    private int backRight = R.drawable.step_right;

    public PSSteps(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.element_pssteps, this, true);

        container = (LinearLayout) findViewById(R.id.stepsContainer);

        // Obtens los atributos del XML
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PSSteps);

        // Without attributes the bar shows 6 segments and step 0, which matches no segment, so
        // every segment starts white.
        int s = a.getInteger(R.styleable.PSSteps_steps, 6);
        int t = a.getInteger(R.styleable.PSSteps_step, 0);

        backLeft = a.getResourceId(R.styleable.PSSteps_backLeft, R.drawable.step_left);
        backCenter = a.getResourceId(R.styleable.PSSteps_backCenter, R.drawable.step_middle);
        backRight = a.getResourceId(R.styleable.PSSteps_backRight, R.drawable.step_right);

        // Dibuja
        redraw(validSteps(s), validStep(t));
    }

    /**
     * Rebuilds the bar from scratch. Example: number 4 and step 2 give a white left segment, a
     * highlighted middle, a white middle and a white right, with 3 spacers between them, so the
     * container holds 7 children.
     */
    private void redraw(int number, int step) {
        STEPS = number;
        STEP = step;

        int stepsMarginDP = 1;
        int stepWidthDP = 18;
        int stepHeightDP = 6;

        // Segment width depends on the count: 4 segments get 20dp, 3 get 24dp and 2 get 36dp,
        // while 5 or 6 keep 18dp; the height stays 6dp and the spacers are 1dp squares.
        switch (number) {
            case 4:
                stepWidthDP = 20;
                break;
            case 3:
                stepWidthDP = 24;
                break;
            case 2:
                stepWidthDP = 36;
                break;
            default:
                break;
        }

        // Converts the dp sizes to pixels for this context's screen density before the layout
        // params are built.
        int STEP_WIDTH = Utils.DIP(context, stepWidthDP);
        int STEP_HEIGHT = Utils.DIP(context, stepHeightDP);
        int Padding = Utils.DIP(context, stepsMarginDP);

        // Quito los View anteriores
        int cc = container.getChildCount();

        for (int j = 0; j < cc; j++) {
            container.removeView(container.getChildAt(j));
        }

        container.removeAllViews();

        // Añado los Views
        for (int i = 1; i <= number; i++) {
            View v = new View(context);

            LinearLayoutCompat.LayoutParams rlp = new LinearLayoutCompat.LayoutParams(STEP_WIDTH, STEP_HEIGHT);

            v.setLayoutParams(rlp);

            int backgroundSelector = R.drawable.white_step_middle;

            // Si es el primero o el ultimo el backgroundSelector es primero o
            // ultimo
            if (i == 1) {
                // The first and last segments use left and right shapes and the rest use middle
                // shapes; the segment equal to step takes the configured drawable, and the others
                // take a white variant.
                if (i == step) {
                    backgroundSelector = backLeft;
                } else {
                    backgroundSelector = R.drawable.white_step_left;
                }
            } else if (i == number) {
                if (i == step) {
                    backgroundSelector = backRight;
                } else {
                    backgroundSelector = R.drawable.white_step_right;
                }
            } else {
                if (i == step) {
                    backgroundSelector = backCenter;
                } else {
                    backgroundSelector = R.drawable.white_step_middle;
                }
            }

            v.setBackgroundResource(backgroundSelector);
            User currentuser = CommonApp.controller().getCurrentUser();
            // Only highlighted segments are tinted with WELLNESS_COLOR_SECONDARY, and only when
            // the current user is non-null and getIsFromWellnessTest() returns 1; otherwise the
            // drawable keeps its own colors.
            if (currentuser != null && currentuser.getIsFromWellnessTest() == 1 && (backgroundSelector == backLeft || backgroundSelector == backCenter || backgroundSelector == backRight))
                 v.getBackground().setColorFilter(new PorterDuffColorFilter(CommonApp.WELLNESS_COLOR_SECONDARY, PorterDuff.Mode.SRC_IN));
            
            container.addView(v);

            // Separador, salvo despues del ultimo paso
            if (i >= 1 && i < number) {
                // A spacer follows every segment except the last, so n segments get n - 1 gaps.
                View spacer = new View(context);
                LinearLayoutCompat.LayoutParams rlp2 = new LinearLayoutCompat.LayoutParams(Padding, Padding);

                spacer.setLayoutParams(rlp2);

                container.addView(spacer);
            }
        }
    }

    /**
     * Keeps the current count and only moves the highlight; the step is clamped to 0..6, and a
     * step above the count highlights no segment.
     */
    public void setStep(int step) {
        step = validStep(step);

        redraw(STEPS, step);
    }

    public void setSteps(int steps, int step) {
        int count = validSteps(steps);

        step = validStep(step);

        redraw(count, step);
    }

    /**
     * Resets the highlight to step 0, so no segment is highlighted.
     */
    public void setSteps(int count) {
        setSteps(count, 0);
    }

    /**
     * Clamps to 0..6, the widest range that any count allows.
     */
    private int validStep(int step) {
        if (step < 0)
            step = 0;
        if (step > 6)
            step = 6;
        return step;
    }

    /**
     * Clamps the count to 2..6, so 1 becomes 2 and 9 becomes 6.
     */
    private int validSteps(int count) {
        if (count > 6)
            count = 6;
        if (count < 2)
            count = 2;
        return count;
    }

}
