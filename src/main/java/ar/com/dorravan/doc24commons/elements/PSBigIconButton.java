/*
 * A large button built from element_psbigiconbutton, containing a text label, an icon text view
 * and an image. Its XML attributes can set the label, a shared color for label and icon, the
 * image, and the background of the inner ps_icon_button layout. Attributes that are not given
 * leave the layout's own defaults in place. setText updates only the label after construction.
 */
package ar.com.dorravan.doc24commons.elements;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ar.com.dorravan.doc24commons.R;

import com.joanzapata.iconify.widget.IconTextView;

public class PSBigIconButton extends LinearLayout {

    private PSTextView textView;
    private IconTextView icon;

    public PSBigIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.element_psbigiconbutton, this, true);
        textView = (PSTextView) findViewById(R.id.textView);
        icon = (IconTextView) findViewById(R.id.iconTextView);

        // Every attribute is read from this one TypedArray, which is recycled only after the last
        // read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PSBigIconButton);
        String text = a.getString(R.styleable.PSBigIconButton_iconButtonText);
        if (text!=null) {
            textView.setText(text);
        }

        // The default of -1 marks that no color was given. When a color is present, it tints the
        // label and the icon alike.
        int color = a.getColor(R.styleable.PSBigIconButton_iconColorText, -1);
        if (color!=-1) {
            textView.setTextColor(color);
            icon.setTextColor(color);
        }

        ImageView img = (ImageView) findViewById(R.id.imageView);
        // A null drawable means the attribute was absent, and the image from the layout file
        // stays.
        Drawable imgDrawable = a.getDrawable(R.styleable.PSBigIconButton_iconButtonImage);
        if (imgDrawable!=null) {
            img.setImageDrawable(imgDrawable);
        }

        try {
            // The background goes on the inner ps_icon_button layout, not on this outer
            // LinearLayout, so the outer view keeps its own background.
            LinearLayout buttonLayout = (LinearLayout)findViewById(R.id.ps_icon_button);
            Drawable buttonBackground = a.getDrawable(
                    R.styleable.PSBigIconButton_iconButtonBackground);
            if (buttonBackground!=null) {
                buttonLayout.setBackground(buttonBackground);
            }
        } catch (Exception e) {
        }
        a.recycle();
    }

    /**
     * The int overload takes a string resource ID. Both overloads return this for chaining.
     */
    public PSBigIconButton setText(int text) {
        textView.setText(text);
        return this;
    }

    public PSBigIconButton setText(String text) {
        textView.setText(text);
        return this;
    }
}
