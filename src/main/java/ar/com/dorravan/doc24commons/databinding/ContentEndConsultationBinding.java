/*
 * Binds the content_end_consultation layout, whose LinearLayout root also serves as the
 * contentMainLayout field, alongside an exit button and a formSignUp container. bind looks up the
 * two children, fills contentMainLayout from the root, and reports the first missing child by
 * resource name.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;

/**
 * Binding que contiene los campos correspondientes al layout
 * [content_end_consultation].
 *
 **/
public final class ContentEndConsultationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnExit;

  /**
   * The same object as rootView and as the value getRoot returns.
   */
  @NonNull
  public final LinearLayout contentMainLayout;

  @NonNull
  public final LinearLayout formSignUp;

  private ContentEndConsultationBinding(@NonNull LinearLayout rootView, @NonNull Button btnExit,
      @NonNull LinearLayout contentMainLayout, @NonNull LinearLayout formSignUp) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.contentMainLayout = contentMainLayout;
    this.formSignUp = formSignUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentEndConsultationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentEndConsultationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; addView attaches it when asked and throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.content_end_consultation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentEndConsultationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_exit;
      Button btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      // Cast from the root rather than looked up, so it needs no null check and leaves id at
      // R.id.btn_exit. If formSignUp is then missing, id is overwritten before the break, so the
      // message still names the right view.
      LinearLayout contentMainLayout = (LinearLayout) rootView;

      id = R.id.formSignUp;
      LinearLayout formSignUp = ViewBindings.findChildViewById(rootView, id);
      if (formSignUp == null) {
        break missingId;
      }

      // The root is cast twice, once above and once here, so both contentMainLayout and the
      // private root field refer to the same LinearLayout.
      return new ContentEndConsultationBinding((LinearLayout) rootView, btnExit, contentMainLayout,
          formSignUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
