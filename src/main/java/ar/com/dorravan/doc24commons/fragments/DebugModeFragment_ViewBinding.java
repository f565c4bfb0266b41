/*
 * Connects DebugModeFragment's fields and click handlers to its inflated layout. The constructor
 * looks up each required view by id and assigns it into the target's fields. It gives the two
 * buttons debounced click listeners that call exitDebugMode and apply. unbind undoes this and may
 * run only once.
 */
package ar.com.dorravan.doc24commons.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.dorravan.doc24commons.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DebugModeFragment_ViewBinding implements Unbinder {
  private DebugModeFragment target;

  private View btnDebugModeView;

  private View btnApplyView;

  @UiThread
  public DebugModeFragment_ViewBinding(final DebugModeFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the given description if the id is missing from the layout, so
    // every listed view must exist in the fragment's layout.
    view = Utils.findRequiredView(source, R.id.btn_debug_mode, "field 'btnDebugMode' and method 'exitDebugMode'");
    target.btnDebugMode = Utils.castView(view, R.id.btn_debug_mode, "field 'btnDebugMode'", Button.class);
    btnDebugModeView = view;
    // The debouncing listener drops rapid repeat taps, which keeps a double tap from opening the
    // confirmation dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitDebugMode();
      }
    });
    target.spEnviroment = Utils.findRequiredViewAsType(source, R.id.sp_environment, "field 'spEnviroment'", Spinner.class);
    target.spLocation = Utils.findRequiredViewAsType(source, R.id.sp_location, "field 'spLocation'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.btn_apply, "method 'apply'");
    btnApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.apply();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugModeFragment target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDebugMode = null;
    target.spEnviroment = null;
    target.spLocation = null;

    // The listeners are detached from the saved views so they stop calling into the fragment after
    // unbinding.
    btnDebugModeView.setOnClickListener(null);
    btnDebugModeView = null;
    btnApplyView.setOnClickListener(null);
    btnApplyView = null;
  }
}
