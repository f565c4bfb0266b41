/*
 * Gives typed access to the views of the content_addhealth_type layout, a LinearLayout root with a
 * spinner, an edit text and an autocomplete text view. Both inflate methods end in bind, which can
 * also wrap a view inflated elsewhere. bind looks up the three children in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSAutocompleTextView;
import ar.com.dorravan.doc24commons.elements.PSEditText;

public final class ContentAddhealthTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner insurance;

  @NonNull
  public final PSEditText insuranceDoc24Code;

  @NonNull
  public final PSAutocompleTextView searchInsuranceAutocomplete;

  private ContentAddhealthTypeBinding(@NonNull LinearLayout rootView, @NonNull Spinner insurance,
      @NonNull PSEditText insuranceDoc24Code,
      @NonNull PSAutocompleTextView searchInsuranceAutocomplete) {
    this.rootView = rootView;
    this.insurance = insurance;
    this.insuranceDoc24Code = insuranceDoc24Code;
    this.searchInsuranceAutocomplete = searchInsuranceAutocomplete;
  }

  /**
   * Covariant override that returns the root as a LinearLayout, the same view bind was given.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAddhealthTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAddhealthTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with attachToRoot false so it returns the layout root rather than parent;
    // attaching is a separate step that needs a non-null parent.
    View root = inflater.inflate(R.layout.content_addhealth_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAddhealthTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.insurance;
      Spinner insurance = ViewBindings.findChildViewById(rootView, id);
      if (insurance == null) {
        break missingId;
      }

      id = R.id.insuranceDoc24Code;
      PSEditText insuranceDoc24Code = ViewBindings.findChildViewById(rootView, id);
      if (insuranceDoc24Code == null) {
        break missingId;
      }

      id = R.id.searchInsuranceAutocomplete;
      PSAutocompleTextView searchInsuranceAutocomplete = ViewBindings.findChildViewById(rootView, id);
      if (searchInsuranceAutocomplete == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a LinearLayout; any other root type makes
      // this line throw ClassCastException after all three lookups have passed.
      return new ContentAddhealthTypeBinding((LinearLayout) rootView, insurance, insuranceDoc24Code,
          searchInsuranceAutocomplete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
