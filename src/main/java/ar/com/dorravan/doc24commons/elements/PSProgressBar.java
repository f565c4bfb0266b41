/*
 * Wraps an inflated progress bar in a LinearLayout and exposes only its indeterminate mode.
 */
package ar.com.dorravan.doc24commons.elements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import ar.com.dorravan.doc24commons.databinding.ElementPsprogressbarBinding;

public class PSProgressBar extends LinearLayout {

    private final ElementPsprogressbarBinding binding;

    public PSProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ElementPsprogressbarBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setIndeterminate(boolean indeterminate) {
        // True shows an endless animation. False returns the bar to showing a set progress value.
        binding.psProgressBar.setIndeterminate(indeterminate);
    }
}
