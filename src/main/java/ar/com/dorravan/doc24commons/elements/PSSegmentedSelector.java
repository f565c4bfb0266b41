/*
 * Inflates the day picker layout into this LinearLayout and does nothing more.
 */
package ar.com.dorravan.doc24commons.elements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import ar.com.dorravan.doc24commons.databinding.ElementPsdayPickerBinding;

/**
 * Selector de los días de la semana.
 */
public class PSSegmentedSelector extends LinearLayout {

    public PSSegmentedSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The binding is not kept, so this class gives no access to the inflated views.
        ElementPsdayPickerBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
