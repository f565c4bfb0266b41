/*
 * Binds the toolbar-area views of a BaseActivity into its fields and wires the back button to call
 * target.back(). The constructor looks up each view by id under the source view, leaving a field
 * null when its view is absent. It also remembers which view received the back listener. unbind()
 * reverses all of this, nulling every field and detaching that listener, and throws if it is
 * called a second time.
 */
package ar.com.dorravan.doc24commons.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSSteps;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  /**
   * Holds the view that got the click listener so unbind() can detach it; stays null when the
   * layout has no backBtt.
   */
  private View backBttListenerView;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // Searches from the window's decor view, so views anywhere in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.barTitle = Utils.findOptionalViewAsType(source, R.id.barTitle, "field 'barTitle'", TextView.class);
    // Plain lookup with no type check; a missing back button leaves the field null and no listener
    // is set.
    View view = source.findViewById(R.id.backBtt);
    target.backBtt = view;
    if (view != null) {
      backBttListenerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.back();
        }
      });
    }
    target.backBttIcon = Utils.findOptionalViewAsType(source, R.id.backBttIcon, "field 'backBttIcon'", IconTextView.class);
    target.steps = Utils.findOptionalViewAsType(source, R.id.steps, "field 'steps'", PSSteps.class);
    // The id differs from the field name here: barRightIcon is bound to R.id.stepsIcon, while
    // simpleRightIcon uses R.id.rightBarIcon.
    target.barRightIcon = Utils.findOptionalViewAsType(source, R.id.stepsIcon, "field 'barRightIcon'", PSBarIcon.class);
    target.stepsTitle = Utils.findOptionalViewAsType(source, R.id.barStepsTitle, "field 'stepsTitle'", PSTextView.class);
    target.simpleRightIcon = Utils.findOptionalViewAsType(source, R.id.rightBarIcon, "field 'simpleRightIcon'", PSBarIcon.class);
    target.imgToolbar = Utils.findOptionalViewAsType(source, R.id.img_toolbar, "field 'imgToolbar'", ImageView.class);
    target.toolbar_content = Utils.findOptionalViewAsType(source, R.id.toolbar_content, "field 'toolbar_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // Clearing target before anything else means any repeated unbind() fails on this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.barTitle = null;
    target.backBtt = null;
    target.backBttIcon = null;
    target.steps = null;
    target.barRightIcon = null;
    target.stepsTitle = null;
    target.simpleRightIcon = null;
    target.imgToolbar = null;
    target.toolbar_content = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    if (backBttListenerView != null) {
      backBttListenerView.setOnClickListener(null);
      backBttListenerView = null;
    }
  }
}
