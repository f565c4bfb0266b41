/*
 * Gives typed access to the element_psphrinfo layout: a footer LinearLayout, a RelativeLayout icon
 * container, a title and a description text view, and two PSBarIcon views, all under a
 * LinearLayout root. The inflate overloads produce the tree and hand it to bind. bind looks up the
 * six children in a fixed order and either returns an instance holding them or throws a
 * NullPointerException naming the first one absent.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSTextView;

/**
 * Represents  element psphrinfo binding.
 */
public final class ElementPsphrinfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout elementFooter;

  /**
   * This field is bound from R.id.icon_content, and infoTitle from R.id.info_title. The other ids
   * here match their field names, so search the layout by these two ids, not by the field names.
   */
  @NonNull
  public final RelativeLayout iconContent;

  @NonNull
  public final PSTextView infoDesc;

  @NonNull
  public final PSTextView infoTitle;

  @NonNull
  public final PSBarIcon infoTypePic;

  @NonNull
  public final PSBarIcon stepsIcon;

  private ElementPsphrinfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout elementFooter, @NonNull RelativeLayout iconContent,
      @NonNull PSTextView infoDesc, @NonNull PSTextView infoTitle, @NonNull PSBarIcon infoTypePic,
      @NonNull PSBarIcon stepsIcon) {
    this.rootView = rootView;
    this.elementFooter = elementFooter;
    this.iconContent = iconContent;
    this.infoDesc = infoDesc;
    this.infoTitle = infoTitle;
    this.infoTypePic = infoTypePic;
    this.stepsIcon = stepsIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementPsphrinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to resolve the root's layout params, and the root is added to it
   * afterwards when attachToParent is true. A null parent is valid only with false.
   */
  @NonNull
  public static ElementPsphrinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.element_psphrinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementPsphrinfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The search order is elementFooter, icon_content, infoDesc, info_title, infoTypePic,
    // stepsIcon. Because id is updated before each search, the error names exactly the view whose
    // lookup came back null.
    missingId: {
      id = R.id.elementFooter;
      LinearLayout elementFooter = ViewBindings.findChildViewById(rootView, id);
      if (elementFooter == null) {
        break missingId;
      }

      id = R.id.icon_content;
      RelativeLayout iconContent = ViewBindings.findChildViewById(rootView, id);
      if (iconContent == null) {
        break missingId;
      }

      id = R.id.infoDesc;
      PSTextView infoDesc = ViewBindings.findChildViewById(rootView, id);
      if (infoDesc == null) {
        break missingId;
      }

      id = R.id.info_title;
      PSTextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      id = R.id.infoTypePic;
      PSBarIcon infoTypePic = ViewBindings.findChildViewById(rootView, id);
      if (infoTypePic == null) {
        break missingId;
      }

      id = R.id.stepsIcon;
      PSBarIcon stepsIcon = ViewBindings.findChildViewById(rootView, id);
      if (stepsIcon == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views. The LinearLayout cast still requires the
      // bound root to be of that type.
      return new ElementPsphrinfoBinding((LinearLayout) rootView, elementFooter, iconContent,
          infoDesc, infoTitle, infoTypePic, stepsIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
