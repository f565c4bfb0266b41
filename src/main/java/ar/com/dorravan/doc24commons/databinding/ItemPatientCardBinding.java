/*
 * Wraps the item_patient_card layout: a FrameLayout root with a single PSPatientCard under the
 * card id. Both inflate overloads inflate the layout and pass the root to bind. bind finds the
 * card and builds the holder, or throws an exception that names the missing id.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSPatientCard;

public final class ItemPatientCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PSPatientCard card;

  private ItemPatientCardBinding(@NonNull FrameLayout rootView, @NonNull PSPatientCard card) {
    this.rootView = rootView;
    this.card = card;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPatientCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPatientCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. Adding the root to it happens below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_patient_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPatientCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.card;
      PSPatientCard card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // Because of the cast to FrameLayout, a root of another type fails with a
      // ClassCastException.
      return new ItemPatientCardBinding((FrameLayout) rootView, card);
    }
    // Reached only when the card was not found, so id still holds R.id.card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
