/*
 * Binds the exams row layout. inflate builds the tree, and bind looks up the date, title and
 * search-icon views. It returns an instance with all three set, or throws for the first missing
 * one. getRoot returns the root, which must be a LinearLayout.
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
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class AdapterPacientExamsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PSTextView examDate;

  @NonNull
  public final PSTextView examTitle;

  @NonNull
  public final PSBarIcon iconSearch;

  private AdapterPacientExamsBinding(@NonNull LinearLayout rootView,
      @NonNull PSTextView examDate, @NonNull PSTextView examTitle,
      @NonNull PSBarIcon iconSearch) {
    this.rootView = rootView;
    this.examDate = examDate;
    this.examTitle = examTitle;
    this.iconSearch = iconSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPacientExamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPacientExamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to resolve layout parameters. Attachment is a separate optional
    // step that needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_pacient_exams, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPacientExamsBinding bind(@NonNull View rootView) {
    int id;
    // id always names the view being searched, so a break hands that id to the exception below.
    // For example, if examTitle is missing, iconSearch is skipped and the message names examTitle.
    missingId: {
      id = R.id.examDate;
      PSTextView examDate = ViewBindings.findChildViewById(rootView, id);
      if (examDate == null) {
        break missingId;
      }

      id = R.id.examTitle;
      PSTextView examTitle = ViewBindings.findChildViewById(rootView, id);
      if (examTitle == null) {
        break missingId;
      }

      id = R.id.iconSearch;
      PSBarIcon iconSearch = ViewBindings.findChildViewById(rootView, id);
      if (iconSearch == null) {
        break missingId;
      }

      return new AdapterPacientExamsBinding((LinearLayout) rootView, examDate, examTitle,
          iconSearch);
    }
    // Resolving the name here makes the message show the resource name instead of the raw integer
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
