/*
 * A large image button built from element_psbigimagebutton with a text label and an image. Its XML
 * attributes may set the label text, the label color, the image, and the background of the inner
 * ps_blue_button layout. Any attribute left out keeps the layout's default. setText changes the
 * label later.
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

public class PSBigImageButton extends LinearLayout {

    private PSTextView textView;

    public PSBigImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.element_psbigimagebutton, this, true);
        textView = (PSTextView) findViewById(R.id.textView);

        // All reads come from this TypedArray before it is recycled at the end of the constructor.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PSBigImageButton);
        String text = a.getString(R.styleable.PSBigImageButton_buttonText);
        if (text!=null) {
            textView.setText(text);
        }

        // The color is read as a plain int, with -1 as the sentinel for an absent attribute.
        int textColor = a.getInt(R.styleable.PSBigImageButton_buttonTextColor, -1);
        if (textColor!=-1) {
            textView.setTextColor(textColor);
        }
        ImageView img = (ImageView) findViewById(R.id.imageView);
        Drawable imgDrawable = a.getDrawable(R.styleable.PSBigImageButton_image);
        // A missing image attribute leaves the drawable defined in the layout.
        if (imgDrawable!=null) {
            img.setImageDrawable(imgDrawable);
        }

        try {
            // The background is applied to the inner ps_blue_button layout rather than to this
            // view.
            LinearLayout buttonLayout = (LinearLayout)findViewById(R.id.ps_blue_button);
            Drawable buttonBackground = a.getDrawable(R.styleable.PSBigImageButton_buttonBackground);
            if (buttonBackground!=null) {
                buttonLayout.setBackground(buttonBackground);
            }
        } catch (Exception e) {
        }
        a.recycle();
    }

    /**
     * Takes a string resource ID. Each overload returns this so further calls can follow.
     */
    public PSBigImageButton setText(int text) {
        textView.setText(text);
        return this;
    }

    public PSBigImageButton setText(String text) {
        textView.setText(text);
        return this;
    }
}
