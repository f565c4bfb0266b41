/*
 * Links PacientHealthJournalActivity's annotated fields to views found under a root view and wires
 * both next views to launchNewEvent; unbind reverses all of it. Built from the activity alone, it
 * uses the window's decor view as the root. Every lookup is required, so a missing or wrongly
 * typed view fails as soon as binding runs. The parent's bindings are applied first in the
 * constructor and released last in unbind.
 */
package ar.com.dorravan.doc24commons.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PacientHealthJournalActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null while bound. unbind clears it to detect a second call.
   */
  private PacientHealthJournalActivity target;

  /**
   * Kept so that unbind can remove the click listeners.
   */
  private View viewNextIcon;
  private View viewNextText;

  public PacientHealthJournalActivity_ViewBinding(PacientHealthJournalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PacientHealthJournalActivity_ViewBinding(final PacientHealthJournalActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.pacientPic = Utils.findRequiredViewAsType(source, R.id.pacientPic, "field 'pacientPic'", ImageView.class);
    target.pacientName = Utils.findRequiredViewAsType(source, R.id.pacientName, "field 'pacientName'", PSTextView.class);
    target.pacientId = Utils.findRequiredViewAsType(source, R.id.pacientId, "field 'pacientId'", PSTextView.class);
    target.pacientAge = Utils.findRequiredViewAsType(source, R.id.pacientAge, "field 'pacientAge'", PSTextView.class);
    View view;
    // The view is fetched once and then cast, so the same view serves as both the field and the
    // click source. The message names both uses for the failure report.
    view = Utils.findRequiredView(source, R.id.nextIcon, "field 'nextIcon' and method 'launchNewEvent'");
    target.nextIcon = Utils.castView(view, R.id.nextIcon, "field 'nextIcon'", PSBarIcon.class);
    viewNextIcon = view;
    // The debouncing listener drops a click that follows right after another, so a double tap does
    // not start NewEventActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchNewEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextText, "field 'nextText' and method 'launchNewEvent'");
    target.nextText = Utils.castView(view, R.id.nextText, "field 'nextText'", PSTextView.class);
    viewNextText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchNewEvent();
      }
    });
    target.cancelIcon = Utils.findRequiredViewAsType(source, R.id.cancelIcon, "field 'cancelIcon'", PSBarIcon.class);
    target.cancelText = Utils.findRequiredViewAsType(source, R.id.cancelText, "field 'cancelText'", PSTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.eventsList, "field 'recyclerView'", RecyclerView.class);
    target.noEvents = Utils.findRequiredViewAsType(source, R.id.noEvents, "field 'noEvents'", PSTextView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeContainer'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PacientHealthJournalActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pacientPic = null;
    target.pacientName = null;
    target.pacientId = null;
    target.pacientAge = null;
    target.nextIcon = null;
    target.nextText = null;
    target.cancelIcon = null;
    target.cancelText = null;
    target.recyclerView = null;
    target.noEvents = null;
    target.swipeContainer = null;

    // Clearing the listeners means the views stop holding the anonymous classes that reference the
    // activity.
    viewNextIcon.setOnClickListener(null);
    viewNextIcon = null;
    viewNextText.setOnClickListener(null);
    viewNextText = null;

    super.unbind();
  }
}
