/*
 * Binds the views of a ChatConfirm card. The constructor looks up each required view by id, casts
 * it to its declared type and assigns it to the target's fields. It then hooks the confirm button
 * to the target's confirm method. unbind clears those fields, removes the button's listener and
 * drops the target, and throws if it is called a second time.
 */
package ar.com.dorravan.doc24commons.views;

import android.view.View;
import android.widget.ImageView;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChatConfirm_ViewBinding implements Unbinder {
  private ChatConfirm target;

  private View confirmBttView;

  public ChatConfirm_ViewBinding(ChatConfirm target, View source) {
    this.target = target;

    View view;
    target.docPicture = Utils.findRequiredViewAsType(source, R.id.docPicture, "field 'docPicture'", ImageView.class);
    target.docName = Utils.findRequiredViewAsType(source, R.id.docName, "field 'docName'", PSTextView.class);
    target.pacientName = Utils.findRequiredViewAsType(source, R.id.pacientName, "field 'pacientName'", PSTextView.class);
    target.specialtyName = Utils.findRequiredViewAsType(source, R.id.specialtyName, "field 'specialtyName'", PSTextView.class);
    target.paymentName = Utils.findRequiredViewAsType(source, R.id.paymentName, "field 'paymentName'", PSTextView.class);
    target.chatCost = Utils.findRequiredViewAsType(source, R.id.chatCost, "field 'chatCost'", PSTextView.class);
    // The confirm button has no field in ChatConfirm, so only its view is kept here so that unbind
    // can detach the listener.
    view = Utils.findRequiredView(source, R.id.confirmBtt, "method 'confirm'");
    confirmBttView = view;
    // ButterKnife's debouncing listener ignores rapid repeated clicks, so a quick double tap does
    // not call confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatConfirm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.docPicture = null;
    target.docName = null;
    target.pacientName = null;
    target.specialtyName = null;
    target.paymentName = null;
    target.chatCost = null;

    confirmBttView.setOnClickListener(null);
    confirmBttView = null;
  }
}
