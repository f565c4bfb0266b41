/*
 * Connects a ChatDoctors object to views found under a source view by assigning its swipe
 * container, doctors list and search button fields, and sends search button taps to openSearch.
 * The listener filters rapid repeated taps. unbind nulls those fields and removes the listener; it
 * works only once, because the first call clears target.
 */
package ar.com.dorravan.doc24commons.views;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ar.com.dorravan.doc24commons.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChatDoctors_ViewBinding implements Unbinder {
  private ChatDoctors target;

  private View clickedSearchBtt;

  @UiThread
  public ChatDoctors_ViewBinding(final ChatDoctors target, View source) {
    this.target = target;

    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.doctorsList = Utils.findRequiredViewAsType(source, R.id.doctorsList, "field 'doctorsList'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.searchBtt, "field 'searchBtt' and method 'openSearch'");
    target.searchBtt = Utils.castView(view, R.id.searchBtt, "field 'searchBtt'", ImageButton.class);
    // The button is kept here so unbind can still detach its listener after target.searchBtt has
    // been nulled.
    clickedSearchBtt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openSearch(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatDoctors target = this.target;
    // A second unbind finds target already null and throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeContainer = null;
    target.doctorsList = null;
    target.searchBtt = null;

    clickedSearchBtt.setOnClickListener(null);
    clickedSearchBtt = null;
  }
}
