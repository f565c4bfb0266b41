/*
 * Binds the dialog_search_doctor layout to typed fields under a RelativeLayout root: two text
 * views, a doctor autocomplete field, a code edit field, three spinners and a button. Both inflate
 * overloads end in bind, which can also be called on a view inflated elsewhere. bind looks up each
 * of the eight children once and returns a binding only when every one is found. A missing child
 * instead raises an exception that names its resource.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSAutocompleTextView;
import ar.com.dorravan.doc24commons.elements.PSButton;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class DialogSearchDoctorBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to that type. A different root type fails
   * in bind with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PSTextView date;

  @NonNull
  public final PSAutocompleTextView docAutocomplete;

  @NonNull
  public final PSEditText docCode;

  @NonNull
  public final Spinner filterDay;

  @NonNull
  public final Spinner filterFromTime;

  @NonNull
  public final Spinner filterToTime;

  @NonNull
  public final PSButton searchBtt;

  @NonNull
  public final PSTextView tvGotDoc24;

  private DialogSearchDoctorBinding(@NonNull RelativeLayout rootView, @NonNull PSTextView date,
      @NonNull PSAutocompleTextView docAutocomplete, @NonNull PSEditText docCode,
      @NonNull Spinner filterDay, @NonNull Spinner filterFromTime,
      @NonNull Spinner filterToTime, @NonNull PSButton searchBtt,
      @NonNull PSTextView tvGotDoc24) {
    this.rootView = rootView;
    this.date = date;
    this.docAutocomplete = docAutocomplete;
    this.docCode = docCode;
    this.filterDay = filterDay;
    this.filterFromTime = filterFromTime;
    this.filterToTime = filterToTime;
    this.searchBtt = searchBtt;
    this.tvGotDoc24 = tvGotDoc24;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchDoctorBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that passes a null parent and no attaching. The root therefore gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root, which bind needs. Attaching happens
    // by hand just after, so a caller asking to attach must pass a non-null parent or addView
    // fails.
    View root = inflater.inflate(R.layout.dialog_search_doctor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchDoctorBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Lookups run in the same order as the fields. Only the first missing id is reported, so
      // with both filterDay and tvGotDoc24 absent, the message names filterDay.
      id = R.id.date;
      PSTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.docAutocomplete;
      PSAutocompleTextView docAutocomplete = ViewBindings.findChildViewById(rootView, id);
      if (docAutocomplete == null) {
        break missingId;
      }

      id = R.id.docCode;
      PSEditText docCode = ViewBindings.findChildViewById(rootView, id);
      if (docCode == null) {
        break missingId;
      }

      id = R.id.filterDay;
      Spinner filterDay = ViewBindings.findChildViewById(rootView, id);
      if (filterDay == null) {
        break missingId;
      }

      id = R.id.filterFromTime;
      Spinner filterFromTime = ViewBindings.findChildViewById(rootView, id);
      if (filterFromTime == null) {
        break missingId;
      }

      id = R.id.filterToTime;
      Spinner filterToTime = ViewBindings.findChildViewById(rootView, id);
      if (filterToTime == null) {
        break missingId;
      }

      id = R.id.searchBtt;
      PSButton searchBtt = ViewBindings.findChildViewById(rootView, id);
      if (searchBtt == null) {
        break missingId;
      }

      id = R.id.tvGotDoc24;
      PSTextView tvGotDoc24 = ViewBindings.findChildViewById(rootView, id);
      if (tvGotDoc24 == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. Three of them are Spinners, so
      // swapping two of them would still compile but bind the wrong views.
      return new DialogSearchDoctorBinding((RelativeLayout) rootView, date, docAutocomplete,
          docCode, filterDay, filterFromTime, filterToTime, searchBtt, tvGotDoc24);
    }
    // The break leaves id set to the failed lookup. getResourceName turns it into a readable name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
