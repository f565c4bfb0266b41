/*
 * Binds the user name form layout, rooted in a ScrollView, to seven typed final fields: text views
 * for the title and help text, a container layout, and edit fields for first name, last name and
 * business name. The inflate overloads produce the root view and pass it to bind. bind checks each
 * required child in a fixed sequence and returns the binding only if every lookup succeeded; a
 * missing view ends the sequence with an exception carrying that view's resource name.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class ContentUserNameinfoBinding implements ViewBinding {

  /**
   * Held privately and exposed through getRoot, typed as ScrollView rather than a plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final PSTextView formInfoTextView;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final PSTextView title;

  @NonNull
  public final PSTextView tvBusinessNameTitle;

  @NonNull
  public final PSEditText userBusinessName;

  @NonNull
  public final PSEditText userLastname;

  @NonNull
  public final PSEditText userName;

  /**
   * Argument order matches the lookup order in bind; every parameter is already known to be
   * non-null when this runs.
   */
  private ContentUserNameinfoBinding(@NonNull ScrollView rootView,
      @NonNull PSTextView formInfoTextView, @NonNull LinearLayout nameLayout,
      @NonNull PSTextView title, @NonNull PSTextView tvBusinessNameTitle,
      @NonNull PSEditText userBusinessName, @NonNull PSEditText userLastname,
      @NonNull PSEditText userName) {
    this.rootView = rootView;
    this.formInfoTextView = formInfoTextView;
    this.nameLayout = nameLayout;
    this.title = title;
    this.tvBusinessNameTitle = tvBusinessNameTitle;
    this.userBusinessName = userBusinessName;
    this.userLastname = userLastname;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentUserNameinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the ScrollView root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentUserNameinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the ScrollView root even when
    // a parent is given. addView then attaches it only on request, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.content_user_nameinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentUserNameinfoBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Seven lookups share the id variable. If userLastname is missing, the block exits before
    // userName is searched for, and id still equals R.id.userLastname for the message below.
    missingId: {
      id = R.id.formInfoTextView;
      PSTextView formInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (formInfoTextView == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.title;
      PSTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvBusinessNameTitle;
      PSTextView tvBusinessNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessNameTitle == null) {
        break missingId;
      }

      id = R.id.userBusinessName;
      PSEditText userBusinessName = ViewBindings.findChildViewById(rootView, id);
      if (userBusinessName == null) {
        break missingId;
      }

      id = R.id.userLastname;
      PSEditText userLastname = ViewBindings.findChildViewById(rootView, id);
      if (userLastname == null) {
        break missingId;
      }

      id = R.id.userName;
      PSEditText userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root passed in must be a ScrollView; any other type throws a ClassCastException here,
      // after all seven children were found.
      return new ContentUserNameinfoBinding((ScrollView) rootView, formInfoTextView, nameLayout,
          title, tvBusinessNameTitle, userBusinessName, userLastname, userName);
    }
    // getResourceName expects an ID defined in the app's resources; since id is always one of the
    // R.id constants above, it resolves to a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
