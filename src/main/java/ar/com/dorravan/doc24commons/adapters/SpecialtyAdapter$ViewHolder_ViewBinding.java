/*
 * Binds the views of a SpecialtyAdapter row holder and later releases them. The constructor looks
 * up five views by id in source and stores them in the holder's fields; unbind sets those fields
 * back to null. Each lookup goes through ButterKnife's required-view helpers, which throw if the
 * id is missing or the view has the wrong type. unbind may run only once: a second call throws
 * IllegalStateException because target was already cleared.
 */
package ar.com.dorravan.doc24commons.adapters;

import android.view.View;
import android.widget.LinearLayout;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.FontAwesomeIconTextView;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;

public class SpecialtyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SpecialtyAdapter.ViewHolder target;

  public SpecialtyAdapter$ViewHolder_ViewBinding(SpecialtyAdapter.ViewHolder target, View source) {
    this.target = target;

    target.specialtyTextView = Utils.findRequiredViewAsType(source, R.id.specialtyTextView, "field 'specialtyTextView'", PSTextView.class);
    // specialtyView is fetched as a plain View, with no type check.
    target.specialtyView = Utils.findRequiredView(source, R.id.specialtyView, "field 'specialtyView'");
    target.specialtyPic = Utils.findRequiredViewAsType(source, R.id.specialtyPic, "field 'specialtyPic'", FontAwesomeIconTextView.class);
    target.iconT = Utils.findRequiredViewAsType(source, R.id.iconT, "field 'iconT'", IconTextView.class);
    target.backgroundAdapter = Utils.findRequiredViewAsType(source, R.id.backgroundAdapter, "field 'backgroundAdapter'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SpecialtyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.specialtyTextView = null;
    target.specialtyView = null;
    target.specialtyPic = null;
    target.iconT = null;
    target.backgroundAdapter = null;
  }
}
