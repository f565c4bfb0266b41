/*
 * Gives typed references to the views of the activity_update_credentials layout: a button, two
 * edit fields, three text views and an included toolbar. Both inflate methods finish in bind. bind
 * looks up each child by ID in a fixed order, wraps the toolbar in its own binding, and either
 * returns an instance holding every reference or throws naming the first missing ID.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSButton;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class ActivityUpdateCredentialsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PSButton changeBtt;

  @NonNull
  public final PSTextView changeTitle;

  @NonNull
  public final PSEditText firstET;

  @NonNull
  public final PSEditText repeatET;

  @NonNull
  public final BarSimpleBinding toolbarInclude;

  @NonNull
  public final PSTextView tvPasswordStrength;

  @NonNull
  public final PSTextView userEmail;

  private ActivityUpdateCredentialsBinding(@NonNull RelativeLayout rootView,
      @NonNull PSButton changeBtt, @NonNull PSTextView changeTitle, @NonNull PSEditText firstET,
      @NonNull PSEditText repeatET, @NonNull BarSimpleBinding toolbarInclude,
      @NonNull PSTextView tvPasswordStrength, @NonNull PSTextView userEmail) {
    this.rootView = rootView;
    this.changeBtt = changeBtt;
    this.changeTitle = changeTitle;
    this.firstET = firstET;
    this.repeatET = repeatET;
    this.toolbarInclude = toolbarInclude;
    this.tvPasswordStrength = tvPasswordStrength;
    this.userEmail = userEmail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateCredentialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateCredentialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; parent only supplies layout params, and addView below
    // attaches the root when requested, so bind always gets this layout's root.
    View root = inflater.inflate(R.layout.activity_update_credentials, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateCredentialsBinding bind(@NonNull View rootView) {
    int id;
    // Every null lookup breaks out with id holding the failed ID. For example, if changeBtt,
    // changeTitle and firstET are found but repeatET is not, the message names repeatET and the
    // remaining three lookups do not run.
    missingId: {
      id = R.id.changeBtt;
      PSButton changeBtt = ViewBindings.findChildViewById(rootView, id);
      if (changeBtt == null) {
        break missingId;
      }

      id = R.id.changeTitle;
      PSTextView changeTitle = ViewBindings.findChildViewById(rootView, id);
      if (changeTitle == null) {
        break missingId;
      }

      id = R.id.firstET;
      PSEditText firstET = ViewBindings.findChildViewById(rootView, id);
      if (firstET == null) {
        break missingId;
      }

      id = R.id.repeatET;
      PSEditText repeatET = ViewBindings.findChildViewById(rootView, id);
      if (repeatET == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // The toolbar's root is resolved here and handed to BarSimpleBinding.bind, which looks up
      // the toolbar's own children.
      BarSimpleBinding binding_toolbarInclude = BarSimpleBinding.bind(toolbarInclude);

      id = R.id.tvPasswordStrength;
      PSTextView tvPasswordStrength = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordStrength == null) {
        break missingId;
      }

      id = R.id.userEmail;
      PSTextView userEmail = ViewBindings.findChildViewById(rootView, id);
      if (userEmail == null) {
        break missingId;
      }

      // The cast to RelativeLayout means a different root type throws ClassCastException even
      // after all seven lookups succeed.
      return new ActivityUpdateCredentialsBinding((RelativeLayout) rootView, changeBtt, changeTitle,
          firstET, repeatET, binding_toolbarInclude, tvPasswordStrength, userEmail);
    }
    // Reached only through a break; the numeric ID is turned into its resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
