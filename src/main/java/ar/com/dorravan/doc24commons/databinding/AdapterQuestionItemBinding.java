/*
 * Wraps the inflated adapter_question_item layout, a LinearLayout root holding two PSTextView
 * children and a PSQuestionIcon, and exposes them as final fields. Both inflate overloads end in
 * bind, which resolves each child by id once and builds the instance, so callers read the fields
 * instead of searching the tree again. bind fails fast with a NullPointerException naming the
 * first id it could not find.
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
import ar.com.dorravan.doc24commons.elements.PSQuestionIcon;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class AdapterQuestionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PSTextView answer;

  @NonNull
  public final PSQuestionIcon arrowIcon;

  @NonNull
  public final PSTextView question;

  private AdapterQuestionItemBinding(@NonNull LinearLayout rootView, @NonNull PSTextView answer,
      @NonNull PSQuestionIcon arrowIcon, @NonNull PSTextView question) {
    this.rootView = rootView;
    this.answer = answer;
    this.arrowIcon = arrowIcon;
    this.question = question;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterQuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent but told not to attach, so the root gets layout params derived
    // from parent and the call returns the layout's own root rather than the parent; attaching is
    // then done by hand below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.adapter_question_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterQuestionItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break out of this block leaves id holding the lookup that failed; lookups run answer,
    // arrowIcon, question, so if answer and question are both absent only answer is reported.
    missingId: {
      id = R.id.answer;
      PSTextView answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.arrowIcon;
      PSQuestionIcon arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.question;
      PSTextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      return new AdapterQuestionItemBinding((LinearLayout) rootView, answer, arrowIcon, question);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
