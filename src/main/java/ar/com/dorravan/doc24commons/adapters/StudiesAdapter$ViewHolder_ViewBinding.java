/*
 * Links a StudiesAdapter row holder to its date, title and search icon views by id, and releases
 * them in unbind. The icon is looked up by the iconSearch id but stored in the iconSee field.
 */
package ar.com.dorravan.doc24commons.adapters;

import android.view.View;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StudiesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StudiesAdapter.ViewHolder target;

  public StudiesAdapter$ViewHolder_ViewBinding(StudiesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.examDate = Utils.findRequiredViewAsType(source, R.id.examDate, "field 'examDate'", PSTextView.class);
    target.examTitle = Utils.findRequiredViewAsType(source, R.id.examTitle, "field 'examTitle'", PSTextView.class);
    target.iconSee = Utils.findRequiredViewAsType(source, R.id.iconSearch, "field 'iconSee'", PSBarIcon.class);
  }

  @Override
  public void unbind() {
    StudiesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of nulling the fields twice.
    this.target = null;

    target.examDate = null;
    target.examTitle = null;
    target.iconSee = null;
  }
}
