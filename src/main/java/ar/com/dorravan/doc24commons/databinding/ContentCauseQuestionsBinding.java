/*
 * Binds a layout whose root is a ScrollView to typed fields for a question icon, two titles, an
 * edit field and two LinearLayout containers. inflate creates the tree from
 * R.layout.content_cause_questions and then calls bind, while bind can also be called on a tree
 * inflated elsewhere. bind resolves all six children before constructing, so a returned binding
 * never holds a null field.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSQuestionIcon;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class ContentCauseQuestionsBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final PSQuestionIcon arrowIcon;

  @NonNull
  public final PSTextView causeTitle;

  @NonNull
  public final PSEditText comment;

  @NonNull
  public final LinearLayout problemView;

  @NonNull
  public final PSTextView questionListTitle;

  @NonNull
  public final LinearLayout questionsList;

  /**
   * Private, so every instance comes from bind once all lookups have passed.
   */
  private ContentCauseQuestionsBinding(@NonNull ScrollView rootView,
      @NonNull PSQuestionIcon arrowIcon, @NonNull PSTextView causeTitle, @NonNull PSEditText comment,
      @NonNull LinearLayout problemView, @NonNull PSTextView questionListTitle,
      @NonNull LinearLayout questionsList) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.causeTitle = causeTitle;
    this.comment = comment;
    this.problemView = problemView;
    this.questionListTitle = questionListTitle;
    this.questionsList = questionsList;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCauseQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCauseQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. The attach happens through addView below, which
    // throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.content_cause_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCauseQuestionsBinding bind(@NonNull View rootView) {
    int id;
    // Each check assigns id first, so the value left in id on a break identifies the first missing
    // view. Checks run from arrowIcon to questionsList and stop at the first miss.
    missingId: {
      id = R.id.arrowIcon;
      PSQuestionIcon arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.causeTitle;
      PSTextView causeTitle = ViewBindings.findChildViewById(rootView, id);
      if (causeTitle == null) {
        break missingId;
      }

      id = R.id.comment;
      PSEditText comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.problemView;
      LinearLayout problemView = ViewBindings.findChildViewById(rootView, id);
      if (problemView == null) {
        break missingId;
      }

      id = R.id.questionListTitle;
      PSTextView questionListTitle = ViewBindings.findChildViewById(rootView, id);
      if (questionListTitle == null) {
        break missingId;
      }

      id = R.id.questionsList;
      LinearLayout questionsList = ViewBindings.findChildViewById(rootView, id);
      if (questionsList == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ScrollView, even when all six
      // children exist.
      return new ContentCauseQuestionsBinding((ScrollView) rootView, arrowIcon, causeTitle, comment,
          problemView, questionListTitle, questionsList);
    }
    // Converts the numeric id into its resource name so the message names the view, for example
    // one ending in id/comment when that field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
