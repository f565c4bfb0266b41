/*
 * Binds the content_consultation_specialty layout: a LinearLayout root with a single required
 * RecyclerView. The inflate overloads build the tree and pass it to bind, which can also be used
 * on a tree that already exists.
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

/**
 * Binding que contiene los campos correspondientes al layout
 * [content_consultation_specialty].
 *
 **/
public final class ContentConsultationSpecialtyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView specialtyList;

  private ContentConsultationSpecialtyBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView specialtyList) {
    this.rootView = rootView;
    this.specialtyList = specialtyList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentConsultationSpecialtyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentConsultationSpecialtyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView afterwards, so attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.content_consultation_specialty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentConsultationSpecialtyBinding bind(@NonNull View rootView) {
    // With only one required view there is no labeled block. A miss throws at once, naming the
    // view by its resource name.
    int id = R.id.specialtyList;
    RecyclerView specialtyList = ViewBindings.findChildViewById(rootView, id);
    if (specialtyList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast happens only after the lookup succeeds, so a missing specialtyList is reported
    // before a wrong root type could raise ClassCastException.
    return new ContentConsultationSpecialtyBinding((LinearLayout) rootView, specialtyList);
  }
}
