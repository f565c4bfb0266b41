/*
 * Wraps the activity_addappointment layout in typed references to its views: a RelativeLayout
 * root, one LinearLayout, and two included sub-layouts that are held through their own binding
 * objects. Both inflate methods end in bind. bind finds each required view by id in a fixed order,
 * then either builds the instance or throws a NullPointerException that names the first id it
 * could not find. The fields are final and set once, and getRoot returns the same view they were
 * found under.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;

public final class ActivityAddappointmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ContentFooterNextBinding contentFooterNext;

  @NonNull
  public final LinearLayout socialRegisterLayout;

  @NonNull
  public final BarStepsBinding toolbarInclude;

  private ActivityAddappointmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ContentFooterNextBinding contentFooterNext,
      @NonNull LinearLayout socialRegisterLayout, @NonNull BarStepsBinding toolbarInclude) {
    this.rootView = rootView;
    this.contentFooterNext = contentFooterNext;
    this.socialRegisterLayout = socialRegisterLayout;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddappointmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddappointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. parent is passed only so it can supply layout
    // params, and attaching is done just below, so a null parent works when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.activity_addappointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddappointmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.content_footer_next;
      View contentFooterNext = ViewBindings.findChildViewById(rootView, id);
      if (contentFooterNext == null) {
        break missingId;
      }
      // Binding the included footer can throw on its own, if a view inside it is missing, before
      // the ids after it here are checked.
      ContentFooterNextBinding binding_contentFooterNext = ContentFooterNextBinding.bind(contentFooterNext);

      id = R.id.socialRegisterLayout;
      LinearLayout socialRegisterLayout = ViewBindings.findChildViewById(rootView, id);
      if (socialRegisterLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      BarStepsBinding binding_toolbarInclude = BarStepsBinding.bind(toolbarInclude);

      // The cast requires the layout's root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new ActivityAddappointmentBinding((RelativeLayout) rootView, binding_contentFooterNext,
          socialRegisterLayout, binding_toolbarInclude);
    }
    // For example, if content_footer_next and socialRegisterLayout are found but toolbar_include
    // is not, id still holds R.id.toolbar_include, and the message ends with its full resource
    // name, package:id/toolbar_include.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
