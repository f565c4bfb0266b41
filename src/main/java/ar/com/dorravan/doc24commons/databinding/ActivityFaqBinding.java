/*
 * Binds the FAQ layout under a RelativeLayout root. It holds an included simple bar, wrapped in
 * its own BarSimpleBinding, and a RecyclerView for the questions. inflate inflates
 * R.layout.activity_faq and forwards the root to bind. bind checks each view in turn and either
 * returns a complete binding or throws naming the first missing id.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;

public final class ActivityFaqBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BarSimpleBinding barSimple;

  @NonNull
  public final RecyclerView questionsListView;

  private ActivityFaqBinding(@NonNull RelativeLayout rootView, @NonNull BarSimpleBinding barSimple,
      @NonNull RecyclerView questionsListView) {
    this.rootView = rootView;
    this.barSimple = barSimple;
    this.questionsListView = questionsListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled separately so the returned root is the inflated layout, not the parent;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaqBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, reported below.
    int id;
    missingId: {
      id = R.id.bar_simple;
      View barSimple = ViewBindings.findChildViewById(rootView, id);
      if (barSimple == null) {
        break missingId;
      }
      // The nested bar binding is built before questionsListView is looked up, so a missing list
      // is reported only after the bar has already been bound.
      BarSimpleBinding binding_barSimple = BarSimpleBinding.bind(barSimple);

      id = R.id.questionsListView;
      RecyclerView questionsListView = ViewBindings.findChildViewById(rootView, id);
      if (questionsListView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a RelativeLayout.
      return new ActivityFaqBinding((RelativeLayout) rootView, binding_barSimple, questionsListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
