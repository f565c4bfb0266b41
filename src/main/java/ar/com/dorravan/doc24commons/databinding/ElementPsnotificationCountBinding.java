/*
 * Connects the element_psnotification_count layout to code: an IconTextView with id icon_notif and
 * a TextView with id textCount inside a LinearLayout root. inflate produces the tree and passes it
 * to bind, which locates both children or throws. The resulting fields are final and are set only
 * through the private constructor.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;

import com.joanzapata.iconify.widget.IconTextView;

public final class ElementPsnotificationCountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found through the id icon_notif; the lookup below uses that id, not the field name.
   */
  @NonNull
  public final IconTextView iconNotif;

  @NonNull
  public final TextView textCount;

  private ElementPsnotificationCountBinding(@NonNull LinearLayout rootView,
      @NonNull IconTextView iconNotif, @NonNull TextView textCount) {
    this.rootView = rootView;
    this.iconNotif = iconNotif;
    this.textCount = textCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementPsnotificationCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElementPsnotificationCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater; addView below attaches when asked, which keeps root as the
    // layout's own top view and needs a non-null parent.
    View root = inflater.inflate(R.layout.element_psnotification_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementPsnotificationCountBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.icon_notif;
      // Checked before textCount, so when both are missing the message names icon_notif.
      IconTextView iconNotif = ViewBindings.findChildViewById(rootView, id);
      if (iconNotif == null) {
        break missingId;
      }

      id = R.id.textCount;
      TextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after both children are found, so a ViewGroup root of
      // another type throws ClassCastException here.
      return new ElementPsnotificationCountBinding((LinearLayout) rootView, iconNotif, textCount);
    }
    // getResourceName gives a readable form of the failed id, such as package:id/textCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
