/*
 * Connects NotificationFragment to its layout: it looks up the list and the swipe container, both
 * of which must exist, and routes clicks on the read-all control to readAllNotifications. The
 * clicked view is kept so that unbind can detach the listener before clearing every reference.
 */
package ar.com.dorravan.acasalud.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ar.com.dorravan.acasalud.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NotificationFragment_ViewBinding implements Unbinder {
    private NotificationFragment target;

    /**
     * Kept only so that unbind can remove the click listener from the read-all control.
     */
    private View view2131297069;

    public NotificationFragment_ViewBinding(final NotificationFragment target, View source) {
        this.target = target;

        View view;
        target.notificationContent = Utils.findRequiredViewAsType(source, R.id.notificationContent, "field 'notificationContent'", RecyclerView.class);
        target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.readAllNot, "method 'readAllNotifications'");
        view2131297069 = view;
        // The debouncing listener drops a click that follows another in quick succession, so a
        // rapid double tap does not run readAllNotifications twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.readAllNotifications();
            }
        });
    }

    @Override
    public void unbind() {
        NotificationFragment target = this.target;
        // Unbinding twice throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.notificationContent = null;
        target.swipeContainer = null;

        view2131297069.setOnClickListener(null);
        view2131297069 = null;
    }
}
