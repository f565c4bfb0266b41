/*
 * Pager label view that inflates its layout and shows a single title, taken from the PSButton
 * styleable's text attribute when present, or set later through either setText overload.
 */
package ar.com.dorravan.doc24commons.elements;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.dorravan.doc24commons.R;

public class PSPager extends LinearLayout {

    private TextView titleTextView;

    public PSPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.element_pspager, this, true);

        titleTextView = findViewById(R.id.psButtonTitle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PSButton);

        String text = typedArray.getString(R.styleable.PSButton_text);
        // Routed through setText(String) so construction and later updates use the same path.
        if(text != null)
            setText(text);

    }

    /**
     * id is a string resource id passed to TextView.setText(int).
     */
    public void setText(int id) {
        titleTextView.setText(id); }

    public void setText(String text) {
        titleTextView.setText(text);
    }

}
