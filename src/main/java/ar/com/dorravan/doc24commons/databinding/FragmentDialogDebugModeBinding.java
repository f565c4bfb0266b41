/*
 * Gives typed access to the fragment_dialog_debug_mode layout: its RelativeLayout root and six
 * child views, held in final fields. inflate builds the tree and passes its root to bind. bind
 * looks up each id in turn, throws at the first one that has no view, and otherwise passes all six
 * views to the private constructor.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;

import com.google.android.material.appbar.AppBarLayout;

public final class FragmentDialogDebugModeBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts the view it is given to RelativeLayout, so the layout's
   * root must be a RelativeLayout or a subclass of it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A Material AppBarLayout. The view with id app_bar_layout must be of that class, otherwise the
   * typed lookup in bind throws ClassCastException.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final Button btnDebugMode;

  @NonNull
  public final Spinner spEnvironment;

  @NonNull
  public final Spinner spLocation;

  /**
   * The androidx.appcompat Toolbar, not the framework android.widget.Toolbar. The view with id
   * toolbar must be the appcompat class or a subclass of it.
   */
  @NonNull
  public final Toolbar toolbar;

  private FragmentDialogDebugModeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnApply, @NonNull Button btnDebugMode,
      @NonNull Spinner spEnvironment, @NonNull Spinner spLocation, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnApply = btnApply;
    this.btnDebugMode = btnDebugMode;
    this.spEnvironment = spEnvironment;
    this.spLocation = spLocation;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogDebugModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogDebugModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false so the inflater returns the layout's root. The parent only
    // supplies that root's layout params.
    View root = inflater.inflate(R.layout.fragment_dialog_debug_mode, parent, false);
    // With attachToParent true, parent must be non-null, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogDebugModeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it names the view that failed. For example,
    // if sp_location is absent, four views have been found, id equals R.id.sp_location, and
    // toolbar is never looked up.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_apply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btn_debug_mode;
      Button btnDebugMode = ViewBindings.findChildViewById(rootView, id);
      if (btnDebugMode == null) {
        break missingId;
      }

      id = R.id.sp_environment;
      Spinner spEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (spEnvironment == null) {
        break missingId;
      }

      id = R.id.sp_location;
      Spinner spLocation = ViewBindings.findChildViewById(rootView, id);
      if (spLocation == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. The cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new FragmentDialogDebugModeBinding((RelativeLayout) rootView, appBarLayout, btnApply,
          btnDebugMode, spEnvironment, spLocation, toolbar);
    }
    // Turns the failed numeric id into its package:id/name resource name, so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
