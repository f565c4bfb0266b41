/*
 * Binds the dialog_doc_code layout, which has a RelativeLayout root, to five child views: a
 * Button, two PSTextView instances, a PSEditText and an IconTextView. Both inflate overloads route
 * through bind. bind resolves each id in turn and breaks out at the first null, so the constructor
 * is never called with a missing view. The resulting object only holds references and adds no
 * behaviour to the views.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import com.joanzapata.iconify.widget.IconTextView;

public final class DialogDocCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dialogAccept;

  @NonNull
  public final PSTextView dialogMessage;

  @NonNull
  public final PSTextView dialogTitle;

  @NonNull
  public final PSEditText docCode;

  @NonNull
  public final IconTextView imgHand;

  /**
   * Private; bind is the only caller, and passes each argument only after its null check has
   * passed.
   */
  private DialogDocCodeBinding(@NonNull RelativeLayout rootView, @NonNull Button dialogAccept,
      @NonNull PSTextView dialogMessage, @NonNull PSTextView dialogTitle,
      @NonNull PSEditText docCode, @NonNull IconTextView imgHand) {
    this.rootView = rootView;
    this.dialogAccept = dialogAccept;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
    this.docCode = docCode;
    this.imgHand = imgHand;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDocCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDocCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; if it did, LayoutInflater would return the parent instead of
    // the dialog root, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.dialog_doc_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDocCodeBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups run in this order, each overwriting id first. On a break the throw below names
    // the view that failed; for example, R.id.doc_code if the first three are present but the edit
    // text is not.
    missingId: {
      id = R.id.dialog_accept;
      Button dialogAccept = ViewBindings.findChildViewById(rootView, id);
      if (dialogAccept == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      PSTextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      PSTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.doc_code;
      // A view carrying doc_code that is not a PSEditText fails here with ClassCastException
      // rather than reaching the null check.
      PSEditText docCode = ViewBindings.findChildViewById(rootView, id);
      if (docCode == null) {
        break missingId;
      }

      id = R.id.img_hand;
      IconTextView imgHand = ViewBindings.findChildViewById(rootView, id);
      if (imgHand == null) {
        break missingId;
      }

      // Reached only when all five views exist; the cast requires the inflated root to be a
      // RelativeLayout.
      return new DialogDocCodeBinding((RelativeLayout) rootView, dialogAccept, dialogMessage,
          dialogTitle, docCode, imgHand);
    }
    // The message carries the resource name of the first id that failed, not a list of every
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
