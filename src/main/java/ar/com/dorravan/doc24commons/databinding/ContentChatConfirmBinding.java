/*
 * Binds a ScrollView-rooted confirmation layout to typed fields for five PSTextView labels, an
 * ImageView and a PSButton. inflate builds the tree from R.layout.content_chat_confirm and passes
 * it to bind. bind fetches the seven children in a fixed order and throws as soon as one is
 * absent, so callers never receive a partially filled binding.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSButton;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class ContentChatConfirmBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final PSTextView chatCost;

  @NonNull
  public final PSButton confirmBtt;

  @NonNull
  public final PSTextView docName;

  @NonNull
  public final ImageView docPicture;

  @NonNull
  public final PSTextView pacientName;

  @NonNull
  public final PSTextView paymentName;

  @NonNull
  public final PSTextView specialtyName;

  /**
   * Private, so instances exist only after bind has found every child, and the final fields never
   * change afterwards.
   */
  private ContentChatConfirmBinding(@NonNull ScrollView rootView, @NonNull PSTextView chatCost,
      @NonNull PSButton confirmBtt, @NonNull PSTextView docName, @NonNull ImageView docPicture,
      @NonNull PSTextView pacientName, @NonNull PSTextView paymentName,
      @NonNull PSTextView specialtyName) {
    this.rootView = rootView;
    this.chatCost = chatCost;
    this.confirmBtt = confirmBtt;
    this.docName = docName;
    this.docPicture = docPicture;
    this.pacientName = pacientName;
    this.paymentName = paymentName;
    this.specialtyName = specialtyName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentChatConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentChatConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only shapes layout params. addView below does
    // the attaching and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.content_chat_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentChatConfirmBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so a break leaves the first missing id in it. If
    // docName and paymentName were both absent, the checks stop at docName, and paymentName is
    // never looked up.
    missingId: {
      id = R.id.chatCost;
      PSTextView chatCost = ViewBindings.findChildViewById(rootView, id);
      if (chatCost == null) {
        break missingId;
      }

      id = R.id.confirmBtt;
      PSButton confirmBtt = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtt == null) {
        break missingId;
      }

      id = R.id.docName;
      PSTextView docName = ViewBindings.findChildViewById(rootView, id);
      if (docName == null) {
        break missingId;
      }

      id = R.id.docPicture;
      ImageView docPicture = ViewBindings.findChildViewById(rootView, id);
      if (docPicture == null) {
        break missingId;
      }

      id = R.id.pacientName;
      PSTextView pacientName = ViewBindings.findChildViewById(rootView, id);
      if (pacientName == null) {
        break missingId;
      }

      id = R.id.paymentName;
      PSTextView paymentName = ViewBindings.findChildViewById(rootView, id);
      if (paymentName == null) {
        break missingId;
      }

      id = R.id.specialtyName;
      PSTextView specialtyName = ViewBindings.findChildViewById(rootView, id);
      if (specialtyName == null) {
        break missingId;
      }

      // The root passed to bind must be a ScrollView, or this cast throws ClassCastException after
      // all seven lookups have already succeeded.
      return new ContentChatConfirmBinding((ScrollView) rootView, chatCost, confirmBtt, docName,
          docPicture, pacientName, paymentName, specialtyName);
    }
    // getResourceName maps the numeric id back to its full name, ending in id/docName in the
    // example above, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
