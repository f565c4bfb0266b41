/*
 * Compound button inflated from its own layout with a title, an image, a rounded background
 * container and a chevron icon, each configured once from the PSImageTextButton styleable in the
 * constructor. One attribute color is applied to both the title text and the chevron, defaulting
 * to the white color resource when the attribute is absent. The inflated children stay in
 * protected fields for subclasses.
 */
package ar.com.dorravan.doc24commons.elements;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ar.com.dorravan.doc24commons.R;

public class PSImageTextButton extends LinearLayout {

    protected TextView textView;
    protected ImageView imageView;
    protected LinearLayout buttonLayout;
    protected PSBarIcon chevron;

    public PSImageTextButton(final Context context, AttributeSet attrs)
    {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.element_psimagetextbutton, this, true);

        textView = findViewById(R.id.textView);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PSImageTextButton);
        String title = typedArray.getString(R.styleable.PSImageTextButton_buttonTitle);
        if(title != null)
            textView.setText(title);

        imageView = findViewById(R.id.imageView);
        Drawable image = typedArray.getDrawable(R.styleable.PSImageTextButton_buttonImage);
        if(image != null)
            imageView.setImageDrawable(image);

        buttonLayout = findViewById(R.id.buttonLayout);
        Drawable backgroundRounded = typedArray.getDrawable(R.styleable.PSImageTextButton_buttonBackgroundRounded);
        // The null check guards the container, not the drawable: if the attribute is absent,
        // backgroundRounded is null and setBackground(null) removes the layout's background.
        if(buttonLayout != null)
            buttonLayout.setBackground(backgroundRounded);

        chevron = findViewById(R.id.chevron);

        // getInt reads the color attribute as a packed ARGB int; with no attribute set, color
        // equals the white resource value and both views get that color.
        int color = typedArray.getInt(R.styleable.PSImageTextButton_buttonTextAndChevronColor, ContextCompat.getColor(context, R.color.white));
        if(textView != null) {
            textView.setTextColor(color);
        }
        if(chevron != null) {
            chevron.setTextColor(color);
        }

        typedArray.recycle();
    }
}
