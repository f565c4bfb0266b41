/*
 * Binds the doctor item layout, whose single required child is the name view; inflate builds the
 * tree and bind returns an instance holding it, or throws.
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
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class AdapterDoctorItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PSTextView docName;

  private AdapterDoctorItemBinding(@NonNull LinearLayout rootView, @NonNull PSTextView docName) {
    this.rootView = rootView;
    this.docName = docName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDoctorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDoctorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. addView below attaches on request and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.adapter_doctor_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDoctorItemBinding bind(@NonNull View rootView) {
    // With one view to find there is no labeled block: a null lookup throws at once with the id's
    // resource name. Otherwise the root is cast to LinearLayout, which throws ClassCastException
    // for other root types.
    int id = R.id.docName;
    PSTextView docName = ViewBindings.findChildViewById(rootView, id);
    if (docName == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new AdapterDoctorItemBinding((LinearLayout) rootView, docName);
  }
}
