/*
 * Gives typed references to the views of the activity_vc_canceled_for_retries layout: an image, a
 * title, a subtitle, an accept button and an included toolbar. The inflate methods inflate that
 * layout and pass its root to bind. bind finds each child by ID in a fixed order and throws naming
 * the first missing one; otherwise it builds an instance holding all of them.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSButton;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class ActivityVcCanceledForRetriesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final PSTextView bannerSubtitle;

  @NonNull
  public final PSTextView bannerTitle;

  @NonNull
  public final PSButton btnAccept;

  /**
   * This toolbar is wrapped in BarStepsBinding, unlike the BarSimpleBinding used by the other
   * layouts, so its children follow that binding's fields.
   */
  @NonNull
  public final BarStepsBinding toolbarInclude;

  private ActivityVcCanceledForRetriesBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bannerImage, @NonNull PSTextView bannerSubtitle,
      @NonNull PSTextView bannerTitle, @NonNull PSButton btnAccept,
      @NonNull BarStepsBinding toolbarInclude) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.bannerSubtitle = bannerSubtitle;
    this.bannerTitle = bannerTitle;
    this.btnAccept = btnAccept;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVcCanceledForRetriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVcCanceledForRetriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off during inflation, so bind receives this layout's root rather than the
    // parent; addView attaches it next if requested.
    View root = inflater.inflate(R.layout.activity_vc_canceled_for_retries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVcCanceledForRetriesBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still naming the view just searched. For example, if
    // bannerImage is found but bannerSubtitle is not, the error names bannerSubtitle.
    missingId: {
      id = R.id.bannerImage;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.bannerSubtitle;
      PSTextView bannerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerSubtitle == null) {
        break missingId;
      }

      id = R.id.bannerTitle;
      PSTextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = R.id.btn_accept;
      PSButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // Only the included layout's root is looked up here; BarStepsBinding.bind resolves the
      // children inside it.
      BarStepsBinding binding_toolbarInclude = BarStepsBinding.bind(toolbarInclude);

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityVcCanceledForRetriesBinding((RelativeLayout) rootView, bannerImage,
          bannerSubtitle, bannerTitle, btnAccept, binding_toolbarInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
