/*
 * Looks up ConsultationCause's swipe container and causes list by id under a source view and
 * assigns them. No click listeners are attached. unbind nulls both fields and throws if it is
 * called again.
 */
package ar.com.dorravan.doc24commons.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ar.com.dorravan.doc24commons.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ConsultationCause_ViewBinding implements Unbinder {
  private ConsultationCause target;

  @UiThread
  public ConsultationCause_ViewBinding(ConsultationCause target, View source) {
    this.target = target;

    // The field name and the id differ: the SwipeRefreshLayout is looked up under
    // swipeMenusContainer.
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeMenusContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.causesList = Utils.findRequiredViewAsType(source, R.id.causesList, "field 'causesList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultationCause target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeContainer = null;
    target.causesList = null;
  }
}
