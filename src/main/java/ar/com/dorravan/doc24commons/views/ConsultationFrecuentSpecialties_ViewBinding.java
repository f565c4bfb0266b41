/*
 * Connects the two views that ConsultationFrecuentSpecialties reads to its fields: the constructor
 * looks up the swipe container and specialty list in a source view by id, and unbind clears them
 * again.
 */
package ar.com.dorravan.doc24commons.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ar.com.dorravan.doc24commons.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ConsultationFrecuentSpecialties_ViewBinding implements Unbinder {

    private ConsultationFrecuentSpecialties target;


    public ConsultationFrecuentSpecialties_ViewBinding(ConsultationFrecuentSpecialties target, View source) {
        this.target = target;


        // findRequiredViewAsType fails when the id is absent or holds another view type, so the
        // layout must contain both views.
        target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
        target.specialtyListView = Utils.findRequiredViewAsType(source, R.id.specialtyList, "field 'specialtyListView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ConsultationFrecuentSpecialties target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.swipeContainer = null;
        target.specialtyListView = null;
    }
}
