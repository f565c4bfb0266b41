/*
 * Binds the five view fields of a NotificationAdapter.ViewHolder to views found by id under a
 * given root view, and clears them again in unbind. Every lookup is optional, so a layout that
 * lacks one of the ids leaves that field null instead of failing. This is why the normal row
 * layout and the paging footer layout can share one holder type.
 */
package ar.com.dorravan.acasalud.adapters;

import android.view.View;
import android.widget.LinearLayout;

import ar.com.dorravan.acasalud.R;
import ar.com.dorravan.doc24commons.elements.PSPager;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;

public class NotificationAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which uses it to null the same five fields it set.
     */
    private NotificationAdapter.ViewHolder target;

    public NotificationAdapter$ViewHolder_ViewBinding(NotificationAdapter.ViewHolder target, View source) {
        this.target = target;

        target.icon = Utils.findOptionalViewAsType(source, R.id.notificationIcon, "field 'icon'", IconTextView.class);
        target.notificationText = Utils.findOptionalViewAsType(source, R.id.notificationText, "field 'notificationText'", PSTextView.class);
        target.notificationTime = Utils.findOptionalViewAsType(source, R.id.notificationTime, "field 'notificationTime'", PSTextView.class);
        target.item = Utils.findOptionalViewAsType(source, R.id.item, "field 'item'", LinearLayout.class);
        target.moreBtt = Utils.findOptionalViewAsType(source, R.id.moreBtt, "field 'moreBtt'", PSPager.class);
    }

    @Override
    public void unbind() {
        NotificationAdapter.ViewHolder target = this.target;
        // Calling unbind a second time throws, because the first call already dropped the target
        // reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.notificationText = null;
        target.notificationTime = null;
        target.item = null;
        target.moreBtt = null;
    }
}
