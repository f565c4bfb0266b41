/*
 * Fills the four view fields of a JournalEventsAdapter row holder from the row view by id, and
 * unbind later nulls them so the holder stops referencing those views; a second unbind call throws
 * because target is already null.
 */
package ar.com.dorravan.doc24commons.adapters;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class JournalEventsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private JournalEventsAdapter.ViewHolder target;

  @UiThread
  public JournalEventsAdapter$ViewHolder_ViewBinding(JournalEventsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup fails with the quoted field name if the id is absent or the view has
    // another type, so a layout lacking any of these four ids cannot be bound.
    target.eventDate = Utils.findRequiredViewAsType(source, R.id.eventDate, "field 'eventDate'", PSTextView.class);
    target.eventType = Utils.findRequiredViewAsType(source, R.id.eventType, "field 'eventType'", PSTextView.class);
    target.eventDetail = Utils.findRequiredViewAsType(source, R.id.eventDetail, "field 'eventDetail'", PSTextView.class);
    target.openBtt = Utils.findRequiredViewAsType(source, R.id.openBtt, "field 'openBtt'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JournalEventsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventDate = null;
    target.eventType = null;
    target.eventDetail = null;
    target.openBtt = null;
  }
}
