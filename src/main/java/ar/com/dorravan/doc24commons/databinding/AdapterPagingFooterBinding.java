/*
 * Binds the paging footer layout, whose only required child is the moreBtt pager; inflate builds
 * the tree and bind returns an instance holding it, or throws.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSPager;

public final class AdapterPagingFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PSPager moreBtt;

  private AdapterPagingFooterBinding(@NonNull LinearLayout rootView, @NonNull PSPager moreBtt) {
    this.rootView = rootView;
    this.moreBtt = moreBtt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPagingFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPagingFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters. When attachToParent is true, the root is added
    // below and the parent must be non-null.
    View root = inflater.inflate(R.layout.adapter_paging_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPagingFooterBinding bind(@NonNull View rootView) {
    // A single lookup needs no labeled block: a missing moreBtt throws immediately with its
    // resource name. A root that is not a LinearLayout fails at the cast on return.
    int id = R.id.moreBtt;
    PSPager moreBtt = ViewBindings.findChildViewById(rootView, id);
    if (moreBtt == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new AdapterPagingFooterBinding((LinearLayout) rootView, moreBtt);
  }
}
