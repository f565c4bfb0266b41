/*
 * Fills the causeView field of a CausesAdapter.ViewHolderMessage from its item view, and the
 * constructor throws when the view has no causeView id. unbind clears the target and the field;
 * calling it a second time throws IllegalStateException.
 */
package ar.com.dorravan.doc24commons.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.dorravan.doc24commons.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CausesAdapter$ViewHolderMessage_ViewBinding implements Unbinder {
  private CausesAdapter.ViewHolderMessage target;

  @UiThread
  public CausesAdapter$ViewHolderMessage_ViewBinding(CausesAdapter.ViewHolderMessage target,
      View source) {
    this.target = target;

    target.causeView = Utils.findRequiredView(source, R.id.causeView, "field 'causeView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CausesAdapter.ViewHolderMessage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.causeView = null;
  }
}
