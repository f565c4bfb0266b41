/*
 * Binds the dialog_info layout: a LinearLayout root holding four PSTextView children. inflate
 * produces the tree and passes it to bind. bind resolves the children in a fixed order, stops at
 * the first that is absent and throws a NullPointerException with its resource name. Otherwise
 * callers reach each text view through a final public field.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class DialogInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PSTextView acceptBtt;

  @NonNull
  public final PSTextView dialogMessage;

  @NonNull
  public final PSTextView dialogSubtitle;

  @NonNull
  public final PSTextView dialogTitle;

  /**
   * Private, so every instance comes from bind with all four views already checked for null.
   */
  private DialogInfoBinding(@NonNull LinearLayout rootView, @NonNull PSTextView acceptBtt,
      @NonNull PSTextView dialogMessage, @NonNull PSTextView dialogSubtitle,
      @NonNull PSTextView dialogTitle) {
    this.rootView = rootView;
    this.acceptBtt = acceptBtt;
    this.dialogMessage = dialogMessage;
    this.dialogSubtitle = dialogSubtitle;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point; attaching is left to the next step, so
    // the root view is what reaches bind.
    View root = inflater.inflate(R.layout.dialog_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInfoBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failed lookup; for instance, a layout that has the two ids before
    // dialog_subtitle but lacks dialog_subtitle reports R.id.dialog_subtitle.
    missingId: {
      id = R.id.accept_btt;
      PSTextView acceptBtt = ViewBindings.findChildViewById(rootView, id);
      if (acceptBtt == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      PSTextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_subtitle;
      PSTextView dialogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogSubtitle == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      PSTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // All four children were found; the LinearLayout cast must match the root element of
      // dialog_info.
      return new DialogInfoBinding((LinearLayout) rootView, acceptBtt, dialogMessage, dialogSubtitle,
          dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
