/*
 * Wraps the content_consultation_pacient layout: a LinearLayout root with a RecyclerView named
 * pacientsList, a PSTextView named pacientsListTitle and a SwipeRefreshLayout named
 * swipeMenusContainer. Both inflate methods inflate the layout and hand its root to bind. bind
 * looks the three views up in that order, and it creates the binding only after all three are
 * found. At the first missing view it throws a NullPointerException naming that view's resource.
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
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class ContentConsultationPacientBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView pacientsList;

  @NonNull
  public final PSTextView pacientsListTitle;

  @NonNull
  public final SwipeRefreshLayout swipeMenusContainer;

  /**
   * Private, so instances come only from bind, which has already ensured that all three views are
   * non-null.
   */
  private ContentConsultationPacientBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView pacientsList, @NonNull PSTextView pacientsListTitle,
      @NonNull SwipeRefreshLayout swipeMenusContainer) {
    this.rootView = rootView;
    this.pacientsList = pacientsList;
    this.pacientsListTitle = pacientsListTitle;
    this.swipeMenusContainer = swipeMenusContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentConsultationPacientBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no container layout parameters and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentConsultationPacientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so attaching is left to addView below. That call needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.content_consultation_pacient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentConsultationPacientBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is updated before every lookup. If pacientsList and pacientsListTitle are found but
      // swipeMenusContainer is not, the break leaves id equal to R.id.swipeMenusContainer, and the
      // message names it.
      id = R.id.pacientsList;
      RecyclerView pacientsList = ViewBindings.findChildViewById(rootView, id);
      if (pacientsList == null) {
        break missingId;
      }

      id = R.id.pacientsListTitle;
      PSTextView pacientsListTitle = ViewBindings.findChildViewById(rootView, id);
      if (pacientsListTitle == null) {
        break missingId;
      }

      id = R.id.swipeMenusContainer;
      SwipeRefreshLayout swipeMenusContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeMenusContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new ContentConsultationPacientBinding((LinearLayout) rootView, pacientsList,
          pacientsListTitle, swipeMenusContainer);
    }
    // Runs only after a break. getResourceName turns the int id into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
