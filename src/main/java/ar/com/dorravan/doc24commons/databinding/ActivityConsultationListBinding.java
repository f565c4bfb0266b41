/*
 * Binds the activity_consultation_list layout to a bar binding, the RecyclerView of consultations
 * and its SwipeRefreshLayout, all under a RelativeLayout root. inflate builds the tree and passes
 * it to bind, which checks each id in turn and throws with the first one not found.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;

public final class ActivityConsultationListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found through R.id.bar_simple, while the other layouts here use toolbar_include for their
   * BarSimpleBinding.
   */
  @NonNull
  public final BarSimpleBinding barSimple;

  @NonNull
  public final RecyclerView consultationList;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private ActivityConsultationListBinding(@NonNull RelativeLayout rootView,
      @NonNull BarSimpleBinding barSimple, @NonNull RecyclerView consultationList,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.barSimple = barSimple;
    this.consultationList = consultationList;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConsultationListBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form yields a detached tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsultationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params; attaching is done below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_consultation_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConsultationListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is left holding whichever lookup failed. For example, a missing swipeContainer leaves
    // R.id.swipeContainer there for the message.
    missingId: {
      id = R.id.bar_simple;
      View barSimple = ViewBindings.findChildViewById(rootView, id);
      if (barSimple == null) {
        break missingId;
      }
      BarSimpleBinding binding_barSimple = BarSimpleBinding.bind(barSimple);

      id = R.id.consultationList;
      RecyclerView consultationList = ViewBindings.findChildViewById(rootView, id);
      if (consultationList == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed.
      return new ActivityConsultationListBinding((RelativeLayout) rootView, binding_barSimple,
          consultationList, swipeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
