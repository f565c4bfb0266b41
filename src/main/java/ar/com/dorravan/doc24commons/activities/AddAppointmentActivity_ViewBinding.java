/*
 * Binds AddAppointmentActivity's layout, next text and next icon as plain fields. The cancel icon
 * and cancel text both get debounced listeners that call confirmCancel. Only the two clickable
 * views are kept privately, so unbind can clear their listeners before nulling the activity fields
 * and releasing the base binding.
 */
package ar.com.dorravan.doc24commons.activities;

import android.view.View;
import android.widget.LinearLayout;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddAppointmentActivity_ViewBinding extends BaseActivity_ViewBinding {

    private AddAppointmentActivity target;

    private View cancelIconView;
    private View cancelTextView;

    public AddAppointmentActivity_ViewBinding(AddAppointmentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddAppointmentActivity_ViewBinding(final AddAppointmentActivity target, View source) {
        super(target, source);

        this.target = target;

        // The container comes from the socialRegisterLayout id, not an appointment-specific one.
        target.consultationLayout = Utils.findRequiredViewAsType(source, R.id.socialRegisterLayout, "field 'consultationLayout'", LinearLayout.class);
        // Next text and icon are only bound as fields here; unlike the AI check screen, no click
        // handler is attached to them.
        target.nextText = Utils.findRequiredViewAsType(source, R.id.nextText, "field 'nextText'", PSTextView.class);
        target.nextIcon = Utils.findRequiredViewAsType(source, R.id.nextIcon, "field 'nextIcon'", PSBarIcon.class);

        // The cancel icon is both stored on the activity and made clickable, while the cancel text
        // below is only clickable.
        View view = Utils.findRequiredView(source, R.id.cancelIcon, "field 'cancelIcon' and method 'confirmCancel'");
        target.cancelIcon = Utils.castView(view, R.id.cancelIcon, "field 'cancelIcon'", PSBarIcon.class);
        cancelIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirmCancel();
            }
        });

        view = Utils.findRequiredView(source, R.id.cancelText, "method 'confirmCancel'");
        cancelTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirmCancel();
            }
        });
    }

    @Override
    public void unbind() {
        AddAppointmentActivity target = this.target;
        // Throws on a second call, since target is already null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.consultationLayout = null;
        target.nextText = null;
        target.nextIcon = null;
        target.cancelIcon = null;

        // Both listeners are cleared so neither view keeps the activity reachable after unbind.
        cancelIconView.setOnClickListener(null);
        cancelIconView = null;
        cancelTextView.setOnClickListener(null);
        cancelTextView = null;

        super.unbind();
    }
}
