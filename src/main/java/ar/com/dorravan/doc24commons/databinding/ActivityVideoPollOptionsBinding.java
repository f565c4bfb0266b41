/*
 * Gives typed access to the views of the activity_video_poll_options layout: a bar, an answer
 * button, two linear containers, a rating view and its text label. inflate creates the layout and
 * forwards its root to bind, and bind can also be called on an existing tree. bind resolves each
 * of the six required children by id and builds the object only when all of them are found;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSRate;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class ActivityVideoPollOptionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding for the included bar layout, not a plain view.
   */
  @NonNull
  public final BarSimpleBinding barSimple;

  @NonNull
  public final Button btnAnswer;

  @NonNull
  public final LinearLayout llEndConsultationInfo;

  @NonNull
  public final LinearLayout llVideoPollOptions;

  @NonNull
  public final PSRate platformRateOptions;

  @NonNull
  public final PSTextView tvRatePlatform;

  /**
   * Private, so only bind creates instances, and only after every lookup has succeeded.
   */
  private ActivityVideoPollOptionsBinding(@NonNull RelativeLayout rootView,
      @NonNull BarSimpleBinding barSimple, @NonNull Button btnAnswer,
      @NonNull LinearLayout llEndConsultationInfo, @NonNull LinearLayout llVideoPollOptions,
      @NonNull PSRate platformRateOptions, @NonNull PSTextView tvRatePlatform) {
    this.rootView = rootView;
    this.barSimple = barSimple;
    this.btnAnswer = btnAnswer;
    this.llEndConsultationInfo = llEndConsultationInfo;
    this.llVideoPollOptions = llVideoPollOptions;
    this.platformRateOptions = platformRateOptions;
    this.tvRatePlatform = tvRatePlatform;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPollOptionsBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public static ActivityVideoPollOptionsBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; adding the view happens
    // explicitly when attachToParent is true.
    View root = layoutInflater.inflate(R.layout.activity_video_poll_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The bar is checked first, so if a layout lacks both bar_simple and btnAnswer, the error names
   * bar_simple.
   */
  @NonNull
  public static ActivityVideoPollOptionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bar_simple;
      View barSimple = ViewBindings.findChildViewById(rootView, id);
      if (barSimple == null) {
        break missingId;
      }
      // Wraps the included bar before the remaining lookups; a later failure discards this
      // wrapper.
      BarSimpleBinding binding_barSimple = BarSimpleBinding.bind(barSimple);

      id = R.id.btnAnswer;
      Button btnAnswer = ViewBindings.findChildViewById(rootView, id);
      if (btnAnswer == null) {
        break missingId;
      }

      id = R.id.llEndConsultationInfo;
      LinearLayout llEndConsultationInfo = ViewBindings.findChildViewById(rootView, id);
      if (llEndConsultationInfo == null) {
        break missingId;
      }

      id = R.id.llVideoPollOptions;
      LinearLayout llVideoPollOptions = ViewBindings.findChildViewById(rootView, id);
      if (llVideoPollOptions == null) {
        break missingId;
      }

      id = R.id.platformRateOptions;
      PSRate platformRateOptions = ViewBindings.findChildViewById(rootView, id);
      if (platformRateOptions == null) {
        break missingId;
      }

      id = R.id.tvRatePlatform;
      PSTextView tvRatePlatform = ViewBindings.findChildViewById(rootView, id);
      if (tvRatePlatform == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout, or the cast throws ClassCastException.
      return new ActivityVideoPollOptionsBinding((RelativeLayout) rootView, binding_barSimple,
          btnAnswer, llEndConsultationInfo, llVideoPollOptions, platformRateOptions,
          tvRatePlatform);
    }
    // Only reached through a break, so id holds the id that was not found; its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
