/*
 * Text view that picks its typeface from the brand and a font attribute, and can apply the
 * wellness text color. When CommonApp.BRAND is 13 it uses the Syntax family, otherwise Gotham
 * Rounded. It starts from a default face and swaps it by font name.
 */
package ar.com.dorravan.doc24commons.elements;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;

public class PSTextView extends AppCompatTextView {

    /**
     * Names the font attribute accepts; matching ignores case, and an unknown or missing name
     * keeps the default face.
     */
    public static final String BOOK = "BOOK";
    public static final String BOLD = "BOLD";
    public static final String LIGHT = "LIGHT";

    public PSTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PSTextView);
        String font = a.getString(R.styleable.PSTextView_font);
        int isWellness = a.getInt(R.styleable.PSTextView_isTextWellness, 0);
        boolean MeMiMedico = CommonApp.BRAND != 13;
        Typeface tf = MeMiMedico ? Typeface.createFromAsset(context.getAssets(), "GothamRoundedMedium_21022.ttf") : Typeface.createFromAsset(context.getAssets(), "SyntaxLTStd-Bold.otf");

        // For brand 13, BOLD and BOOK keep the default bold Syntax face, and only LIGHT switches
        // to the roman one.
        if (font != null) {
            if (font.equalsIgnoreCase("BOLD")) {
                if (MeMiMedico)
                    tf = Typeface.createFromAsset(context.getAssets(), "GothamRoundedBold_21016.ttf");
            } else if (font.equalsIgnoreCase("BOOK")) {
                if (MeMiMedico)
                    tf = Typeface.createFromAsset(context.getAssets(), "GothamRoundedBook_21018.ttf");
            } else if (font.equalsIgnoreCase("LIGHT")) {
                tf =  MeMiMedico ? Typeface.createFromAsset(context.getAssets(), "GothamRoundedLight_21020.ttf") : Typeface.createFromAsset(context.getAssets(), "SyntaxLTStd-Roman.otf");
            }
        }
        // The color applies only when isTextWellness is 1 and the shared color has been set to a
        // value other than -1.
        if (isWellness==1 && CommonApp.WELLNESS_COLOR_TEXT_PRIMARY != -1)
            setTextColor(CommonApp.WELLNESS_COLOR_TEXT_PRIMARY);
        
        setTypeface(tf);
        a.recycle();
    }

}
