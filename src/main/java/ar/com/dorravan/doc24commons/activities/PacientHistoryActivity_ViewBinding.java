/*
 * Connects a PacientHistoryActivity to the views in its layout. The constructor builds the base
 * binding first. It then looks up each required view by id, casts it and stores it in a field of
 * the activity. It also routes clicks on the cancel icon and the cancel text to the activity's
 * confirmCancel, each through a debouncing listener. unbind undoes this: it clears the activity's
 * fields, detaches both listeners and then unbinds the base, and a second call throws because the
 * target is already gone.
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

public class PacientHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PacientHistoryActivity target;

  /**
   * Kept only so unbind can detach the listener set on the cancel icon. The activity itself has no
   * field for it.
   */
  private View cancelIconView;

  private View cancelTextView;

  public PacientHistoryActivity_ViewBinding(PacientHistoryActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's content can
    // be found by id.
    this(target, target.getWindow().getDecorView());
  }

  public PacientHistoryActivity_ViewBinding(final PacientHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.pacientPic = Utils.findRequiredViewAsType(source, R.id.pacientPic, "field 'pacientPic'", ImageView.class);
    target.pacientName = Utils.findRequiredViewAsType(source, R.id.pacientName, "field 'pacientName'", PSTextView.class);
    target.pacientId = Utils.findRequiredViewAsType(source, R.id.pacientId, "field 'pacientId'", PSTextView.class);
    target.pacientAge = Utils.findRequiredViewAsType(source, R.id.pacientAge, "field 'pacientAge'", PSTextView.class);
    target.nextIcon = Utils.findRequiredViewAsType(source, R.id.nextIcon, "field 'nextIcon'", PSBarIcon.class);
    target.nextText = Utils.findRequiredViewAsType(source, R.id.nextText, "field 'nextText'", PSTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.consultsList, "field 'recyclerView'", RecyclerView.class);
    target.noConsults = Utils.findRequiredViewAsType(source, R.id.noConsults, "field 'noConsults'", PSTextView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeContainer'", SwipeRefreshLayout.class);
    // The description string names the bound method and appears in the error raised when the
    // layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.cancelIcon, "method 'confirmCancel'");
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
    PacientHistoryActivity target = this.target;
    // Clearing target first makes unbind one-shot; any later call fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pacientPic = null;
    target.pacientName = null;
    target.pacientId = null;
    target.pacientAge = null;
    target.nextIcon = null;
    target.nextText = null;
    target.recyclerView = null;
    target.noConsults = null;
    target.swipeContainer = null;

    // The anonymous listener captures the activity, so removing it lets the view stop referencing
    // the activity.
    cancelIconView.setOnClickListener(null);
    cancelIconView = null;
    cancelTextView.setOnClickListener(null);
    cancelTextView = null;

    // Base unbind runs last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
