/*
 * Wires the two click targets of WebRegisterDialogFragment: the register button calls confirm and
 * the close icon calls close. Each goes through a debouncing listener and passes the clicked view.
 * Both views are required and are stored so that unbind can remove their listeners.
 */
package ar.com.dorravan.acasalud.fragments;

import android.view.View;

import ar.com.dorravan.acasalud.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WebRegisterDialogFragment_ViewBinding implements Unbinder {
    private WebRegisterDialogFragment target;

    /**
     * The register button, kept so unbind can detach its listener.
     */
    private View view2131296441;
    /**
     * The close icon, kept so unbind can detach its listener.
     */
    private View view2131296795;

    public WebRegisterDialogFragment_ViewBinding(final WebRegisterDialogFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btnRegisterNow, "method 'confirm'");
        view2131296441 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivCloseModal, "method 'close'");
        view2131296795 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        view2131296441.setOnClickListener(null);
        view2131296441 = null;
        view2131296795.setOnClickListener(null);
        view2131296795 = null;
    }
}
