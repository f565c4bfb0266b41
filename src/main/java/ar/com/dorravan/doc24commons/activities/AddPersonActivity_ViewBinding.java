/*
 * Attaches AddPersonActivity's annotated fields to views under a root view and connects clicks.
 * cancelScan goes to cancelScan; nextText and nextIcon go to footerNext; cancelIcon and cancelText
 * go to confirmCancel. Each clicked view is kept in a field so unbind can detach its listener
 * later. unbind clears the activity's fields and these listeners, then lets the base binding
 * unbind its own.
 */
package ar.com.dorravan.doc24commons.activities;

import android.view.View;
import android.widget.LinearLayout;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.utils.CameraSourcePreview;
import ar.com.dorravan.doc24commons.utils.GraphicOverlay;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddPersonActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddPersonActivity target;

  private View view2747;

  private View view2748;

  private View view2750;

  private View view2746;

  private View view2749;

  /**
   * Uses the window's decor view as root, so the content view must already be set when this runs.
   */
  public AddPersonActivity_ViewBinding(AddPersonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The base binding runs first. Each required lookup throws when its view is missing or of the
   * wrong type, so a layout lacking any of these ids fails here.
   */
  public AddPersonActivity_ViewBinding(final AddPersonActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.addPersonLayout = Utils.findRequiredViewAsType(source, R.id.addpersonLayout, "field 'addPersonLayout'", LinearLayout.class);
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", CameraSourcePreview.class);
    target.mGraphicOverlay = Utils.findRequiredViewAsType(source, R.id.faceOverlay, "field 'mGraphicOverlay'", GraphicOverlay.class);
    view = Utils.findRequiredView(source, R.id.cancelScan, "field 'cancelScan' and method 'cancelScan'");
    target.cancelScan = Utils.castView(view, R.id.cancelScan, "field 'cancelScan'", PSBarIcon.class);
    view2747 = view;
    // The debouncing listener ignores a click that follows another too closely, so a fast double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelScan();
      }
    });
    target.codeBorder = Utils.findRequiredView(source, R.id.codeBorder, "field 'codeBorder'");
    view = Utils.findRequiredView(source, R.id.nextText, "field 'nextText' and method 'footerNext'");
    target.nextText = Utils.castView(view, R.id.nextText, "field 'nextText'", PSTextView.class);
    view2748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.footerNext(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelIcon, "method 'confirmCancel'");
    view2750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelText, "method 'confirmCancel'");
    view2746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextIcon, "method 'footerNext'");
    view2749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.footerNext(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddPersonActivity target = this.target;
    // A second unbind throws instead of acting on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addPersonLayout = null;
    target.mPreview = null;
    target.mGraphicOverlay = null;
    target.cancelScan = null;
    target.codeBorder = null;
    target.nextText = null;

    // Listeners are removed so the views no longer hold a reference to the activity through their
    // handlers.
    view2747.setOnClickListener(null);
    view2747 = null;
    view2748.setOnClickListener(null);
    view2748 = null;
    view2750.setOnClickListener(null);
    view2750 = null;
    view2746.setOnClickListener(null);
    view2746 = null;
    view2749.setOnClickListener(null);
    view2749 = null;

    // The base binding unbinds last, after this class's own fields are cleared.
    super.unbind();
  }
}
