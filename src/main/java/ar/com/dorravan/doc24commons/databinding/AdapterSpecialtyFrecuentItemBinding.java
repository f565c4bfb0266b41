/*
 * Binds the adapter_specialty_frecuent_item layout, whose LinearLayout root is exposed through
 * five public fields: the root itself a second time as backgroundAdapter, two icon text views, a
 * PSTextView and an inner LinearLayout. inflate creates the view tree and hands its root to bind,
 * and bind can also be called directly on a tree inflated elsewhere. Four child lookups run in a
 * fixed order, and the first that comes back null aborts with a NullPointerException that names
 * the missing id.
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
import ar.com.dorravan.doc24commons.elements.FontAwesomeIconTextView;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import com.joanzapata.iconify.widget.IconTextView;

public final class AdapterSpecialtyFrecuentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backgroundAdapter;

  @NonNull
  public final IconTextView iconT;

  @NonNull
  public final FontAwesomeIconTextView specialtyPic;

  @NonNull
  public final PSTextView specialtyTextView;

  @NonNull
  public final LinearLayout specialtyView;

  private AdapterSpecialtyFrecuentItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backgroundAdapter, @NonNull IconTextView iconT,
      @NonNull FontAwesomeIconTextView specialtyPic, @NonNull PSTextView specialtyTextView,
      @NonNull LinearLayout specialtyView) {
    this.rootView = rootView;
    this.backgroundAdapter = backgroundAdapter;
    this.iconT = iconT;
    this.specialtyPic = specialtyPic;
    this.specialtyTextView = specialtyTextView;
    this.specialtyView = specialtyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSpecialtyFrecuentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSpecialtyFrecuentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater derive layout params from it, and
    // addView then attaches the returned root explicitly; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_specialty_frecuent_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSpecialtyFrecuentItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // backgroundAdapter is not searched for: it is the root view itself, so backgroundAdapter
      // and getRoot() return the same object, and this cast throws ClassCastException if rootView
      // is not a LinearLayout.
      LinearLayout backgroundAdapter = (LinearLayout) rootView;

      id = R.id.iconT;
      IconTextView iconT = ViewBindings.findChildViewById(rootView, id);
      if (iconT == null) {
        break missingId;
      }

      id = R.id.specialtyPic;
      FontAwesomeIconTextView specialtyPic = ViewBindings.findChildViewById(rootView, id);
      if (specialtyPic == null) {
        break missingId;
      }

      id = R.id.specialtyTextView;
      PSTextView specialtyTextView = ViewBindings.findChildViewById(rootView, id);
      if (specialtyTextView == null) {
        break missingId;
      }

      id = R.id.specialtyView;
      LinearLayout specialtyView = ViewBindings.findChildViewById(rootView, id);
      if (specialtyView == null) {
        break missingId;
      }

      return new AdapterSpecialtyFrecuentItemBinding((LinearLayout) rootView, backgroundAdapter,
          iconT, specialtyPic, specialtyTextView, specialtyView);
    }
    // Reached only by a break, so id is the last one assigned, the one whose lookup returned null;
    // getResourceName turns it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
