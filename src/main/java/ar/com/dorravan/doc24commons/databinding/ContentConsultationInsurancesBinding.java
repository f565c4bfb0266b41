/*
 * Wraps the content_consultation_insurances layout: a LinearLayout root holding a RecyclerView
 * named insuranceList and a SwipeRefreshLayout named swipeInsuranceContainer. Both inflate methods
 * inflate the layout and pass its root to bind. bind finds insuranceList and then
 * swipeInsuranceContainer, and builds the binding only when both exist. Otherwise it throws a
 * NullPointerException naming the first id not found.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;

public final class ContentConsultationInsurancesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView insuranceList;

  @NonNull
  public final SwipeRefreshLayout swipeInsuranceContainer;

  /**
   * Private, so only bind constructs instances, and it does so after both lookups returned
   * non-null.
   */
  private ContentConsultationInsurancesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView insuranceList,
      @NonNull SwipeRefreshLayout swipeInsuranceContainer) {
    this.rootView = rootView;
    this.insuranceList = insuranceList;
    this.swipeInsuranceContainer = swipeInsuranceContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentConsultationInsurancesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentConsultationInsurancesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that the parent gives only layout parameters. With
    // attachToParent true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.content_consultation_insurances, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentConsultationInsurancesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The id is stored before each lookup, so a break leaves the missing view's id for the
      // message. For example, a layout lacking swipeInsuranceContainer leaves id equal to
      // R.id.swipeInsuranceContainer.
      id = R.id.insuranceList;
      RecyclerView insuranceList = ViewBindings.findChildViewById(rootView, id);
      if (insuranceList == null) {
        break missingId;
      }

      id = R.id.swipeInsuranceContainer;
      // A view with this id that is not a SwipeRefreshLayout throws ClassCastException at this
      // assignment, not at the null check.
      SwipeRefreshLayout swipeInsuranceContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeInsuranceContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a root that is not a LinearLayout.
      return new ContentConsultationInsurancesBinding((LinearLayout) rootView, insuranceList,
          swipeInsuranceContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
