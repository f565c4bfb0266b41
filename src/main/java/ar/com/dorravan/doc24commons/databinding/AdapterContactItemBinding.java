/*
 * Binds the contact item layout to typed fields. Either inflate overload builds the view tree and
 * hands its root to bind. bind finds the four required children once and returns an instance with
 * every field set, or throws. Callers then reach the name, number, options and picture views
 * directly instead of searching the tree again.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;

public final class AdapterContactItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final TextView contactNumber;

  @NonNull
  public final ImageView contactOptions;

  @NonNull
  public final ImageView contactPic;

  private AdapterContactItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contactName, @NonNull TextView contactNumber,
      @NonNull ImageView contactOptions, @NonNull ImageView contactPic) {
    this.rootView = rootView;
    this.contactName = contactName;
    this.contactNumber = contactNumber;
    this.contactOptions = contactOptions;
    this.contactPic = contactPic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout parameters for the root without
    // attaching it, so bind always receives the layout's own root. Attaching happens afterwards,
    // and with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.adapter_contact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterContactItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the missing view's id for the
    // message below. For example, if contactNumber is absent, the last two lookups never run.
    missingId: {
      id = R.id.contactName;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contactNumber;
      TextView contactNumber = ViewBindings.findChildViewById(rootView, id);
      if (contactNumber == null) {
        break missingId;
      }

      id = R.id.contactOptions;
      ImageView contactOptions = ViewBindings.findChildViewById(rootView, id);
      if (contactOptions == null) {
        break missingId;
      }

      id = R.id.contactPic;
      ImageView contactPic = ViewBindings.findChildViewById(rootView, id);
      if (contactPic == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new AdapterContactItemBinding((LinearLayout) rootView, contactName, contactNumber,
          contactOptions, contactPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
