/*
 * Binds the journal events row. inflate builds the tree, and bind finds the event date, detail and
 * type text views plus the openBtt container. It returns an instance with all four set, or throws
 * for the first one absent. The root, returned by getRoot, must be a LinearLayout.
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

public final class AdapterJournalEventsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PSTextView eventDate;

  @NonNull
  public final PSTextView eventDetail;

  @NonNull
  public final PSTextView eventType;

  @NonNull
  public final RelativeLayout openBtt;

  private AdapterJournalEventsBinding(@NonNull LinearLayout rootView,
      @NonNull PSTextView eventDate, @NonNull PSTextView eventDetail,
      @NonNull PSTextView eventType, @NonNull RelativeLayout openBtt) {
    this.rootView = rootView;
    this.eventDate = eventDate;
    this.eventDetail = eventDetail;
    this.eventType = eventType;
    this.openBtt = openBtt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterJournalEventsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterJournalEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout
    // parameters. Attaching, if asked, happens on the next lines and requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_journal_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterJournalEventsBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id before searching, so breaking out carries the missing view's id
    // to the error path. For example, without eventType the openBtt lookup never runs.
    missingId: {
      id = R.id.eventDate;
      PSTextView eventDate = ViewBindings.findChildViewById(rootView, id);
      if (eventDate == null) {
        break missingId;
      }

      id = R.id.eventDetail;
      PSTextView eventDetail = ViewBindings.findChildViewById(rootView, id);
      if (eventDetail == null) {
        break missingId;
      }

      id = R.id.eventType;
      PSTextView eventType = ViewBindings.findChildViewById(rootView, id);
      if (eventType == null) {
        break missingId;
      }

      id = R.id.openBtt;
      // The view with this id must be a RelativeLayout or a subclass, or the assignment throws
      // ClassCastException.
      RelativeLayout openBtt = ViewBindings.findChildViewById(rootView, id);
      if (openBtt == null) {
        break missingId;
      }

      return new AdapterJournalEventsBinding((LinearLayout) rootView, eventDate, eventDetail,
          eventType, openBtt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
