/*
 * Shows a phone picture that shakes after ring is called and stops when pickup is called.
 */
package ar.com.dorravan.doc24commons.elements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

import ar.com.dorravan.doc24commons.databinding.ElementPsphoneringingBinding;

/**
 * Teléfono que suena cuando el médico llama al paciente en la sala de espera.
 */
public class PSPhoneRinging extends LinearLayout {

    private final ElementPsphoneringingBinding binding;

    public PSPhoneRinging(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ElementPsphoneringingBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void ring() {
        // Rotates the picture around its centre between -15 and 15 degrees. Each 100 ms pass
        // reverses direction and repeats without end, so the shake lasts until pickup clears it.
        RotateAnimation shake = new RotateAnimation(-15, 15, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        shake.setDuration(100);
        shake.setRepeatMode(Animation.REVERSE);
        shake.setRepeatCount(Animation.INFINITE);
        // Calling ring again replaces the running animation instead of stacking a second one.
        binding.phonePic.startAnimation(shake);
    }

    public void pickup() {
        binding.phonePic.clearAnimation();
    }
}
