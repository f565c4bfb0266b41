/*
 * Ties a ConsultationSpecialty to its layout: the constructor finds the specialtyList view inside
 * source as a RecyclerView and stores it in the target's specialtyListView, and unbind clears that
 * field and drops the target.
 */
package ar.com.dorravan.doc24commons.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.dorravan.doc24commons.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ConsultationSpecialty_ViewBinding implements Unbinder {
  private ConsultationSpecialty target;

  @UiThread
  public ConsultationSpecialty_ViewBinding(final ConsultationSpecialty target, View source) {
    this.target = target;

    target.specialtyListView = Utils.findRequiredViewAsType(source, R.id.specialtyList, "field 'specialtyListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultationSpecialty target = this.target;
    // Unbinding works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.specialtyListView = null;
  }
}
