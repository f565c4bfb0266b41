/*
 * Binds the element_psbinary layout, two buttons under a LinearLayout root, to typed fields.
 * inflate creates the view unattached, optionally adds it to a parent, and passes it to bind. bind
 * finds noAnswer and yesAnswer by id and throws naming the first one that is absent.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;

public final class ElementPsbinaryBinding implements ViewBinding {
  /**
   * Typed by the cast in bind, so the layout root has to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button noAnswer;

  @NonNull
  public final Button yesAnswer;

  private ElementPsbinaryBinding(@NonNull LinearLayout rootView, @NonNull Button noAnswer,
      @NonNull Button yesAnswer) {
    this.rootView = rootView;
    this.noAnswer = noAnswer;
    this.yesAnswer = yesAnswer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementPsbinaryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElementPsbinaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root. Attaching is manual and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.element_psbinary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementPsbinaryBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // noAnswer is checked before yesAnswer, so it is the one reported if both are missing.
      id = R.id.noAnswer;
      Button noAnswer = ViewBindings.findChildViewById(rootView, id);
      if (noAnswer == null) {
        break missingId;
      }

      id = R.id.yesAnswer;
      Button yesAnswer = ViewBindings.findChildViewById(rootView, id);
      if (yesAnswer == null) {
        break missingId;
      }

      return new ElementPsbinaryBinding((LinearLayout) rootView, noAnswer, yesAnswer);
    }
    // Reached only by a break, with id at the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
