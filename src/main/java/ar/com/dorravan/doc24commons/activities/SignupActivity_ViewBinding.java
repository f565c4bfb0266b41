/*
 * Binds SignupActivity's views with ButterKnife. The constructor finds the signup layout, the
 * graphic overlay, the camera preview and the code border in the source view, and wires debounced
 * clicks: cancel scan goes to cancelScan, both next views go to footerNext and both cancel views
 * go to confirmCancel. unbind nulls every bound field, removes each listener through the views
 * kept here and then calls the superclass unbind.
 */
package ar.com.dorravan.doc24commons.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.utils.CameraSourcePreview;
import ar.com.dorravan.doc24commons.utils.GraphicOverlay;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SignupActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SignupActivity target;

  private View viewCancelScan;

  private View viewBCheck;

  private View viewNTextView;

  private View viewBCancelText;

  private View viewBCancel;

  @UiThread
  public SignupActivity_ViewBinding(SignupActivity target) {
    // The one-argument form binds against the window's decor view, so the content view has to be
    // set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignupActivity_ViewBinding(final SignupActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.signupLayout = Utils.findRequiredViewAsType(source, R.id.signupLayout, "field 'signupLayout'", LinearLayout.class);
    target.mGraphicOverlay = Utils.findRequiredViewAsType(source, R.id.graphicOverlay, "field 'mGraphicOverlay'", GraphicOverlay.class);
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.scan, "field 'mPreview'", CameraSourcePreview.class);
    // Each clickable view is also kept in a field of this class, so unbind can remove its listener
    // after the target's field is nulled.
    view = Utils.findRequiredView(source, R.id.cancelScan, "field 'cancelScan' and method 'cancelScan'");
    target.cancelScan = Utils.castView(view, R.id.cancelScan, "field 'cancelScan'", PSBarIcon.class);
    viewCancelScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelScan();
      }
    });
    // The check icon and the nTextView label both call footerNext, so icon and text act as one
    // next button.
    view = Utils.findRequiredView(source, R.id.bCheck, "field 'nextIcon' and method 'footerNext'");
    target.nextIcon = Utils.castView(view, R.id.bCheck, "field 'nextIcon'", PSBarIcon.class);
    viewBCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.footerNext(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nTextView, "field 'nextText' and method 'footerNext'");
    target.nextText = Utils.castView(view, R.id.nTextView, "field 'nextText'", PSTextView.class);
    viewNTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.footerNext(p0);
      }
    });
    // The cancel text and icon both call confirmCancel; they are stored as plain View without
    // castView, so no particular view type is required.
    view = Utils.findRequiredView(source, R.id.bCancelText, "field 'cancelText' and method 'confirmCancel'");
    target.cancelText = view;
    viewBCancelText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.bCancel, "field 'cancelIcon' and method 'confirmCancel'");
    target.cancelIcon = view;
    viewBCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmCancel();
      }
    });
    // codeBorder has no click handler, so no view is kept for it and unbind only nulls the field.
    target.codeBorder = Utils.findRequiredView(source, R.id.codeBorder, "field 'codeBorder'");
  }

  @Override
  public void unbind() {
    SignupActivity target = this.target;
    // Unbinding twice is an error instead of a no-op, because target is set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signupLayout = null;
    target.mGraphicOverlay = null;
    target.mPreview = null;
    target.cancelScan = null;
    target.nextIcon = null;
    target.nextText = null;
    target.cancelText = null;
    target.cancelIcon = null;
    target.codeBorder = null;

    // Listeners are removed through the views kept here, since the target's fields are already
    // null at this point.
    viewCancelScan.setOnClickListener(null);
    viewCancelScan = null;

    viewBCheck.setOnClickListener(null);
    viewBCheck = null;

    viewNTextView.setOnClickListener(null);
    viewNTextView = null;

    viewBCancelText.setOnClickListener(null);
    viewBCancelText = null;

    viewBCancel.setOnClickListener(null);
    viewBCancel = null;

    // The superclass unbind runs last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
