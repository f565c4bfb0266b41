/*
 * An autocomplete text field whose typeface is chosen from the custom font attribute of the
 * PSTextView styleable. The value is matched case-insensitively against BOLD, BOOK and LIGHT. An
 * absent or unmatched value keeps the medium font.
 */
package ar.com.dorravan.doc24commons.elements;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import ar.com.dorravan.doc24commons.R;

public class PSAutocompleTextView extends AppCompatAutoCompleteTextView {

    public PSAutocompleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This reads the PSTextView attributes, so the same font attribute used on PSTextView
        // applies here too.
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.PSTextView);
        String fontToUse = a.getString(R.styleable.PSTextView_font);

        // The medium font is loaded first as the default. A match below replaces it, so a matching
        // value loads two font files.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "GothamRoundedMedium_21022.ttf");
        if (fontToUse != null) {
            if (fontToUse.equalsIgnoreCase("BOLD")){
                tf = Typeface.createFromAsset(context.getAssets(), "GothamRoundedBold_21016.ttf");
            }

            if (fontToUse.equalsIgnoreCase("BOOK")){
                tf = Typeface.createFromAsset(context.getAssets(), "GothamRoundedBook_21018.ttf");
            }

            if (fontToUse.equalsIgnoreCase("LIGHT")){
                tf = Typeface.createFromAsset(context.getAssets(), "GothamRoundedLight_21020.ttf");
            }
        }
        setTypeface(tf);
        // The TypedArray is recycled after its last read, and it must not be accessed afterwards.
        a.recycle();
    }
}
