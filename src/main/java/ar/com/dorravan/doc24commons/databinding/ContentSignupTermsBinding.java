/*
 * Binds the signup terms layout, a RelativeLayout root holding a footer, three text views and a
 * checkbox, to typed final fields. Callers either inflate the layout here or hand an already
 * inflated root to bind. bind resolves the five children in declaration order and builds the
 * instance only when all five are found; otherwise it throws an exception naming the first ID that
 * had no match.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class ContentSignupTermsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout acceptFooter;

  @NonNull
  public final PSTextView declareTextView;

  @NonNull
  public final PSTextView termesTextView;

  @NonNull
  public final CheckBox termsCheckbox;

  @NonNull
  public final PSTextView textView1;

  /**
   * Takes the root and its five children in the same order bind looks them up.
   */
  private ContentSignupTermsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout acceptFooter, @NonNull PSTextView declareTextView,
      @NonNull PSTextView termesTextView, @NonNull CheckBox termsCheckbox,
      @NonNull PSTextView textView1) {
    this.rootView = rootView;
    this.acceptFooter = acceptFooter;
    this.declareTextView = declareTextView;
    this.termesTextView = termesTextView;
    this.termsCheckbox = termsCheckbox;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSignupTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and false, so the root is neither attached nor given parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSignupTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater call so that the returned view is always the layout
    // root, which bind then casts to RelativeLayout.
    View root = inflater.inflate(R.layout.content_signup_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSignupTermsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The five lookups run in this order and stop at the first miss. For example, if termsCheckbox
    // is absent, textView1 is never searched for and the error names termsCheckbox.
    missingId: {
      id = R.id.acceptFooter;
      LinearLayout acceptFooter = ViewBindings.findChildViewById(rootView, id);
      if (acceptFooter == null) {
        break missingId;
      }

      id = R.id.declareTextView;
      PSTextView declareTextView = ViewBindings.findChildViewById(rootView, id);
      if (declareTextView == null) {
        break missingId;
      }

      id = R.id.termesTextView;
      PSTextView termesTextView = ViewBindings.findChildViewById(rootView, id);
      if (termesTextView == null) {
        break missingId;
      }

      id = R.id.termsCheckbox;
      CheckBox termsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckbox == null) {
        break missingId;
      }

      id = R.id.textView1;
      PSTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null; the root must itself be a
      // RelativeLayout or the cast throws.
      return new ContentSignupTermsBinding((RelativeLayout) rootView, acceptFooter, declareTextView,
          termesTextView, termsCheckbox, textView1);
    }
    // Converts the failing numeric ID into its package:type/name string so the exception reads as
    // a resource name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
