/*
 * Inflates the search field layout into this LinearLayout and exposes its text view to callers.
 */
package ar.com.dorravan.doc24commons.elements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import ar.com.dorravan.doc24commons.databinding.ElementPsspinnerSearchBinding;

/**
 * Campo con lupa que abre la búsqueda de especialidades y profesionales.
 */
public class PSSpinnerSearch extends LinearLayout {

    private final ElementPsspinnerSearchBinding binding;

    public PSSpinnerSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ElementPsspinnerSearchBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Gives out the inner view itself, so callers attach click handlers and set text directly on
     * it.
     */
    public PSTextView getEtSearchProfSpecialties() {
        return binding.etSearchProfSpecialties;
    }
}
