/*
 * Connects the patient-history layout to typed fields for a consults list, a text view, a divider
 * view, a swipe-refresh container and three included sections. inflate inflates the layout and
 * passes its root to bind. bind searches below that root for seven required children in field
 * order and calls the private constructor only after all of them are found, so each public field
 * is non-null in any returned instance. The footer, personInfo and toolbar children are include
 * roots, so each is wrapped in its own nested binding.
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
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class ActivityPacientHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView consultsList;

  @NonNull
  public final ContentFooterNextBinding contentFooterNext;

  @NonNull
  public final View lineBreak;

  @NonNull
  public final PSTextView noConsults;

  @NonNull
  public final ContentPersonInfoBinding personInfo;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final BarSimpleBinding toolbarInclude;

  private ActivityPacientHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView consultsList, @NonNull ContentFooterNextBinding contentFooterNext,
      @NonNull View lineBreak, @NonNull PSTextView noConsults,
      @NonNull ContentPersonInfoBinding personInfo, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull BarSimpleBinding toolbarInclude) {
    this.rootView = rootView;
    this.consultsList = consultsList;
    this.contentFooterNext = contentFooterNext;
    this.lineBreak = lineBreak;
    this.noConsults = noConsults;
    this.personInfo = personInfo;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPacientHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent and never attaches, so the result is a detached root the caller
    // places itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPacientHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent only for layout params and is told not to attach. The
    // explicit addView below does the attaching, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pacient_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPacientHistoryBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported below.
    int id;
    // consultsList is checked first, then content_footer_next, lineBreak, noConsults, personInfo,
    // swipeRefreshLayout and toolbar_include. If, for example, the first three are found but
    // noConsults is not, id holds noConsults when the break runs, and the remaining three are
    // never looked up.
    missingId: {
      id = R.id.consultsList;
      RecyclerView consultsList = ViewBindings.findChildViewById(rootView, id);
      if (consultsList == null) {
        break missingId;
      }

      id = R.id.content_footer_next;
      View contentFooterNext = ViewBindings.findChildViewById(rootView, id);
      if (contentFooterNext == null) {
        break missingId;
      }
      // The contentFooterNext field receives this nested binding, not the include view itself.
      ContentFooterNextBinding binding_contentFooterNext = ContentFooterNextBinding.bind(contentFooterNext);

      id = R.id.lineBreak;
      View lineBreak = ViewBindings.findChildViewById(rootView, id);
      if (lineBreak == null) {
        break missingId;
      }

      id = R.id.noConsults;
      PSTextView noConsults = ViewBindings.findChildViewById(rootView, id);
      if (noConsults == null) {
        break missingId;
      }

      id = R.id.personInfo;
      View personInfo = ViewBindings.findChildViewById(rootView, id);
      if (personInfo == null) {
        break missingId;
      }
      // As with the footer, personInfo is stored as its own binding object.
      ContentPersonInfoBinding binding_personInfo = ContentPersonInfoBinding.bind(personInfo);

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      BarSimpleBinding binding_toolbarInclude = BarSimpleBinding.bind(toolbarInclude);

      // The cast throws ClassCastException unless the layout root is a RelativeLayout.
      return new ActivityPacientHistoryBinding((RelativeLayout) rootView, consultsList,
          binding_contentFooterNext, lineBreak, noConsults, binding_personInfo, swipeRefreshLayout,
          binding_toolbarInclude);
    }
    // getResourceName turns the numeric id into package:id/name form, so the message names the
    // first missing child, for example "<package>:id/consultsList".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
