/*
 * Fills a ChatAdapter.ViewHolder from its item view using only optional lookups, so a layout
 * without one of these ids leaves that field null. This lets one holder serve the normal,
 * finalized and footer layouts. docView is fetched with plain findViewById and no type check,
 * while the other lookups check the view class.
 */
package ar.com.dorravan.doc24commons.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSPager;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChatAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.ViewHolder target;

  @UiThread
  public ChatAdapter$ViewHolder_ViewBinding(ChatAdapter.ViewHolder target, View source) {
    this.target = target;

    target.view = source.findViewById(R.id.docView);
    target.docPicture = Utils.findOptionalViewAsType(source, R.id.docPicture, "field 'docPicture'", ImageView.class);
    target.docName = Utils.findOptionalViewAsType(source, R.id.docName, "field 'docName'", PSTextView.class);
    target.specialtyName = Utils.findOptionalViewAsType(source, R.id.specialtyName, "field 'specialtyName'", PSTextView.class);
    target.appointmentDate = Utils.findOptionalViewAsType(source, R.id.appointmentDate, "field 'appointmentDate'", PSTextView.class);
    target.moreBtt = Utils.findOptionalViewAsType(source, R.id.moreBtt, "field 'moreBtt'", PSPager.class);
    target.pacientName = Utils.findOptionalViewAsType(source, R.id.pacientName, "field 'pacientName'", PSTextView.class);
    // The icon field is read from the iconView id.
    target.icon = Utils.findOptionalViewAsType(source, R.id.iconView, "field 'icon'", PSBarIcon.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind call throw IllegalStateException.
    this.target = null;

    target.view = null;
    target.docPicture = null;
    target.docName = null;
    target.specialtyName = null;
    target.appointmentDate = null;
    target.moreBtt = null;
    target.pacientName = null;
    target.icon = null;
  }
}
