/*
 * Binds the fields of a chat appointment row holder to views found by id in a row, and unbind()
 * later sets all of them back to null. Every lookup except the first uses an optional search, so a
 * layout that lacks an id leaves that field null instead of failing.
 */
package ar.com.dorravan.doc24commons.adapters;

import android.view.View;
import android.widget.ImageView;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSPager;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChatAppointmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatAppointmentAdapter.ViewHolder target;

  public ChatAppointmentAdapter$ViewHolder_ViewBinding(ChatAppointmentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Plain findViewById also yields null when docView is missing, which matches the optional
    // lookups below.
    target.view = source.findViewById(R.id.docView);
    // An optional lookup returns null when the id is absent and only fails if the view found is of
    // the wrong type.
    target.docPicture = Utils.findOptionalViewAsType(source, R.id.docPicture, "field 'docPicture'", ImageView.class);
    target.docName = Utils.findOptionalViewAsType(source, R.id.docName, "field 'docName'", PSTextView.class);
    target.specialtyName = Utils.findOptionalViewAsType(source, R.id.specialtyName, "field 'specialtyName'", PSTextView.class);
    target.moreBtt = Utils.findOptionalViewAsType(source, R.id.moreBtt, "field 'moreBtt'", PSPager.class);
    target.waitingTime = Utils.findOptionalViewAsType(source, R.id.waitingTime, "field 'waitingTime'", PSTextView.class);
  }

  @Override
  public void unbind() {
    ChatAppointmentAdapter.ViewHolder target = this.target;
    // unbind() can succeed only once, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.docPicture = null;
    target.docName = null;
    target.specialtyName = null;
    target.moreBtt = null;
    target.waitingTime = null;
  }
}
