/*
 * Binds the four view fields of a contact row holder to views found in the row, and unbind() sets
 * them back to null. Each lookup is required, so the row layout must contain all four ids with the
 * expected types.
 */
package ar.com.dorravan.doc24commons.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ar.com.dorravan.doc24commons.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ContactsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactsAdapter.ViewHolder target;

  public ContactsAdapter$ViewHolder_ViewBinding(ContactsAdapter.ViewHolder target, View source) {
    this.target = target;

    // A required lookup throws when the id is missing, instead of leaving the field null.
    target.contactPic = Utils.findRequiredViewAsType(source, R.id.contactPic, "field 'contactPic'", ImageView.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contactName, "field 'contactName'", TextView.class);
    target.contactNumber = Utils.findRequiredViewAsType(source, R.id.contactNumber, "field 'contactNumber'", TextView.class);
    target.contactOptions = Utils.findRequiredViewAsType(source, R.id.contactOptions, "field 'contactOptions'", ImageView.class);
  }

  @Override
  public void unbind() {
    ContactsAdapter.ViewHolder target = this.target;
    // A second unbind() call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactPic = null;
    target.contactName = null;
    target.contactNumber = null;
    target.contactOptions = null;
  }
}
