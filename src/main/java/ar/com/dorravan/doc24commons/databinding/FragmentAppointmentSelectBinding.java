/*
 * Binds the appointment-selection fragment layout: a LinearLayout root containing an app bar, back
 * and modify controls, title texts, a progress bar, a RecyclerView of doctor cards and an expanded
 * card area. inflate builds the tree and hands it to bind. bind finds eleven child views by id in
 * a fixed order and stops at the first one missing, throwing with that view's resource name. One
 * child, expanded_card, is not kept as a view but wrapped in its own ContentCardExtendedBinding,
 * so callers reach its inner views through expandedCard.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import com.google.android.material.appbar.AppBarLayout;

public final class FragmentAppointmentSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final LinearLayout btBack;

  @NonNull
  public final PSTextView btModify;

  /**
   * A nested binding, not a View. It is built from the view found with R.id.expanded_card.
   */
  @NonNull
  public final ContentCardExtendedBinding expandedCard;

  @NonNull
  public final ConstraintLayout layoutExpandedCard;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvDoctorCards;

  @NonNull
  public final PSTextView tvSubtitle;

  @NonNull
  public final PSTextView tvTitle;

  @NonNull
  public final PSTextView tvTitleExtended;

  /**
   * Private. bind supplies every argument after its null checks, with the nested binding in place
   * of the raw expanded_card view.
   */
  private FragmentAppointmentSelectBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull LinearLayout btBack, @NonNull PSTextView btModify,
      @NonNull ContentCardExtendedBinding expandedCard,
      @NonNull ConstraintLayout layoutExpandedCard, @NonNull CoordinatorLayout mainContent,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvDoctorCards,
      @NonNull PSTextView tvSubtitle, @NonNull PSTextView tvTitle,
      @NonNull PSTextView tvTitleExtended) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btBack = btBack;
    this.btModify = btModify;
    this.expandedCard = expandedCard;
    this.layoutExpandedCard = layoutExpandedCard;
    this.mainContent = mainContent;
    this.progressBar = progressBar;
    this.rvDoctorCards = rvDoctorCards;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvTitleExtended = tvTitleExtended;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppointmentSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppointmentSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflater. attachToParent true needs a non-null
    // parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_appointment_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppointmentSelectBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // id is overwritten before each lookup so that, after a break, it names the failed view. For
    // example, if progressBar is missing, id equals R.id.progressBar.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btBack;
      LinearLayout btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.btModify;
      PSTextView btModify = ViewBindings.findChildViewById(rootView, id);
      if (btModify == null) {
        break missingId;
      }

      id = R.id.expanded_card;
      // Looked up as a plain View because it is not stored directly. Only its presence is checked
      // here before it is wrapped.
      View expandedCard = ViewBindings.findChildViewById(rootView, id);
      if (expandedCard == null) {
        break missingId;
      }
      // The nested binding is made before the later lookups. If, say, layoutExpandedCard is
      // missing, this object is discarded and the error names layoutExpandedCard. Any exception
      // from the nested bind is not caught here and leaves bind directly.
      ContentCardExtendedBinding binding_expandedCard = ContentCardExtendedBinding.bind(expandedCard);

      id = R.id.layoutExpandedCard;
      ConstraintLayout layoutExpandedCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutExpandedCard == null) {
        break missingId;
      }

      id = R.id.mainContent;
      CoordinatorLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvDoctorCards;
      RecyclerView rvDoctorCards = ViewBindings.findChildViewById(rootView, id);
      if (rvDoctorCards == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      PSTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PSTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleExtended;
      PSTextView tvTitleExtended = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleExtended == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The root cast throws ClassCastException
      // unless the layout root is a LinearLayout.
      return new FragmentAppointmentSelectBinding((LinearLayout) rootView, appbar, btBack, btModify,
          binding_expandedCard, layoutExpandedCard, mainContent, progressBar, rvDoctorCards,
          tvSubtitle, tvTitle, tvTitleExtended);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
