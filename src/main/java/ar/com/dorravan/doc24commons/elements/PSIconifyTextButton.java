/*
 * Compound view that inflates a layout holding a text label and an Iconify icon view, then fills
 * each from XML attributes. The label text is read through the PSBigImageButton styleable, while
 * the icon glyph and an optional background drawable come from the PSIconifyTextButton styleable.
 * The inflated children are kept in protected fields so subclasses can change them after
 * construction.
 */
package ar.com.dorravan.doc24commons.elements;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.dorravan.doc24commons.R;

import com.joanzapata.iconify.widget.IconTextView;

public class PSIconifyTextButton extends LinearLayout {

    protected TextView textView;
    protected IconTextView iconFont;

    public PSIconifyTextButton(final Context context, AttributeSet attrs)
    {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true makes this LinearLayout the parent of the inflated children, which is
        // why findViewById on this works in the following lines.
        inflater.inflate(R.layout.element_psiconifytextbutton, this, true);

        textView = findViewById(R.id.textView);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PSBigImageButton);
        String text = typedArray.getString(R.styleable.PSBigImageButton_buttonText);
        // A missing attribute yields null here, which leaves the layout's own text in place.
        if(text != null)
            textView.setText(text);

        iconFont = findViewById(R.id.fontIcon);
        TypedArray typedArray2 = context.obtainStyledAttributes(attrs, R.styleable.PSIconifyTextButton);
        String fontIcon = typedArray2.getString(R.styleable.PSIconifyTextButton_iconFont);
        // Without the iconFont attribute the icon keeps whatever glyph the layout defines.
        if(fontIcon != null)
            iconFont.setText(fontIcon);

        // Any exception while looking up the background container or resolving the drawable is
        // swallowed, so the button still builds with its default background.
        try {
            LinearLayout buttonFont = findViewById(R.id.ps_blue_button_font);
            Drawable backgroundFont = typedArray2.getDrawable(R.styleable.PSIconifyTextButton_buttonFontBackground);
            if (backgroundFont != null)
                buttonFont.setBackground(backgroundFont);
        }
        catch (Exception e)
        {}

        typedArray2.recycle();
    }
}
