/*
 * Binds AddAppointmentActivity2's appointment container and step-count text from the source root,
 * with no click handlers. unbind nulls both fields, then releases the base binding, and it throws
 * if called twice.
 */
package ar.com.dorravan.doc24commons.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ar.com.dorravan.doc24commons.R;

import butterknife.internal.Utils;

public class AddAppointmentActivity2_ViewBinding extends BaseActivity_ViewBinding {
    private AddAppointmentActivity2 target;

    public AddAppointmentActivity2_ViewBinding(AddAppointmentActivity2 target) {
        // The decor view serves as root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public AddAppointmentActivity2_ViewBinding(AddAppointmentActivity2 target, View source) {
        super(target, source);

        this.target = target;

        // Both views are required; a missing id throws during construction.
        target.consultationLayout = Utils.findRequiredViewAsType(source, R.id.layout_appointment_views, "field 'consultationLayout'", ViewGroup.class);
        target.tvStepsOf = Utils.findRequiredViewAsType(source, R.id.tv_steps_of, "field 'tvStepsOf'", TextView.class);
    }

    @Override
    public void unbind() {
        AddAppointmentActivity2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.consultationLayout = null;
        target.tvStepsOf = null;

        super.unbind();
    }
}
