/*
 * Binds the attach screen layout, R.layout.fragment_post_attach. inflate builds the tree, and bind
 * collects thirteen child views by id plus the root, then gives all fourteen references to the
 * private constructor. The linearLayout field is not searched for: bind reuses the root view, so
 * linearLayout and getRoot() return the same ConstraintLayout. Any absent id stops bind with an
 * exception naming it, and no partial binding is returned.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSButton;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import com.joanzapata.iconify.widget.IconTextView;

/**
 * Instances come only from bind, through the private constructor.
 */
public final class FragmentPostAttachBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PSButton attachBtt;

  @NonNull
  public final View attachDivider;

  @NonNull
  public final LinearLayout attachListHeader;

  /**
   * Despite the name, cameraBtt is typed LinearLayout, as are documentsBtt and galleryBtt, so
   * callers get only LinearLayout methods on them.
   */
  @NonNull
  public final LinearLayout cameraBtt;

  @NonNull
  public final PSButton cancelButton;

  @NonNull
  public final LinearLayout documentsBtt;

  @NonNull
  public final LinearLayout galleryBtt;

  /**
   * The same object as rootView; bind gives it no lookup of its own.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final PSTextView maxFileSizeTV;

  @NonNull
  public final PSEditText picDesc;

  @NonNull
  public final ImageView picPreview;

  /**
   * IconTextView comes from the Iconify widget library, unlike the project's PS-prefixed views.
   */
  @NonNull
  public final IconTextView refreshBtt;

  @NonNull
  public final PSTextView tvAttachDetail;

  @NonNull
  public final PSTextView tvAttachTitle;

  /**
   * Stores references as passed without checks; non-null holds only because bind calls this after
   * every lookup succeeded.
   */
  private FragmentPostAttachBinding(@NonNull ConstraintLayout rootView,
      @NonNull PSButton attachBtt, @NonNull View attachDivider,
      @NonNull LinearLayout attachListHeader, @NonNull LinearLayout cameraBtt,
      @NonNull PSButton cancelButton, @NonNull LinearLayout documentsBtt,
      @NonNull LinearLayout galleryBtt, @NonNull ConstraintLayout linearLayout,
      @NonNull PSTextView maxFileSizeTV, @NonNull PSEditText picDesc, @NonNull ImageView picPreview,
      @NonNull IconTextView refreshBtt, @NonNull PSTextView tvAttachDetail,
      @NonNull PSTextView tvAttachTitle) {
    this.rootView = rootView;
    this.attachBtt = attachBtt;
    this.attachDivider = attachDivider;
    this.attachListHeader = attachListHeader;
    this.cameraBtt = cameraBtt;
    this.cancelButton = cancelButton;
    this.documentsBtt = documentsBtt;
    this.galleryBtt = galleryBtt;
    this.linearLayout = linearLayout;
    this.maxFileSizeTV = maxFileSizeTV;
    this.picDesc = picDesc;
    this.picPreview = picPreview;
    this.refreshBtt = refreshBtt;
    this.tvAttachDetail = tvAttachDetail;
    this.tvAttachTitle = tvAttachTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostAttachBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is not attached, and its layout_ attributes are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostAttachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but never attaches. The manual addView keeps bind
    // working on the inflated root rather than the parent. A true attachToParent requires a
    // non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_post_attach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostAttachBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search, so a break leaves it naming the first view not found in
    // this order, and the code after the block reports that id.
    missingId: {
      id = R.id.attachBtt;
      // The generic lookup casts to the declared type on assignment. An id on a different view
      // class in the layout throws ClassCastException instead of the missing-id exception.
      PSButton attachBtt = ViewBindings.findChildViewById(rootView, id);
      if (attachBtt == null) {
        break missingId;
      }

      id = R.id.attachDivider;
      View attachDivider = ViewBindings.findChildViewById(rootView, id);
      if (attachDivider == null) {
        break missingId;
      }

      id = R.id.attachListHeader;
      LinearLayout attachListHeader = ViewBindings.findChildViewById(rootView, id);
      if (attachListHeader == null) {
        break missingId;
      }

      id = R.id.cameraBtt;
      LinearLayout cameraBtt = ViewBindings.findChildViewById(rootView, id);
      if (cameraBtt == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      PSButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.documentsBtt;
      LinearLayout documentsBtt = ViewBindings.findChildViewById(rootView, id);
      if (documentsBtt == null) {
        break missingId;
      }

      id = R.id.galleryBtt;
      LinearLayout galleryBtt = ViewBindings.findChildViewById(rootView, id);
      if (galleryBtt == null) {
        break missingId;
      }

      // The root is cast directly rather than found by id, and id is left at R.id.galleryBtt. A
      // root that is not a ConstraintLayout throws ClassCastException here, before maxFileSizeTV
      // and the later views are searched.
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      id = R.id.maxFileSizeTV;
      PSTextView maxFileSizeTV = ViewBindings.findChildViewById(rootView, id);
      if (maxFileSizeTV == null) {
        break missingId;
      }

      id = R.id.picDesc;
      PSEditText picDesc = ViewBindings.findChildViewById(rootView, id);
      if (picDesc == null) {
        break missingId;
      }

      id = R.id.picPreview;
      ImageView picPreview = ViewBindings.findChildViewById(rootView, id);
      if (picPreview == null) {
        break missingId;
      }

      id = R.id.refreshBtt;
      IconTextView refreshBtt = ViewBindings.findChildViewById(rootView, id);
      if (refreshBtt == null) {
        break missingId;
      }

      // The ids tv_attach_detail and tv_attach_title use underscores while their fields are camel
      // case, so renaming them in the layout means changing these R.id names.
      id = R.id.tv_attach_detail;
      PSTextView tvAttachDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachDetail == null) {
        break missingId;
      }

      id = R.id.tv_attach_title;
      PSTextView tvAttachTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachTitle == null) {
        break missingId;
      }

      // rootView is cast again here, giving the same object already held in linearLayout.
      return new FragmentPostAttachBinding((ConstraintLayout) rootView, attachBtt, attachDivider,
          attachListHeader, cameraBtt, cancelButton, documentsBtt, galleryBtt, linearLayout,
          maxFileSizeTV, picDesc, picPreview, refreshBtt, tvAttachDetail, tvAttachTitle);
    }
    // getResourceName converts the id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
