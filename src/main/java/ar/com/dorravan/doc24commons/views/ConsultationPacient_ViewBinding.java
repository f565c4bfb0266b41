/*
 * Connects the swipe container, patient list and list title of ConsultationPacient to views found
 * by id in a source view; unbind releases all three fields.
 */
package ar.com.dorravan.doc24commons.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ar.com.dorravan.doc24commons.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ConsultationPacient_ViewBinding implements Unbinder {

    private ConsultationPacient target;


    public ConsultationPacient_ViewBinding(ConsultationPacient target, View source) {
        this.target = target;


        // The swipeContainer field is bound from the swipeMenusContainer id, not from an id of the
        // same name.
        target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeMenusContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
        target.pacientsList = Utils.findRequiredViewAsType(source, R.id.pacientsList, "field 'pacientsList'", RecyclerView.class);
        // The title is looked up without a type check and is kept as a plain View.
        target.pacientsListTitle = Utils.findRequiredView(source, R.id.pacientsListTitle, "field 'pacientsListTitle'");
    }


    @Override
    public void unbind() {
        ConsultationPacient target = this.target;
        // Unbinding twice throws, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.swipeContainer = null;
        target.pacientsList = null;
        target.pacientsListTitle = null;
    }
}
