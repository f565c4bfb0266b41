/*
 * Binds the views of an AppointmentDoctors2 screen. The constructor looks up each required view by
 * id in the source hierarchy, casts it to its declared type and stores it in the target's fields.
 * It also wires the search button to the target's openSearch through a debouncing click listener.
 * unbind reverses this: it clears the target's fields, detaches the click listener and drops its
 * own references, so each binding can be unbound only once.
 */
package ar.com.dorravan.doc24commons.views;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AppointmentDoctors2_ViewBinding implements Unbinder {
  private AppointmentDoctors2 target;

  private View searchBttView;

  public AppointmentDoctors2_ViewBinding(AppointmentDoctors2 target, View source) {
    this.target = target;

    View view;
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.doctorsList = Utils.findRequiredViewAsType(source, R.id.doctorsList, "field 'doctorsList'", RecyclerView.class);
    // The search button is both a field and a click target, so the description names both in the
    // error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.searchBtt, "field 'searchBtt' and method 'openSearch'");
    target.searchBtt = Utils.castView(view, R.id.searchBtt, "field 'searchBtt'", ImageButton.class);
    // The button is kept here so that unbind can remove its click listener later.
    searchBttView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSearch(p0);
      }
    });
    target.availableClinics = Utils.findRequiredViewAsType(source, R.id.availableClinics, "field 'availableClinics'", PSTextView.class);
  }

  @Override
  public void unbind() {
    AppointmentDoctors2 target = this.target;
    // Because target was set to null by the first unbind, a second call fails here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeContainer = null;
    target.doctorsList = null;
    target.searchBtt = null;
    target.availableClinics = null;

    searchBttView.setOnClickListener(null);
    searchBttView = null;
  }
}
