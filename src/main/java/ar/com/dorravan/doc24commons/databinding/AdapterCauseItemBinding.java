/*
 * Gives typed access to the adapter_cause_item layout, which holds an icon text view, a text view
 * and a LinearLayout container. inflate creates the layout and passes its root to bind. bind finds
 * all three children by id and builds the object only when every one is present; otherwise it
 * throws a NullPointerException naming the first missing id.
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

public final class AdapterCauseItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a FontAwesomeIconTextView, so the lookup in bind fails with ClassCastException if the
   * view with this id has another type.
   */
  @NonNull
  public final FontAwesomeIconTextView causePic;

  @NonNull
  public final PSTextView causeTextView;

  @NonNull
  public final LinearLayout causeView;

  private AdapterCauseItemBinding(@NonNull LinearLayout rootView,
      @NonNull FontAwesomeIconTextView causePic, @NonNull PSTextView causeTextView,
      @NonNull LinearLayout causeView) {
    this.rootView = rootView;
    this.causePic = causePic;
    this.causeTextView = causeTextView;
    this.causeView = causeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCauseItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public static AdapterCauseItemBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; the view is added below
    // only when attachToParent is true.
    View root = layoutInflater.inflate(R.layout.adapter_cause_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The three ids are checked in order causePic, causeTextView, causeView; if the last two are
   * both missing, the error names causeTextView.
   */
  @NonNull
  public static AdapterCauseItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.causePic;
      FontAwesomeIconTextView causePic = ViewBindings.findChildViewById(rootView, id);
      if (causePic == null) {
        break missingId;
      }

      id = R.id.causeTextView;
      PSTextView causeTextView = ViewBindings.findChildViewById(rootView, id);
      if (causeTextView == null) {
        break missingId;
      }

      id = R.id.causeView;
      LinearLayout causeView = ViewBindings.findChildViewById(rootView, id);
      if (causeView == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or the cast throws ClassCastException.
      return new AdapterCauseItemBinding((LinearLayout) rootView, causePic, causeTextView,
          causeView);
    }
    // Only reached through a break, so id still holds the id that failed to resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
