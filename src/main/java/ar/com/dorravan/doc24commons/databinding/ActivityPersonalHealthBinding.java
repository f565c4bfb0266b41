/*
 * Gives typed access to the views of the activity_personal_health layout. Both inflate overloads
 * end in bind. bind finds each required view by id in a fixed order, wraps the two included
 * layouts in their own bindings and only then calls the private constructor. A failed lookup makes
 * bind throw, so no instance exists with a field left unset.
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
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class ActivityPersonalHealthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a nested binding built from the included footer rather than the raw view, so the
   * footer's children are reached through that object.
   */
  @NonNull
  public final ContentFooterNextBinding contentFooterNext;

  @NonNull
  public final LinearLayout personalHealthLayout;

  @NonNull
  public final PSTextView selectPersonTitle;

  @NonNull
  public final BarSimpleBinding toolbarInclude;

  private ActivityPersonalHealthBinding(@NonNull RelativeLayout rootView,
      @NonNull ContentFooterNextBinding contentFooterNext,
      @NonNull LinearLayout personalHealthLayout, @NonNull PSTextView selectPersonTitle,
      @NonNull BarSimpleBinding toolbarInclude) {
    this.rootView = rootView;
    this.contentFooterNext = contentFooterNext;
    this.personalHealthLayout = personalHealthLayout;
    this.selectPersonTitle = selectPersonTitle;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalHealthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalHealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // always done by hand below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_personal_health, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalHealthBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.content_footer_next;
      View contentFooterNext = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in the order written, so the error names the first missing view. For example,
      // with both personalHealthLayout and toolbar_include absent it reports personalHealthLayout.
      if (contentFooterNext == null) {
        break missingId;
      }
      ContentFooterNextBinding binding_contentFooterNext = ContentFooterNextBinding.bind(contentFooterNext);

      id = R.id.personalHealthLayout;
      LinearLayout personalHealthLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalHealthLayout == null) {
        break missingId;
      }

      id = R.id.selectPersonTitle;
      PSTextView selectPersonTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectPersonTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      BarSimpleBinding binding_toolbarInclude = BarSimpleBinding.bind(toolbarInclude);

      // The cast requires the layout's root to be a RelativeLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityPersonalHealthBinding((RelativeLayout) rootView,
          binding_contentFooterNext, personalHealthLayout, selectPersonTitle,
          binding_toolbarInclude);
    }
    // Reached only through a break, while id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
