/*
 * Holds the views of the item_doctor_appointment_card layout under a LinearLayout root: a card
 * header, left and right icon buttons, day, date and next-turn texts, a RecyclerView of times and
 * a "more" button. The inflate overloads inflate the layout and give its root to bind. bind finds
 * each view by id in field order and throws on the first one missing. The header is not kept as a
 * plain view but wrapped in its own ContentCardHeaderBinding, so its inner views are reached
 * through cardHeader.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.FontAwesomeIconTextView;
import ar.com.dorravan.doc24commons.elements.PSButton;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class ItemDoctorAppointmentCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PSButton bbtMore;

  /**
   * Binding of the included header, built from the view found under card_header.
   */
  @NonNull
  public final ContentCardHeaderBinding cardHeader;

  @NonNull
  public final FontAwesomeIconTextView ibLeft;

  @NonNull
  public final FontAwesomeIconTextView ibRight;

  @NonNull
  public final RecyclerView rvTimes;

  @NonNull
  public final PSTextView tvDate;

  @NonNull
  public final PSTextView tvDay;

  @NonNull
  public final PSTextView tvNextTurn;

  private ItemDoctorAppointmentCardBinding(@NonNull LinearLayout rootView, @NonNull PSButton bbtMore, @NonNull ContentCardHeaderBinding cardHeader, @NonNull FontAwesomeIconTextView ibLeft, @NonNull FontAwesomeIconTextView ibRight, @NonNull RecyclerView rvTimes, @NonNull PSTextView tvDate, @NonNull PSTextView tvDay, @NonNull PSTextView tvNextTurn) {
    this.rootView = rootView;
    this.bbtMore = bbtMore;
    this.cardHeader = cardHeader;
    this.ibLeft = ibLeft;
    this.ibRight = ibRight;
    this.rvTimes = rvTimes;
    this.tvDate = tvDate;
    this.tvDay = tvDay;
    this.tvNextTurn = tvNextTurn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDoctorAppointmentCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDoctorAppointmentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params only. Attachment happens on the next lines and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_doctor_appointment_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDoctorAppointmentCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Every lookup assigns id first, so when a view is missing the break leaves id on that view
      // and the message below names it.
      id = R.id.bbt_more;
      PSButton bbtMore = ViewBindings.findChildViewById(rootView, id);
      if (bbtMore == null) {
        break missingId;
      }

      id = R.id.card_header;
      View cardHeader = ViewBindings.findChildViewById(rootView, id);
      if (cardHeader == null) {
        break missingId;
      }
      // Runs only once the header view is known to exist. Anything thrown by the nested bind comes
      // from this call, not from the message below.
      ContentCardHeaderBinding binding_cardHeader = ContentCardHeaderBinding.bind(cardHeader);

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

      id = R.id.rv_times;
      RecyclerView rvTimes = ViewBindings.findChildViewById(rootView, id);
      if (rvTimes == null) {
        break missingId;
      }

      id = R.id.tv_date;
      PSTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_day;
      PSTextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_next_turn;
      PSTextView tvNextTurn = ViewBindings.findChildViewById(rootView, id);
      if (tvNextTurn == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded, and the root must be a LinearLayout for the
      // cast to hold.
      return new ItemDoctorAppointmentCardBinding((LinearLayout) rootView, bbtMore, binding_cardHeader, ibLeft, ibRight, rvTimes, tvDate, tvDay, tvNextTurn);
    }
    // getResourceName turns the numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
