/*
 * Gives typed access to the element_psquestionbinary layout: a question text view, a
 * PSElementBinary answer element, a PSEditText comment field and a description LinearLayout, all
 * under a LinearLayout root. A caller inflates the layout through inflate, which passes the tree
 * to bind, or calls bind on an existing tree. bind requires all four children and throws a
 * NullPointerException naming the first one missing.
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
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSElementBinary;
import ar.com.dorravan.doc24commons.elements.PSTextView;

/**
 * Represents  element psquestionbinary binding.
 */
public final class ElementPsquestionbinaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PSElementBinary answerElement;

  @NonNull
  public final PSEditText questionComment;

  @NonNull
  public final LinearLayout questionDescLayout;

  @NonNull
  public final PSTextView questionTextView;

  /**
   * This constructor is private and reached only from bind, after every lookup has returned a
   * non-null view.
   */
  private ElementPsquestionbinaryBinding(@NonNull LinearLayout rootView,
      @NonNull PSElementBinary answerElement, @NonNull PSEditText questionComment,
      @NonNull LinearLayout questionDescLayout, @NonNull PSTextView questionTextView) {
    this.rootView = rootView;
    this.answerElement = answerElement;
    this.questionComment = questionComment;
    this.questionDescLayout = questionDescLayout;
    this.questionTextView = questionTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementPsquestionbinaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachment disabled so the root still gets layout params from parent. It then
   * adds the root to parent only if attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ElementPsquestionbinaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.element_psquestionbinary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementPsquestionbinaryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The views are searched in the order answerElement, questionComment, questionDescLayout,
    // questionTextView. For example, if only questionTextView is absent, the first three lookups
    // succeed and the exception names R.id.questionTextView.
    missingId: {
      id = R.id.answerElement;
      PSElementBinary answerElement = ViewBindings.findChildViewById(rootView, id);
      if (answerElement == null) {
        break missingId;
      }

      id = R.id.questionComment;
      PSEditText questionComment = ViewBindings.findChildViewById(rootView, id);
      if (questionComment == null) {
        break missingId;
      }

      id = R.id.questionDescLayout;
      LinearLayout questionDescLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionDescLayout == null) {
        break missingId;
      }

      id = R.id.questionTextView;
      PSTextView questionTextView = ViewBindings.findChildViewById(rootView, id);
      if (questionTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a tree with another root type fails with a
      // ClassCastException.
      return new ElementPsquestionbinaryBinding((LinearLayout) rootView, answerElement,
          questionComment, questionDescLayout, questionTextView);
    }
    // The id left from the failed step is converted to its full resource name before being added
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
