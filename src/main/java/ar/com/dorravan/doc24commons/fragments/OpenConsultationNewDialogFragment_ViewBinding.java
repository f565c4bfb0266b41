/*
 * Connects an OpenConsultationNewDialogFragment to its layout in the same way. The constructor
 * assigns three required text views and routes taps on btnCloseDialog and btnContinueConsultation
 * to closeDialog and continueConsultation, which take no View argument. unbind clears those fields
 * and listeners and throws if it is called a second time.
 */
package ar.com.dorravan.doc24commons.fragments;

import android.view.View;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OpenConsultationNewDialogFragment_ViewBinding implements Unbinder {
  private OpenConsultationNewDialogFragment target;

  private View closeDialogView;

  private View continueConsultationView;

  public OpenConsultationNewDialogFragment_ViewBinding(
      final OpenConsultationNewDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is missing or the view is not a
    // PSTextView.
    target.tvReConsultationTitle = Utils.findRequiredViewAsType(source, R.id.tvReConsultationTitle, "field 'tvReConsultationTitle'", PSTextView.class);
    target.tvPreviousConsultationLink = Utils.findRequiredViewAsType(source, R.id.tvPreviousConsultationLink, "field 'tvPreviousConsultationLink'", PSTextView.class);
    target.tvInfoAdmin = Utils.findRequiredViewAsType(source, R.id.tvInfoAdmin, "field 'tvInfoAdmin'", PSTextView.class);
    view = Utils.findRequiredView(source, R.id.btnCloseDialog, "method 'closeDialog'");
    closeDialogView = view;
    // Debounced, so a quick double tap runs closeDialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.closeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnContinueConsultation, "method 'continueConsultation'");
    continueConsultationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.continueConsultation();
      }
    });
  }

  @Override
  public void unbind() {
    OpenConsultationNewDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeated unbind hit the check above.
    this.target = null;

    target.tvReConsultationTitle = null;
    target.tvPreviousConsultationLink = null;
    target.tvInfoAdmin = null;

    // Detaching the listeners stops the buttons from holding the fragment after unbind.
    closeDialogView.setOnClickListener(null);
    closeDialogView = null;
    continueConsultationView.setOnClickListener(null);
    continueConsultationView = null;
  }
}
