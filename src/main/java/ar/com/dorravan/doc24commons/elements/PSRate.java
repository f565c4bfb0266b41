/*
 * Keeps the chosen rating as an int from 0 to 5 and redraws the five star icons whenever it
 * changes.
 */
package ar.com.dorravan.doc24commons.elements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import ar.com.dorravan.doc24commons.databinding.ElementPsrateBinding;

import com.joanzapata.iconify.widget.IconTextView;

/**
 * Calificación de una a cinco estrellas: tocar una estrella califica con su número.
 */
public class PSRate extends LinearLayout {

    private final IconTextView[] stars;
    private int rate;

    public PSRate(Context context, AttributeSet attrs) {
        super(context, attrs);
        ElementPsrateBinding binding = ElementPsrateBinding.inflate(LayoutInflater.from(context), this, true);
        stars = new IconTextView[]{binding.star1, binding.star2, binding.star3, binding.star4, binding.star5};
        for (int i = 0; i < stars.length; i++) {
            // Star index 0 rates 1, so the fifth star, at index 4, rates 5.
            final int value = i + 1;
            stars[i].setOnClickListener(v -> setRate(value));
        }
        // Starts unrated, with every star drawn empty.
        setRate(0);
    }

    private void setRate(int rate) {
        this.rate = rate;
        for (int i = 0; i < stars.length; i++) {
            // Stars below the rate are filled: rate 3 fills indexes 0, 1 and 2 and leaves 3 and 4
            // empty.
            stars[i].setText(i < rate ? "{fa-star}" : "{fa-star-o}");
        }
    }

    /**
     * @return la calificación elegida, 0 si no se eligió ninguna
     */
    public double getRate() {
        // The int rating is widened to double, so 3 comes back as 3.0.
        return rate;
    }
}
