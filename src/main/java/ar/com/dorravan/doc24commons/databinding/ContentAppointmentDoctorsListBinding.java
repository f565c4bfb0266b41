/*
 * Binds the content_appointment_doctors_list layout, whose root is a LinearLayout, to its
 * availability label, a RecyclerView for the list, a search ImageButton and a SwipeRefreshLayout.
 * inflate builds the tree and passes it to bind, which checks all four children by id and throws a
 * NullPointerException naming the first one missing before any binding is created.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class ContentAppointmentDoctorsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PSTextView availableClinics;

  @NonNull
  public final RecyclerView doctorsList;

  @NonNull
  public final ImageButton searchBtt;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private ContentAppointmentDoctorsListBinding(@NonNull LinearLayout rootView,
      @NonNull PSTextView availableClinics, @NonNull RecyclerView doctorsList,
      @NonNull ImageButton searchBtt, @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.availableClinics = availableClinics;
    this.doctorsList = doctorsList;
    this.searchBtt = searchBtt;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAppointmentDoctorsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the view is created standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAppointmentDoctorsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens separately, and it requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.content_appointment_doctors_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAppointmentDoctorsListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out to the error below.
    int id;
    // The order of lookups decides which id is reported: if doctorsList and swipeContainer are
    // both absent, the message names doctorsList, because that lookup runs first.
    missingId: {
      id = R.id.availableClinics;
      PSTextView availableClinics = ViewBindings.findChildViewById(rootView, id);
      if (availableClinics == null) {
        break missingId;
      }

      id = R.id.doctorsList;
      RecyclerView doctorsList = ViewBindings.findChildViewById(rootView, id);
      if (doctorsList == null) {
        break missingId;
      }

      id = R.id.searchBtt;
      ImageButton searchBtt = ViewBindings.findChildViewById(rootView, id);
      if (searchBtt == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a LinearLayout, even when
      // all four children were found.
      return new ContentAppointmentDoctorsListBinding((LinearLayout) rootView, availableClinics,
          doctorsList, searchBtt, swipeContainer);
    }
    // Only reachable via break; it converts the numeric id into its "package:id/name" resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
