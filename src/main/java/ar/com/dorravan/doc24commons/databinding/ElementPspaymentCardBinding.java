/*
 * Gives typed access to the views of the element_pspayment_card layout: a card, an image, a Font
 * Awesome icon view, a RadioButton and three text views. Inflating goes through the three-argument
 * inflate, which always ends in bind. bind searches the root for all seven children in a fixed
 * order and fails with a NullPointerException naming the first one absent. Otherwise it returns an
 * instance holding final references to those views and to the LinearLayout root.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.FontAwesomeIconTextView;
import ar.com.dorravan.doc24commons.elements.PSTextView;

/**
 * Represents  element pspayment card binding.
 */
public final class ElementPspaymentCardBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout so that callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardPayment;

  @NonNull
  public final ImageView ivCardPic;

  @NonNull
  public final FontAwesomeIconTextView ivPaymentMethod;

  @NonNull
  public final RadioButton rbPayment;

  @NonNull
  public final PSTextView tvInitial;

  @NonNull
  public final PSTextView tvPaymentDesc;

  @NonNull
  public final PSTextView tvPaymentName;

  private ElementPspaymentCardBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardPayment, @NonNull ImageView ivCardPic,
      @NonNull FontAwesomeIconTextView ivPaymentMethod, @NonNull RadioButton rbPayment,
      @NonNull PSTextView tvInitial, @NonNull PSTextView tvPaymentDesc,
      @NonNull PSTextView tvPaymentName) {
    this.rootView = rootView;
    this.cardPayment = cardPayment;
    this.ivCardPic = ivCardPic;
    this.ivPaymentMethod = ivPaymentMethod;
    this.rbPayment = rbPayment;
    this.tvInitial = tvInitial;
    this.tvPaymentDesc = tvPaymentDesc;
    this.tvPaymentName = tvPaymentName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementPspaymentCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false so that the root gets layout params from parent. It then
   * adds the root itself only when asked, which needs a non-null parent.
   */
  @NonNull
  public static ElementPspaymentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.element_pspayment_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementPspaymentCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is card_payment, ivCardPic, ivPaymentMethod, rbPayment, tvInitial, tvPaymentDesc,
    // tvPaymentName, and the first absent view wins. If both rbPayment and tvInitial are missing,
    // only rbPayment is reported, because the break happens before tvInitial is searched.
    missingId: {
      id = R.id.card_payment;
      CardView cardPayment = ViewBindings.findChildViewById(rootView, id);
      if (cardPayment == null) {
        break missingId;
      }

      id = R.id.ivCardPic;
      ImageView ivCardPic = ViewBindings.findChildViewById(rootView, id);
      if (ivCardPic == null) {
        break missingId;
      }

      id = R.id.ivPaymentMethod;
      FontAwesomeIconTextView ivPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentMethod == null) {
        break missingId;
      }

      id = R.id.rbPayment;
      RadioButton rbPayment = ViewBindings.findChildViewById(rootView, id);
      if (rbPayment == null) {
        break missingId;
      }

      id = R.id.tvInitial;
      PSTextView tvInitial = ViewBindings.findChildViewById(rootView, id);
      if (tvInitial == null) {
        break missingId;
      }

      id = R.id.tvPaymentDesc;
      PSTextView tvPaymentDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentDesc == null) {
        break missingId;
      }

      id = R.id.tvPaymentName;
      PSTextView tvPaymentName = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentName == null) {
        break missingId;
      }

      // Every lookup has passed by this point, so the constructor gets non-null views. A root that
      // is not a LinearLayout still fails at the cast.
      return new ElementPspaymentCardBinding((LinearLayout) rootView, cardPayment, ivCardPic,
          ivPaymentMethod, rbPayment, tvInitial, tvPaymentDesc, tvPaymentName);
    }
    // getResourceName turns the numeric id into its full resource name for a readable message. It
    // throws Resources.NotFoundException instead if the id is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
