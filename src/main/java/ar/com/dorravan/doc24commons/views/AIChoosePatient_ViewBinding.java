/*
 * Butter Knife binding that fills the three view fields of `AIChoosePatient` from the inflated
 * layout and clears them again on `unbind`.
 */
package ar.com.dorravan.doc24commons.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

@SuppressWarnings("UnusedDeclaration")
public class AIChoosePatient_ViewBinding implements Unbinder {
    private AIChoosePatient target;

    /**
     * `findRequiredViewAsType` throws when a view id is missing from the layout or has another
     * type, so a layout change surfaces here at bind time rather than later.
     */
    public AIChoosePatient_ViewBinding(AIChoosePatient target, View source) {
        this.target = target;

        target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeMenusContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
        target.pacientsList = Utils.findRequiredViewAsType(source, R.id.pacientsList, "field 'pacientsList'", RecyclerView.class);
        target.pacientsListTitle = Utils.findRequiredViewAsType(source, R.id.pacientsListTitle, "field 'pacientsListTitle'", PSTextView.class);
    }

    /**
     * Can run only once: the target is cleared first, and a second call throws
     * `IllegalStateException`. After unbinding, the view fields are null and must not be used.
     */
    @Override
    public void unbind() {
        AIChoosePatient target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeContainer = null;
        target.pacientsList = null;
        target.pacientsListTitle = null;
    }
}
