/*
 * Connects the dialog fragment's spinner field and its two click methods to views in the inflated
 * layout, and undoes that on unbind. The constructor looks up each id in source, stores the
 * spinner in the fragment, and keeps the button views so unbind can detach their listeners. A
 * second unbind throws.
 */
package ar.com.dorravan.doc24commons.fragments;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.dorravan.doc24commons.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AvailableLanguagesDialogFragment_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind, and null marks the bindings as cleared.
   */
  private AvailableLanguagesDialogFragment target;

  private View continueConsultationView;

  private View cancelConsultationView;

  @UiThread
  public AvailableLanguagesDialogFragment_ViewBinding(final AvailableLanguagesDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // This throws if the id is missing or the view isn't a Spinner, and the description string
    // names the field in that error.
    target.spAvailableLanguage = Utils.findRequiredViewAsType(source, R.id.spAvailableLanguage, "field 'spAvailableLanguage'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.btnContinueConsultation, "method 'continueConsultation'");
    continueConsultationView = view;
    // Rapid repeated clicks are filtered before continueConsultation is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.continueConsultation(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancelConsultation, "method 'cancelConsultation'");
    cancelConsultationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancelConsultation(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AvailableLanguagesDialogFragment target = this.target;
    // This guard makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spAvailableLanguage = null;

    // Detaching the listeners drops their references to the fragment.
    continueConsultationView.setOnClickListener(null);
    continueConsultationView = null;
    cancelConsultationView.setOnClickListener(null);
    cancelConsultationView = null;
  }
}
