/*
 * Connects the health-journal layout to typed fields for an events list, a text view, a divider
 * view, a swipe-refresh container and three included sections. inflate inflates the layout and
 * hands the root to bind. bind finds all seven required children below the root, in the same order
 * as the fields, and builds the instance only after every lookup succeeds, so no public field is
 * null. content_footer_next, personInfo and toolbar_include are include roots, and each is wrapped
 * in its own nested binding before the private constructor runs.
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

public final class ActivityPacientHealthJournalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ContentFooterNextBinding contentFooterNext;

  @NonNull
  public final RecyclerView eventsList;

  @NonNull
  public final View lineBreak;

  @NonNull
  public final PSTextView noEvents;

  @NonNull
  public final ContentPersonInfoBinding personInfo;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final BarSimpleBinding toolbarInclude;

  private ActivityPacientHealthJournalBinding(@NonNull RelativeLayout rootView,
      @NonNull ContentFooterNextBinding contentFooterNext, @NonNull RecyclerView eventsList,
      @NonNull View lineBreak, @NonNull PSTextView noEvents,
      @NonNull ContentPersonInfoBinding personInfo, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull BarSimpleBinding toolbarInclude) {
    this.rootView = rootView;
    this.contentFooterNext = contentFooterNext;
    this.eventsList = eventsList;
    this.lineBreak = lineBreak;
    this.noEvents = noEvents;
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
  public static ActivityPacientHealthJournalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the returned root is detached and the caller must place it
    // in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPacientHealthJournalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, while parent still supplies layout
    // params. Adding the view is done just below, and only on request. A null parent together with
    // attachToParent true makes addView fail.
    View root = inflater.inflate(R.layout.activity_pacient_health_journal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPacientHealthJournalBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported below.
    int id;
    // Each failed lookup breaks out at once, so only the first missing child in field order is
    // reported. For example, if eventsList and noEvents are both absent, id stays at eventsList,
    // because that check runs first and the later ones are skipped.
    missingId: {
      id = R.id.content_footer_next;
      View contentFooterNext = ViewBindings.findChildViewById(rootView, id);
      if (contentFooterNext == null) {
        break missingId;
      }
      // The found include root is handed to the footer's binding, and that binding becomes the
      // contentFooterNext field.
      ContentFooterNextBinding binding_contentFooterNext = ContentFooterNextBinding.bind(contentFooterNext);

      id = R.id.eventsList;
      RecyclerView eventsList = ViewBindings.findChildViewById(rootView, id);
      if (eventsList == null) {
        break missingId;
      }

      id = R.id.lineBreak;
      View lineBreak = ViewBindings.findChildViewById(rootView, id);
      if (lineBreak == null) {
        break missingId;
      }

      id = R.id.noEvents;
      PSTextView noEvents = ViewBindings.findChildViewById(rootView, id);
      if (noEvents == null) {
        break missingId;
      }

      id = R.id.personInfo;
      View personInfo = ViewBindings.findChildViewById(rootView, id);
      if (personInfo == null) {
        break missingId;
      }
      // personInfo is bound the same way, through its own binding class rather than as a plain
      // view.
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

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityPacientHealthJournalBinding((RelativeLayout) rootView,
          binding_contentFooterNext, eventsList, lineBreak, noEvents, binding_personInfo,
          swipeRefreshLayout, binding_toolbarInclude);
    }
    // The id is turned into its package:id/name form so the exception names the child, as in
    // "Missing required view with ID: <package>:id/eventsList".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
