/*
 * Binds the content_appointment_search_doctors layout, whose root is a LinearLayout, to its search
 * controls: a card, a PSSegmentedSelector day picker, a FragmentContainerView, two time-range
 * Spinners, a PSSpinnerSearch, several PSTextView labels, a plain View and an inner LinearLayout.
 * inflate creates the tree and calls bind. bind checks each of the fourteen children by id in a
 * fixed order and builds the binding only when every one is present. Otherwise it throws a
 * NullPointerException naming the first missing id. All references are final and set once in the
 * private constructor.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSSegmentedSelector;
import ar.com.dorravan.doc24commons.elements.PSSpinnerSearch;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class ContentAppointmentSearchDoctorsBinding implements ViewBinding {
  /**
   * Private root, exposed only through getRoot as the concrete LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardAppointmentSearch;

  @NonNull
  public final PSSegmentedSelector dayPicker;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final LinearLayout llBtnSearch;

  @NonNull
  public final Spinner spFilterFromTime;

  @NonNull
  public final Spinner spFilterToTime;

  @NonNull
  public final PSSpinnerSearch spSearch;

  @NonNull
  public final PSTextView tvDatePicker;

  @NonNull
  public final PSTextView tvFromDay;

  @NonNull
  public final PSTextView tvSearchInfo;

  @NonNull
  public final PSTextView tvSelectDay;

  @NonNull
  public final PSTextView tvSelectHour;

  /**
   * Typed as a plain View, so only base View methods are available through this field without a
   * cast.
   */
  @NonNull
  public final View vWidth;

  /**
   * Unlike the root, this is found by the viewGroup id among the root's children. It is a separate
   * layout inside the tree rather than an alias of rootView.
   */
  @NonNull
  public final LinearLayout viewGroup;

  private ContentAppointmentSearchDoctorsBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardAppointmentSearch, @NonNull PSSegmentedSelector dayPicker,
      @NonNull FragmentContainerView fragmentContainer, @NonNull LinearLayout llBtnSearch,
      @NonNull Spinner spFilterFromTime, @NonNull Spinner spFilterToTime,
      @NonNull PSSpinnerSearch spSearch, @NonNull PSTextView tvDatePicker,
      @NonNull PSTextView tvFromDay, @NonNull PSTextView tvSearchInfo,
      @NonNull PSTextView tvSelectDay, @NonNull PSTextView tvSelectHour, @NonNull View vWidth,
      @NonNull LinearLayout viewGroup) {
    this.rootView = rootView;
    this.cardAppointmentSearch = cardAppointmentSearch;
    this.dayPicker = dayPicker;
    this.fragmentContainer = fragmentContainer;
    this.llBtnSearch = llBtnSearch;
    this.spFilterFromTime = spFilterFromTime;
    this.spFilterToTime = spFilterToTime;
    this.spSearch = spSearch;
    this.tvDatePicker = tvDatePicker;
    this.tvFromDay = tvFromDay;
    this.tvSearchInfo = tvSearchInfo;
    this.tvSelectDay = tvSelectDay;
    this.tvSelectHour = tvSelectHour;
    this.vWidth = vWidth;
    this.viewGroup = viewGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAppointmentSearchDoctorsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone: no parent to derive layout params from and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAppointmentSearchDoctorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout params, but attach is false
    // and the add happens below only on request. attachToParent set to true with a null parent
    // throws in addView.
    View root = inflater.inflate(R.layout.content_appointment_search_doctors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAppointmentSearchDoctorsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out to the error below.
    int id;
    // id is reassigned before every lookup, so a break leaves it at the first absent view. For
    // example, if sp_search and vWidth are both missing, the error names sp_search, because it is
    // checked earlier.
    missingId: {
      id = R.id.cardAppointmentSearch;
      CardView cardAppointmentSearch = ViewBindings.findChildViewById(rootView, id);
      if (cardAppointmentSearch == null) {
        break missingId;
      }

      id = R.id.day_picker;
      PSSegmentedSelector dayPicker = ViewBindings.findChildViewById(rootView, id);
      if (dayPicker == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      // The container view itself is required to exist here. Whatever fragment it hosts is not
      // examined by bind.
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.ll_btn_search;
      LinearLayout llBtnSearch = ViewBindings.findChildViewById(rootView, id);
      if (llBtnSearch == null) {
        break missingId;
      }

      id = R.id.sp_filter_from_time;
      Spinner spFilterFromTime = ViewBindings.findChildViewById(rootView, id);
      if (spFilterFromTime == null) {
        break missingId;
      }

      id = R.id.sp_filter_to_time;
      Spinner spFilterToTime = ViewBindings.findChildViewById(rootView, id);
      if (spFilterToTime == null) {
        break missingId;
      }

      id = R.id.sp_search;
      PSSpinnerSearch spSearch = ViewBindings.findChildViewById(rootView, id);
      if (spSearch == null) {
        break missingId;
      }

      id = R.id.tv_date_picker;
      PSTextView tvDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (tvDatePicker == null) {
        break missingId;
      }

      id = R.id.tv_from_day;
      PSTextView tvFromDay = ViewBindings.findChildViewById(rootView, id);
      if (tvFromDay == null) {
        break missingId;
      }

      id = R.id.tv_search_info;
      PSTextView tvSearchInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchInfo == null) {
        break missingId;
      }

      id = R.id.tv_select_day;
      PSTextView tvSelectDay = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectDay == null) {
        break missingId;
      }

      id = R.id.tv_select_hour;
      PSTextView tvSelectHour = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectHour == null) {
        break missingId;
      }

      id = R.id.vWidth;
      View vWidth = ViewBindings.findChildViewById(rootView, id);
      if (vWidth == null) {
        break missingId;
      }

      // This is the last required child. If it is absent, the error names viewGroup even though
      // the root is a LinearLayout as well, because the root is not matched against this id.
      id = R.id.viewGroup;
      LinearLayout viewGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewGroup == null) {
        break missingId;
      }

      // Every child is non-null at this point. The cast of the root can still throw
      // ClassCastException if bind receives a root that is not a LinearLayout.
      return new ContentAppointmentSearchDoctorsBinding((LinearLayout) rootView,
          cardAppointmentSearch, dayPicker, fragmentContainer, llBtnSearch, spFilterFromTime,
          spFilterToTime, spSearch, tvDatePicker, tvFromDay, tvSearchInfo, tvSelectDay,
          tvSelectHour, vWidth, viewGroup);
    }
    // Reached only through a break. The numeric id becomes its "package:id/name" resource name, so
    // the message points at the exact view missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
