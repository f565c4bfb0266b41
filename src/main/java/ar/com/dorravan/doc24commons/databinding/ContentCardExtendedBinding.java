/*
 * Wraps an inflated card layout whose root is a CardView and gives callers typed references to its
 * header, two arrow icons, divider, table and three columns of date label, day label and time
 * list. Callers either let inflate build the tree from R.layout.content_card_extended or hand an
 * existing tree to bind, and both routes end in bind. bind looks up every child by id, wraps the
 * included header in ContentCardHeaderBinding, and only then calls the private constructor. A
 * binding therefore exists only once every required view has been found.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.FontAwesomeIconTextView;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class ContentCardExtendedBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it already typed as CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout cardAppointmentSearch;

  /**
   * Holds a binding object for the included header layout, not a plain view, so the header's own
   * children are reached through its fields.
   */
  @NonNull
  public final ContentCardHeaderBinding cardHeader;

  @NonNull
  public final View divisory;

  @NonNull
  public final FontAwesomeIconTextView ibLeft;

  @NonNull
  public final FontAwesomeIconTextView ibRight;

  @NonNull
  public final ConstraintLayout layoutTable;

  @NonNull
  public final RecyclerView rvTimes1;

  @NonNull
  public final RecyclerView rvTimes2;

  @NonNull
  public final RecyclerView rvTimes3;

  @NonNull
  public final PSTextView tvDate1;

  @NonNull
  public final PSTextView tvDate2;

  @NonNull
  public final PSTextView tvDate3;

  @NonNull
  public final PSTextView tvDay1;

  @NonNull
  public final PSTextView tvDay2;

  @NonNull
  public final PSTextView tvDay3;

  /**
   * Private, so instances come only from bind after every lookup has succeeded, and each final
   * field is assigned once.
   */
  private ContentCardExtendedBinding(@NonNull CardView rootView,
      @NonNull LinearLayout cardAppointmentSearch, @NonNull ContentCardHeaderBinding cardHeader,
      @NonNull View divisory, @NonNull FontAwesomeIconTextView ibLeft,
      @NonNull FontAwesomeIconTextView ibRight, @NonNull ConstraintLayout layoutTable,
      @NonNull RecyclerView rvTimes1, @NonNull RecyclerView rvTimes2, @NonNull RecyclerView rvTimes3,
      @NonNull PSTextView tvDate1, @NonNull PSTextView tvDate2, @NonNull PSTextView tvDate3,
      @NonNull PSTextView tvDay1, @NonNull PSTextView tvDay2, @NonNull PSTextView tvDay3) {
    this.rootView = rootView;
    this.cardAppointmentSearch = cardAppointmentSearch;
    this.cardHeader = cardHeader;
    this.divisory = divisory;
    this.ibLeft = ibLeft;
    this.ibRight = ibRight;
    this.layoutTable = layoutTable;
    this.rvTimes1 = rvTimes1;
    this.rvTimes2 = rvTimes2;
    this.rvTimes3 = rvTimes3;
    this.tvDate1 = tvDate1;
    this.tvDate2 = tvDate2;
    this.tvDate3 = tvDate3;
    this.tvDay1 = tvDay1;
    this.tvDay2 = tvDay2;
    this.tvDay3 = tvDay3;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container until the caller adds it
   * somewhere.
   */
  @NonNull
  public static ContentCardExtendedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCardExtendedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. parent only lets the root's layout params be
    // resolved, and the addView below does the attaching. A null parent with attachToParent true
    // reaches parent.addView and throws NullPointerException.
    View root = inflater.inflate(R.layout.content_card_extended, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCardExtendedBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup break straight to the error path. id is assigned
    // before each lookup, so after a break it still holds the id of the first view not found.
    // Checks run in the listed order and stop at the first miss: if both tv_date2 and tv_day1 were
    // absent, only tv_date2 is reported.
    missingId: {
      id = R.id.card_appointment_search;
      LinearLayout cardAppointmentSearch = ViewBindings.findChildViewById(rootView, id);
      if (cardAppointmentSearch == null) {
        break missingId;
      }

      id = R.id.card_header;
      // The include's root is fetched as a plain View and then handed to
      // ContentCardHeaderBinding.bind, which runs its own lookups and throws for a view missing
      // inside the header.
      View cardHeader = ViewBindings.findChildViewById(rootView, id);
      if (cardHeader == null) {
        break missingId;
      }
      ContentCardHeaderBinding binding_cardHeader = ContentCardHeaderBinding.bind(cardHeader);

      id = R.id.divisory;
      View divisory = ViewBindings.findChildViewById(rootView, id);
      if (divisory == null) {
        break missingId;
      }

      id = R.id.ib_left;
      FontAwesomeIconTextView ibLeft = ViewBindings.findChildViewById(rootView, id);
      if (ibLeft == null) {
        break missingId;
      }

      id = R.id.ib_right;
      FontAwesomeIconTextView ibRight = ViewBindings.findChildViewById(rootView, id);
      if (ibRight == null) {
        break missingId;
      }

      id = R.id.layout_table;
      ConstraintLayout layoutTable = ViewBindings.findChildViewById(rootView, id);
      if (layoutTable == null) {
        break missingId;
      }

      id = R.id.rv_times1;
      RecyclerView rvTimes1 = ViewBindings.findChildViewById(rootView, id);
      if (rvTimes1 == null) {
        break missingId;
      }

      id = R.id.rv_times2;
      RecyclerView rvTimes2 = ViewBindings.findChildViewById(rootView, id);
      if (rvTimes2 == null) {
        break missingId;
      }

      id = R.id.rv_times3;
      RecyclerView rvTimes3 = ViewBindings.findChildViewById(rootView, id);
      if (rvTimes3 == null) {
        break missingId;
      }

      id = R.id.tv_date1;
      PSTextView tvDate1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDate1 == null) {
        break missingId;
      }

      id = R.id.tv_date2;
      PSTextView tvDate2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDate2 == null) {
        break missingId;
      }

      id = R.id.tv_date3;
      PSTextView tvDate3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDate3 == null) {
        break missingId;
      }

      id = R.id.tv_day1;
      PSTextView tvDay1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay1 == null) {
        break missingId;
      }

      id = R.id.tv_day2;
      PSTextView tvDay2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay2 == null) {
        break missingId;
      }

      id = R.id.tv_day3;
      PSTextView tvDay3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay3 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a CardView, even when
      // every child was found.
      return new ContentCardExtendedBinding((CardView) rootView, cardAppointmentSearch,
          binding_cardHeader, divisory, ibLeft, ibRight, layoutTable, rvTimes1, rvTimes2, rvTimes3,
          tvDate1, tvDate2, tvDate3, tvDay1, tvDay2, tvDay3);
    }
    // getResourceName turns the numeric id into its full resource name, ending in id/tv_date2 in
    // the example above, so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
