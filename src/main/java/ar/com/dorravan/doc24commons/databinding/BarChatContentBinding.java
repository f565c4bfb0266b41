/*
 * Binds the bar_chat_content layout: a LinearLayout root with two inner LinearLayouts (backBtt,
 * loginBar), a PSTextView title and a PSBarIcon, each a public final field. Both inflate overloads
 * end in bind, so views are resolved once at creation and read through the fields afterwards. bind
 * checks the four ids in declaration order and throws NullPointerException naming the first one
 * absent from the tree.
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

public final class BarChatContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backBtt;

  @NonNull
  public final PSTextView barTitle;

  @NonNull
  public final LinearLayout loginBar;

  @NonNull
  public final PSBarIcon rightBarIcon;

  private BarChatContentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout backBtt,
      @NonNull PSTextView barTitle, @NonNull LinearLayout loginBar,
      @NonNull PSBarIcon rightBarIcon) {
    this.rootView = rootView;
    this.backBtt = backBtt;
    this.barTitle = barTitle;
    this.loginBar = loginBar;
    this.rightBarIcon = rightBarIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarChatContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarChatContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the manual addView below attaches the root and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bar_chat_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarChatContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // If both barTitle and rightBarIcon are absent, the break after barTitle fires first, so the
    // message names barTitle and rightBarIcon is never searched.
    missingId: {
      id = R.id.backBtt;
      LinearLayout backBtt = ViewBindings.findChildViewById(rootView, id);
      if (backBtt == null) {
        break missingId;
      }

      id = R.id.barTitle;
      PSTextView barTitle = ViewBindings.findChildViewById(rootView, id);
      if (barTitle == null) {
        break missingId;
      }

      id = R.id.loginBar;
      LinearLayout loginBar = ViewBindings.findChildViewById(rootView, id);
      if (loginBar == null) {
        break missingId;
      }

      id = R.id.rightBarIcon;
      PSBarIcon rightBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightBarIcon == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException even when every child was found.
      return new BarChatContentBinding((LinearLayout) rootView, backBtt, barTitle, loginBar,
          rightBarIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
