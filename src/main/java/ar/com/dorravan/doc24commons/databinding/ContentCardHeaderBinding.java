/*
 * Binds the header layout, whose root is a ConstraintLayout, to typed fields for a
 * ShapeableImageView and four PSTextView labels. It is used both as a standalone layout through
 * inflate and as the nested binding that ContentCardExtendedBinding builds from its included
 * card_header view through bind. bind checks the five children in order and builds the object only
 * when all of them are present.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import com.google.android.material.imageview.ShapeableImageView;

public final class ContentCardHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imProfilePic;

  @NonNull
  public final PSTextView tvConsultationPrice;

  @NonNull
  public final PSTextView tvName;

  @NonNull
  public final PSTextView tvSpecialty;

  @NonNull
  public final PSTextView tvSubtext;

  /**
   * Reached only from bind, so a constructed header never carries a null field.
   */
  private ContentCardHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imProfilePic, @NonNull PSTextView tvConsultationPrice,
      @NonNull PSTextView tvName, @NonNull PSTextView tvSpecialty, @NonNull PSTextView tvSubtext) {
    this.rootView = rootView;
    this.imProfilePic = imProfilePic;
    this.tvConsultationPrice = tvConsultationPrice;
    this.tvName = tvName;
    this.tvSpecialty = tvSpecialty;
    this.tvSubtext = tvSubtext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCardHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. parent only supplies layout params, addView
    // performs the attach, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.content_card_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCardHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first absent child. With
    // im_profilePic present and tv_name missing, the checks stop there and never reach
    // tv_specialty or tv_subtext.
    missingId: {
      id = R.id.im_profilePic;
      ShapeableImageView imProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (imProfilePic == null) {
        break missingId;
      }

      id = R.id.tv_consultation_price;
      PSTextView tvConsultationPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvConsultationPrice == null) {
        break missingId;
      }

      id = R.id.tv_name;
      PSTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_specialty;
      PSTextView tvSpecialty = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialty == null) {
        break missingId;
      }

      id = R.id.tv_subtext;
      PSTextView tvSubtext = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtext == null) {
        break missingId;
      }

      // When bound from an include, the view passed in is the include's root, so this cast
      // requires that root to be a ConstraintLayout.
      return new ContentCardHeaderBinding((ConstraintLayout) rootView, imProfilePic,
          tvConsultationPrice, tvName, tvSpecialty, tvSubtext);
    }
    // Builds the exception message from the resource name of the id held at the break, for example
    // one ending in id/tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
