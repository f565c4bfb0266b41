/*
 * Binds the search layout R.layout.fragment_search_doctor: a text field, a search icon, their
 * LinearLayout container, a RecyclerView and two plain views. inflate builds the tree, and bind
 * looks up the six children by their underscore ids before the private constructor stores them.
 * Those ids map to camel-case fields, e.g. et_search_prof_specialties to etSearchProfSpecialties.
 * A missing id makes bind throw, and no binding is returned.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.FontAwesomeIconTextView;

public final class FragmentSearchDoctorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearchProfSpecialties;

  @NonNull
  public final FontAwesomeIconTextView faIconSearch;

  @NonNull
  public final LinearLayout llSearchProf;

  /**
   * The RecyclerView is handed over as found; nothing in this class sets an adapter or layout
   * manager on it.
   */
  @NonNull
  public final RecyclerView rvSolicitedSpecialties;

  /**
   * vBottom and vTop are typed only as View, so bind accepts any view class carrying these ids.
   */
  @NonNull
  public final View vBottom;

  @NonNull
  public final View vTop;

  private FragmentSearchDoctorBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etSearchProfSpecialties, @NonNull FontAwesomeIconTextView faIconSearch,
      @NonNull LinearLayout llSearchProf, @NonNull RecyclerView rvSolicitedSpecialties,
      @NonNull View vBottom, @NonNull View vTop) {
    this.rootView = rootView;
    this.etSearchProfSpecialties = etSearchProfSpecialties;
    this.faIconSearch = faIconSearch;
    this.llSearchProf = llSearchProf;
    this.rvSolicitedSpecialties = rvSolicitedSpecialties;
    this.vBottom = vBottom;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchDoctorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params, with attach always false. The optional
    // addView leaves bind the inflated root, and requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_search_doctor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchDoctorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and id records the current one, so the first absent view, for
    // example et_search_prof_specialties before v_top, is the one named in the exception.
    missingId: {
      id = R.id.et_search_prof_specialties;
      // The generic lookup casts on assignment; an id placed on a different view class throws
      // ClassCastException instead of the missing-id exception.
      EditText etSearchProfSpecialties = ViewBindings.findChildViewById(rootView, id);
      if (etSearchProfSpecialties == null) {
        break missingId;
      }

      id = R.id.fa_icon_search;
      FontAwesomeIconTextView faIconSearch = ViewBindings.findChildViewById(rootView, id);
      if (faIconSearch == null) {
        break missingId;
      }

      id = R.id.ll_search_prof;
      LinearLayout llSearchProf = ViewBindings.findChildViewById(rootView, id);
      if (llSearchProf == null) {
        break missingId;
      }

      id = R.id.rv_solicited_specialties;
      RecyclerView rvSolicitedSpecialties = ViewBindings.findChildViewById(rootView, id);
      if (rvSolicitedSpecialties == null) {
        break missingId;
      }

      id = R.id.v_bottom;
      View vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.v_top;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root must be a ConstraintLayout or this
      // cast throws ClassCastException.
      return new FragmentSearchDoctorBinding((ConstraintLayout) rootView, etSearchProfSpecialties,
          faIconSearch, llSearchProf, rvSolicitedSpecialties, vBottom, vTop);
    }
    // Converts the failing int id to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
