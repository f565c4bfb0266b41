/*
 * Binds the content_footer_next layout, a LinearLayout root that holds a cancel icon and text pair
 * and a next icon and text pair. The root is exposed twice, as rootView and as footerNextBtt. bind
 * finds four children in order, takes footerNextBtt from the root itself, and reports the first
 * missing child by resource name. Both inflate overloads end in the same bind call.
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

/**
 * Binding que contiene los campos correspondientes al layout
 * [content_footer_next].
 *
 **/
public final class ContentFooterNextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PSBarIcon cancelIcon;

  @NonNull
  public final PSTextView cancelText;

  /**
   * The same object as rootView, so changes made through it apply to the whole footer that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout footerNextBtt;

  @NonNull
  public final PSBarIcon nextIcon;

  @NonNull
  public final PSTextView nextText;

  private ContentFooterNextBinding(@NonNull LinearLayout rootView, @NonNull PSBarIcon cancelIcon,
      @NonNull PSTextView cancelText, @NonNull LinearLayout footerNextBtt,
      @NonNull PSBarIcon nextIcon, @NonNull PSTextView nextText) {
    this.rootView = rootView;
    this.cancelIcon = cancelIcon;
    this.cancelText = cancelText;
    this.footerNextBtt = footerNextBtt;
    this.nextIcon = nextIcon;
    this.nextText = nextText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFooterNextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentFooterNextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. With attachToParent true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.content_footer_next, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentFooterNextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancelIcon;
      PSBarIcon cancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (cancelIcon == null) {
        break missingId;
      }

      id = R.id.cancelText;
      PSTextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      // Cast from the root without a lookup, so this step adds no missing case. If the root is not
      // a LinearLayout, ClassCastException is thrown here, before nextIcon and nextText are
      // checked.
      LinearLayout footerNextBtt = (LinearLayout) rootView;

      id = R.id.nextIcon;
      PSBarIcon nextIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextIcon == null) {
        break missingId;
      }

      id = R.id.nextText;
      PSTextView nextText = ViewBindings.findChildViewById(rootView, id);
      if (nextText == null) {
        break missingId;
      }

      return new ContentFooterNextBinding((LinearLayout) rootView, cancelIcon, cancelText,
          footerNextBtt, nextIcon, nextText);
    }
    // For example, with only nextText absent, the three earlier views are found, id ends as
    // R.id.nextText, and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
