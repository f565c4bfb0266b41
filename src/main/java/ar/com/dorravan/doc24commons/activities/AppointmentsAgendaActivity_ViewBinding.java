/*
 * Connects AppointmentsAgendaActivity's bound fields and newAppointment click handler to views
 * under a root view, and unbind reverses this. The superclass binds the inherited BaseActivity
 * views before these.
 */
package ar.com.dorravan.doc24commons.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ar.com.dorravan.doc24commons.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AppointmentsAgendaActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AppointmentsAgendaActivity target;
    private View appointmentBtt;

    public AppointmentsAgendaActivity_ViewBinding(AppointmentsAgendaActivity target) {
        // With only an activity, the window's decor view serves as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    public AppointmentsAgendaActivity_ViewBinding(final AppointmentsAgendaActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws when the id is absent or has the wrong type, and uses the
        // quoted text in that message.
        target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
        target.appointmentsList = Utils.findRequiredViewAsType(source, R.id.appointmentsList, "field 'appointmentsList'", RecyclerView.class);
        target.noAppointments = Utils.findRequiredView(source, R.id.noAppointments, "field 'noAppointments'");
        View view = Utils.findRequiredView(source, R.id.appointmentBtt, "method 'newAppointment'");
        appointmentBtt = view;
        // The debouncing listener drops clicks that arrive too quickly after one already handled,
        // so a double tap does not open two add screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.newAppointment(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        AppointmentsAgendaActivity target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeContainer = null;
        target.appointmentsList = null;
        target.noAppointments = null;

        // The listener is removed so the button no longer holds a reference back to the activity.
        this.appointmentBtt.setOnClickListener(null);
        this.appointmentBtt = null;

        // The superclass clears its own bindings after this class clears its own.
        super.unbind();
    }
}
