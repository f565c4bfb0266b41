/*
 * Connects ConsultationListActivity's two view fields to views found by id, and clears them on
 * unbind. The one-argument constructor searches the activity window's decor view. The base binding
 * is constructed first with the same source.
 */
package ar.com.dorravan.doc24commons.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ar.com.dorravan.doc24commons.R;

import butterknife.internal.Utils;

public class ConsultationListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ConsultationListActivity target;

    public ConsultationListActivity_ViewBinding(ConsultationListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ConsultationListActivity_ViewBinding(ConsultationListActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails with the quoted field description if the view is missing or
        // has another type.
        target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
        target.consultationsList = Utils.findRequiredViewAsType(source, R.id.consultationList, "field 'consultationsList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ConsultationListActivity target = this.target;
        // The first unbind nulls target, so any second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeContainer = null;
        target.consultationsList = null;

        super.unbind();
    }
}
