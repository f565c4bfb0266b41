/*
 * Wraps the content_consultation_detail_pdf layout, a LinearLayout root with a LinearLayout named
 * itemsContent and a PSTextView named title. Both inflate methods inflate the layout and pass its
 * root to bind. bind looks up itemsContent first and then title, and returns a binding holding the
 * root and both views. The first view it cannot find ends the lookup with a NullPointerException
 * carrying that view's resource name.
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

public final class ContentConsultationDetailPdfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemsContent;

  @NonNull
  public final PSTextView title;

  /**
   * Private, so bind is the only source of instances, and both fields are non-null once built.
   */
  private ContentConsultationDetailPdfBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemsContent, @NonNull PSTextView title) {
    this.rootView = rootView;
    this.itemsContent = itemsContent;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentConsultationDetailPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentConsultationDetailPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, and only the addView below attaches the root. That call
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.content_consultation_detail_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentConsultationDetailPdfBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id always holds the id being looked up, so after a break it names the missing view. If
      // itemsContent is absent, title is never searched.
      id = R.id.itemsContent;
      LinearLayout itemsContent = ViewBindings.findChildViewById(rootView, id);
      if (itemsContent == null) {
        break missingId;
      }

      id = R.id.title;
      PSTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a LinearLayout.
      return new ContentConsultationDetailPdfBinding((LinearLayout) rootView, itemsContent, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
