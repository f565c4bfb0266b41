/*
 * Binds the content_consultation_specialty_frecuents layout, exposing a RecyclerView and a
 * SwipeRefreshLayout below a LinearLayout root. Both inflate overloads end in bind. bind requires
 * both children and reports the first missing one by resource name before it casts the root.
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

/**
 * Binding que contiene los campos correspondientes al layout
 * [content_consultation_specialty_frecuents].
 *
 **/
public final class ContentConsultationSpecialtyFrecuentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView specialtyList;

  /**
   * Required just like specialtyList; bind throws if no view with the swipeContainer id is found
   * below the root.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private ContentConsultationSpecialtyFrecuentsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView specialtyList, @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.specialtyList = specialtyList;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentConsultationSpecialtyFrecuentsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentConsultationSpecialtyFrecuentsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Attaching is left to addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.content_consultation_specialty_frecuents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentConsultationSpecialtyFrecuentsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup, so the message after the block names the view that was
      // not found. When both views are present, control returns from inside the block and the
      // throw is never reached.
      id = R.id.specialtyList;
      RecyclerView specialtyList = ViewBindings.findChildViewById(rootView, id);
      if (specialtyList == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      return new ContentConsultationSpecialtyFrecuentsBinding((LinearLayout) rootView, specialtyList,
          swipeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
