/*
 * Gives typed access to the views of the content_addhealth_plan layout: three spinners and one
 * edit text under a LinearLayout root. The inflate methods inflate the layout and pass its root to
 * bind. bind finds each view once and throws a NullPointerException naming the first id it cannot
 * resolve.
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
import ar.com.dorravan.doc24commons.elements.PSEditText;

public final class ContentAddhealthPlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner insuranceAfiliation;

  @NonNull
  public final PSEditText insuranceNumber;

  @NonNull
  public final Spinner insurancePlan;

  @NonNull
  public final Spinner insuranceSituation;

  /**
   * Private; reachable only from bind after all four lookups succeed, so none of the fields is
   * ever null.
   */
  private ContentAddhealthPlanBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner insuranceAfiliation, @NonNull PSEditText insuranceNumber,
      @NonNull Spinner insurancePlan, @NonNull Spinner insuranceSituation) {
    this.rootView = rootView;
    this.insuranceAfiliation = insuranceAfiliation;
    this.insuranceNumber = insuranceNumber;
    this.insurancePlan = insurancePlan;
    this.insuranceSituation = insuranceSituation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAddhealthPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAddhealthPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root bind expects; a true
    // attachToParent then adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.content_addhealth_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAddhealthPlanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before every lookup so that, after a break, it names the failing view. For
    // example, a layout lacking insurancePlan gets past insuranceAfiliation and insuranceNumber
    // and reports insurancePlan.
    missingId: {
      id = R.id.insuranceAfiliation;
      Spinner insuranceAfiliation = ViewBindings.findChildViewById(rootView, id);
      if (insuranceAfiliation == null) {
        break missingId;
      }

      id = R.id.insuranceNumber;
      PSEditText insuranceNumber = ViewBindings.findChildViewById(rootView, id);
      if (insuranceNumber == null) {
        break missingId;
      }

      id = R.id.insurancePlan;
      Spinner insurancePlan = ViewBindings.findChildViewById(rootView, id);
      if (insurancePlan == null) {
        break missingId;
      }

      id = R.id.insuranceSituation;
      Spinner insuranceSituation = ViewBindings.findChildViewById(rootView, id);
      if (insuranceSituation == null) {
        break missingId;
      }

      return new ContentAddhealthPlanBinding((LinearLayout) rootView, insuranceAfiliation,
          insuranceNumber, insurancePlan, insuranceSituation);
    }
    // getResourceName yields the package-qualified name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
