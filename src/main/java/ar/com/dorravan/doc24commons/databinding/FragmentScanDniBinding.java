/*
 * Binds the LinearLayout-rooted layout R.layout.fragment_scan_dni. inflate builds the tree, and
 * bind finds bttContinue and then scanDni by id and passes them to the private constructor. If
 * either is absent, bind throws naming the first one not found.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;

public final class FragmentScanDniBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bttContinue;

  @NonNull
  public final Button scanDni;

  private FragmentScanDniBinding(@NonNull LinearLayout rootView, @NonNull Button bttContinue,
      @NonNull Button scanDni) {
    this.rootView = rootView;
    this.bttContinue = bttContinue;
    this.scanDni = scanDni;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanDniBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanDniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; the optional addView keeps bind working on the root. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_scan_dni, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanDniBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id names the view being searched, so a break reports bttContinue if both buttons are absent.
    missingId: {
      id = R.id.bttContinue;
      Button bttContinue = ViewBindings.findChildViewById(rootView, id);
      if (bttContinue == null) {
        break missingId;
      }

      id = R.id.scanDni;
      Button scanDni = ViewBindings.findChildViewById(rootView, id);
      if (scanDni == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException even though
      // both buttons were found.
      return new FragmentScanDniBinding((LinearLayout) rootView, bttContinue, scanDni);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
