package ar.com.dorravan.acasalud;

import android.widget.Filter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowFilter;

/**
 * Robolectric's Filter hands the typed text (an Editable) to performFiltering as it is; Android's Filter.filter
 * hands an immutable copy, a String, which the app's autocomplete adapters cast to. Use with
 * {@code @Config(shadows = ShadowStringFilter.class)}.
 */
@Implements(Filter.class)
public class ShadowStringFilter extends ShadowFilter {

    @Implementation
    @Override
    protected void filter(CharSequence constraint, Filter.FilterListener listener) {
        // toString gives the immutable String the adapters cast to; a null constraint is passed on
        // as null.
        super.filter(constraint != null ? constraint.toString() : null, listener);
    }
}
