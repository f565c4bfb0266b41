/*
 * Binds the search box of a spinner: a LinearLayout root holding a PSTextView search field and a
 * FontAwesomeIconTextView icon. inflate builds the view tree and hands it to bind, which looks
 * each child up by id in a fixed order. On the first miss it leaves the labeled block and reports
 * that id by its resource name. llSearchProf is the root itself rather than a child.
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

public final class ElementPsspinnerSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PSTextView etSearchProfSpecialties;

  @NonNull
  public final FontAwesomeIconTextView faIconSearch;

  /**
   * Refers to the same LinearLayout as rootView, so this field and getRoot return one object.
   */
  @NonNull
  public final LinearLayout llSearchProf;

  private ElementPsspinnerSearchBinding(@NonNull LinearLayout rootView,
      @NonNull PSTextView etSearchProfSpecialties, @NonNull FontAwesomeIconTextView faIconSearch,
      @NonNull LinearLayout llSearchProf) {
    this.rootView = rootView;
    this.etSearchProfSpecialties = etSearchProfSpecialties;
    this.faIconSearch = faIconSearch;
    this.llSearchProf = llSearchProf;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementPsspinnerSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElementPsspinnerSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.element_psspinner_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementPsspinnerSearchBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.et_search_prof_specialties;
      // A null result means the view tree has no child view with this id; the break skips the
      // remaining lookup.
      PSTextView etSearchProfSpecialties = ViewBindings.findChildViewById(rootView, id);
      if (etSearchProfSpecialties == null) {
        break missingId;
      }

      id = R.id.fa_icon_search;
      FontAwesomeIconTextView faIconSearch = ViewBindings.findChildViewById(rootView, id);
      if (faIconSearch == null) {
        break missingId;
      }

      // Taken from the root by a cast, so it has no lookup and no missing-id branch.
      LinearLayout llSearchProf = (LinearLayout) rootView;

      return new ElementPsspinnerSearchBinding((LinearLayout) rootView, etSearchProfSpecialties,
          faIconSearch, llSearchProf);
    }
    // getResourceName gives the full name, such as package:id/fa_icon_search, so the message says
    // which view was absent. It runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
