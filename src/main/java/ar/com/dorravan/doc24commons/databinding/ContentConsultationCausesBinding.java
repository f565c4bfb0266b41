/*
 * Binds a LinearLayout-rooted layout to its RecyclerView and SwipeRefreshLayout children. inflate
 * builds the tree from R.layout.content_consultation_causes and passes it to bind. bind checks
 * causesList before swipeMenusContainer and throws a NullPointerException naming the first one it
 * cannot find.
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

public final class ContentConsultationCausesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView causesList;

  @NonNull
  public final SwipeRefreshLayout swipeMenusContainer;

  private ContentConsultationCausesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView causesList, @NonNull SwipeRefreshLayout swipeMenusContainer) {
    this.rootView = rootView;
    this.causesList = causesList;
    this.swipeMenusContainer = swipeMenusContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentConsultationCausesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentConsultationCausesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView below does it, and it requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.content_consultation_causes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentConsultationCausesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first miss: if both children were absent, the break happens at
    // causesList and only causesList is named.
    missingId: {
      id = R.id.causesList;
      RecyclerView causesList = ViewBindings.findChildViewById(rootView, id);
      if (causesList == null) {
        break missingId;
      }

      id = R.id.swipeMenusContainer;
      SwipeRefreshLayout swipeMenusContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeMenusContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new ContentConsultationCausesBinding((LinearLayout) rootView, causesList,
          swipeMenusContainer);
    }
    // Builds the message from the resource name of the id left by the break, for example one
    // ending in id/swipeMenusContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
