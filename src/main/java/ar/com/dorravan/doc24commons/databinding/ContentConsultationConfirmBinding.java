/*
 * Wraps the content_consultation_confirm layout, whose ScrollView root holds one nested preview
 * section with its own binding object. Both inflate methods inflate the layout and pass its root
 * to bind; a caller that already has the inflated view can call bind directly. bind finds the
 * child with id confirmPreview, binds it as a ContentConsultationConfirmPreviewBinding, and stores
 * the root and that nested binding together.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;

public final class ContentConsultationConfirmBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ContentConsultationConfirmPreviewBinding confirmPreview;

  /**
   * Private, so instances come only from bind, after the nested binding has been built.
   */
  private ContentConsultationConfirmBinding(@NonNull ScrollView rootView,
      @NonNull ContentConsultationConfirmPreviewBinding confirmPreview) {
    this.rootView = rootView;
    this.confirmPreview = confirmPreview;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentConsultationConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentConsultationConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the parent only supplies layout parameters and
    // attaching happens on the next lines. Passing attachToParent true with a null parent throws a
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.content_consultation_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentConsultationConfirmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The id is stored before the lookup so that, after a break, the code below the block can
      // name the view that was not found.
      id = R.id.confirmPreview;
      View confirmPreview = ViewBindings.findChildViewById(rootView, id);
      if (confirmPreview == null) {
        break missingId;
      }
      // If a view inside the preview layout is missing, this nested bind throws with that inner
      // view's id rather than with confirmPreview.
      ContentConsultationConfirmPreviewBinding binding_confirmPreview = ContentConsultationConfirmPreviewBinding.bind(confirmPreview);

      // The cast throws ClassCastException if the view passed to bind is not a ScrollView.
      return new ContentConsultationConfirmBinding((ScrollView) rootView, binding_confirmPreview
      );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
