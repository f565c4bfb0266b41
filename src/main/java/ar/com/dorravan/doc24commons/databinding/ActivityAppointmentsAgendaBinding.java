/*
 * Wraps the activity_appointments_agenda layout in typed references: a PSIconifyTextButton and two
 * PSTextView fields, a RecyclerView, a SwipeRefreshLayout and a BarSimpleBinding for the included
 * toolbar, all under a RelativeLayout root. inflate builds the tree and passes it to bind. bind
 * resolves the six ids in declaration order and creates the binding only when all of them are
 * present; otherwise it throws with the name of the first missing one. The list, the empty-state
 * text and the refresh container are separate required views, so any screen using this binding
 * gets all three even if it shows only one at a time.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSIconifyTextButton;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class ActivityAppointmentsAgendaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PSIconifyTextButton appointmentBtt;

  @NonNull
  public final PSTextView appointmentTitle;

  /**
   * The binding exposes only the RecyclerView itself. Its adapter and layout manager are not set
   * here and must be supplied by the caller before the list can show items.
   */
  @NonNull
  public final RecyclerView appointmentsList;

  @NonNull
  public final PSTextView noAppointments;

  /**
   * Held as its own field, so refresh listeners and the refreshing state are set through this
   * reference; bind does not configure it.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final BarSimpleBinding toolbarInclude;

  private ActivityAppointmentsAgendaBinding(@NonNull RelativeLayout rootView,
      @NonNull PSIconifyTextButton appointmentBtt, @NonNull PSTextView appointmentTitle,
      @NonNull RecyclerView appointmentsList, @NonNull PSTextView noAppointments,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull BarSimpleBinding toolbarInclude) {
    this.rootView = rootView;
    this.appointmentBtt = appointmentBtt;
    this.appointmentTitle = appointmentTitle;
    this.appointmentsList = appointmentsList;
    this.noAppointments = noAppointments;
    this.swipeContainer = swipeContainer;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppointmentsAgendaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppointmentsAgendaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here, because the attach step is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_appointments_agenda, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppointmentsAgendaBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.appointmentBtt;
      PSIconifyTextButton appointmentBtt = ViewBindings.findChildViewById(rootView, id);
      if (appointmentBtt == null) {
        break missingId;
      }

      id = R.id.appointmentTitle;
      PSTextView appointmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (appointmentTitle == null) {
        break missingId;
      }

      id = R.id.appointmentsList;
      RecyclerView appointmentsList = ViewBindings.findChildViewById(rootView, id);
      if (appointmentsList == null) {
        break missingId;
      }

      id = R.id.noAppointments;
      PSTextView noAppointments = ViewBindings.findChildViewById(rootView, id);
      if (noAppointments == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      // The lookup searches every descendant of rootView, so this id is found wherever it sits in
      // the tree, as long as it is not the root view itself.
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // BarSimpleBinding.bind runs after the five direct lookups, so a missing toolbar view inside
      // the include is reported only once all of those have passed.
      BarSimpleBinding binding_toolbarInclude = BarSimpleBinding.bind(toolbarInclude);

      // The root cast requires the layout's top element to be a RelativeLayout.
      return new ActivityAppointmentsAgendaBinding((RelativeLayout) rootView, appointmentBtt,
          appointmentTitle, appointmentsList, noAppointments, swipeContainer,
          binding_toolbarInclude);
    }
    // For example, if appointmentsList is missing, id is R.id.appointmentsList, noAppointments and
    // the rest are never looked up, and the message ends in package:id/appointmentsList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
