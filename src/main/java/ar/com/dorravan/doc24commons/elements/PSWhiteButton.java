/*
 * Compound button that inflates a layout holding a text and an image, then fills them from XML
 * attributes. It reads the PSBigImageButton attribute set, so the buttonText, buttonTextColor,
 * buttonBackground and image attributes work here as well. Each attribute is applied only when
 * present; otherwise the inflated layout's own text, color, background or image stays.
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

import ar.com.dorravan.doc24commons.R;

/**
 * Un botón y una imagen.
 */
public class PSWhiteButton extends LinearLayout {
    
    // VIEWS
    private ImageView imageView;
    private TextView textView;

    public PSWhiteButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.element_pswhitebutton, this, true);
        
        textView = (TextView) findViewById(R.id.textView);

        // Obtengo los atributos seteados en el XMl
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PSBigImageButton);
        // Asigno el texto
        String text = a.getString(R.styleable.PSBigImageButton_buttonText);

        if (text != null) {
            textView.setText(text);
        }

        // -1 marks a missing color, so a color whose int value is -1, which is opaque white, also
        // leaves the layout's default color in place.
        int textColor = a.getInt(R.styleable.PSBigImageButton_buttonTextColor, -1);

        if (textColor != -1) {
            textView.setTextColor(textColor);
        }

        // Asigno el fondo
        try {
            // Any exception while finding the root view or loading the background is ignored, and
            // the inflated background stays.
            LinearLayout llLayout = (LinearLayout) findViewById(R.id.ps_white_button);
            Drawable buttonBackground = a.getDrawable(R.styleable.PSBigImageButton_buttonBackground);

            if (buttonBackground != null) {
                llLayout.setBackground(buttonBackground);
            }

        } catch (Exception e) {}

        imageView = (ImageView) findViewById(R.id.imageView);

        // Asigno la imagen
        Drawable image = a.getDrawable(R.styleable.PSBigImageButton_image);

        if (image != null) {
            imageView.setImageDrawable(image);
        }

        // Recycle the typed array
        a.recycle();
    }

}
