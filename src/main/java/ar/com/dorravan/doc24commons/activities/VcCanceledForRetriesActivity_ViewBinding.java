/*
 * Wires the accept button of VcCanceledForRetriesActivity to its AcceptBtn handler on top of the
 * base binding, and undoes that wiring on unbind.
 */
package ar.com.dorravan.doc24commons.activities;

import android.view.View;

import ar.com.dorravan.doc24commons.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VcCanceledForRetriesActivity_ViewBinding extends BaseActivity_ViewBinding {
    private VcCanceledForRetriesActivity target;

    private View acceptBttView;

    public VcCanceledForRetriesActivity_ViewBinding(VcCanceledForRetriesActivity target) {
        // Searches the activity's whole window, so setContentView must have run before this
        // binding is created.
        this(target, target.getWindow().getDecorView());
    }

    public VcCanceledForRetriesActivity_ViewBinding(final VcCanceledForRetriesActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Throws if the layout has no btn_accept; the quoted text names the handler in that error
        // message.
        view = Utils.findRequiredView(source, R.id.btn_accept, "method 'AcceptBtn'");
        acceptBttView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.AcceptBtn(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;


        // Removing the listener drops the anonymous class's hold on target, so the view no longer
        // keeps the activity reachable.
        acceptBttView.setOnClickListener(null);
        acceptBttView = null;

        super.unbind();
    }
}
