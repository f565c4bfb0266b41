/*
 * Binds the dialog_search_chat_doctor layout to typed fields: a doctor autocomplete field, a code
 * edit field, a spinner and a button under a RelativeLayout root. Callers either use an inflate
 * overload, which always ends in bind, or call bind on a view they inflated themselves. bind
 * resolves each child by id once, so the public fields can then be used with no further lookups or
 * null checks.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSAutocompleTextView;
import ar.com.dorravan.doc24commons.elements.PSButton;
import ar.com.dorravan.doc24commons.elements.PSEditText;

public final class DialogSearchChatDoctorBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. Its type is fixed by the cast in bind, so a layout whose root is
   * not a RelativeLayout fails there with a ClassCastException rather than at a later use.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PSAutocompleTextView docAutocomplete;

  @NonNull
  public final PSEditText docCode;

  @NonNull
  public final Spinner filterWaiting;

  @NonNull
  public final PSButton searchBtt;

  private DialogSearchChatDoctorBinding(@NonNull RelativeLayout rootView,
      @NonNull PSAutocompleTextView docAutocomplete, @NonNull PSEditText docCode,
      @NonNull Spinner filterWaiting, @NonNull PSButton searchBtt) {
    this.rootView = rootView;
    this.docAutocomplete = docAutocomplete;
    this.docCode = docCode;
    this.filterWaiting = filterWaiting;
    this.searchBtt = searchBtt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchChatDoctorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchChatDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than the
    // parent, and parent only supplies layout params. Attaching is then done by hand, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_search_chat_doctor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchChatDoctorBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Children are checked in field order and only the first missing one is reported. For
      // example, if docCode and searchBtt are both absent, the message names docCode.
      id = R.id.docAutocomplete;
      PSAutocompleTextView docAutocomplete = ViewBindings.findChildViewById(rootView, id);
      if (docAutocomplete == null) {
        break missingId;
      }

      id = R.id.docCode;
      PSEditText docCode = ViewBindings.findChildViewById(rootView, id);
      if (docCode == null) {
        break missingId;
      }

      id = R.id.filterWaiting;
      Spinner filterWaiting = ViewBindings.findChildViewById(rootView, id);
      if (filterWaiting == null) {
        break missingId;
      }

      id = R.id.searchBtt;
      PSButton searchBtt = ViewBindings.findChildViewById(rootView, id);
      if (searchBtt == null) {
        break missingId;
      }

      return new DialogSearchChatDoctorBinding((RelativeLayout) rootView, docAutocomplete, docCode,
          filterWaiting, searchBtt);
    }
    // Reached only through a break, so id still holds the resource id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
