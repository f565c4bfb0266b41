/*
 * Gives typed access to the views of the activity_waiting_room layout: a non-swipeable banner
 * pager, a timer image, a calling row, a re-enter button, a waiting container and text, a ringing
 * view, and two included layouts for the footer and the step toolbar. inflate creates the layout
 * and hands its root to bind, and bind can also be used on an existing view tree. bind finds each
 * of the eight required children by id and wraps the two included ones in their own binding
 * classes. If any child is absent, it throws a NullPointerException naming the first missing id.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSButton;
import ar.com.dorravan.doc24commons.elements.PSNonSwipeableViewPager;
import ar.com.dorravan.doc24commons.elements.PSPhoneRinging;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class ActivityWaitingRoomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PSNonSwipeableViewPager bannerPager;

  /**
   * A nested binding for the included footer layout, not a plain view.
   */
  @NonNull
  public final ContentFooterNextBinding contentFooterNext;

  @NonNull
  public final ImageView imgTimer;

  @NonNull
  public final LinearLayout llCalling;

  @NonNull
  public final PSButton reenterBtt;

  @NonNull
  public final RelativeLayout rlWaiting;

  @NonNull
  public final PSPhoneRinging testBtt;

  /**
   * A nested binding for the included step toolbar, typed as BarStepsBinding rather than the
   * simple bar.
   */
  @NonNull
  public final BarStepsBinding toolbarInclude;

  @NonNull
  public final PSTextView waitingText;

  /**
   * Private; bind is the only caller, and it calls only after every required view has been found.
   */
  private ActivityWaitingRoomBinding(@NonNull RelativeLayout rootView,
      @NonNull PSNonSwipeableViewPager bannerPager,
      @NonNull ContentFooterNextBinding contentFooterNext, @NonNull ImageView imgTimer,
      @NonNull LinearLayout llCalling, @NonNull PSButton reenterBtt,
      @NonNull RelativeLayout rlWaiting, @NonNull PSPhoneRinging testBtt,
      @NonNull BarStepsBinding toolbarInclude, @NonNull PSTextView waitingText) {
    this.rootView = rootView;
    this.bannerPager = bannerPager;
    this.contentFooterNext = contentFooterNext;
    this.imgTimer = imgTimer;
    this.llCalling = llCalling;
    this.reenterBtt = reenterBtt;
    this.rlWaiting = rlWaiting;
    this.testBtt = testBtt;
    this.toolbarInclude = toolbarInclude;
    this.waitingText = waitingText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWaitingRoomBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public static ActivityWaitingRoomBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here because attachToRoot is false; the view is added
    // below only if attachToParent is true.
    View root = layoutInflater.inflate(R.layout.activity_waiting_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow a fixed order, so the error reports the earliest missing view. For example,
   * with both img_timer and waitingText absent, the message names img_timer, which is checked
   * third.
   */
  @NonNull
  public static ActivityWaitingRoomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bannerPager;
      PSNonSwipeableViewPager bannerPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerPager == null) {
        break missingId;
      }

      id = R.id.content_footer_next;
      View contentFooterNext = ViewBindings.findChildViewById(rootView, id);
      if (contentFooterNext == null) {
        break missingId;
      }
      // Wraps the included footer immediately after finding it; if a later lookup fails, the
      // wrapper is discarded.
      ContentFooterNextBinding binding_contentFooterNext = ContentFooterNextBinding.bind(contentFooterNext);

      id = R.id.img_timer;
      ImageView imgTimer = ViewBindings.findChildViewById(rootView, id);
      if (imgTimer == null) {
        break missingId;
      }

      id = R.id.ll_calling;
      LinearLayout llCalling = ViewBindings.findChildViewById(rootView, id);
      if (llCalling == null) {
        break missingId;
      }

      id = R.id.reenterBtt;
      PSButton reenterBtt = ViewBindings.findChildViewById(rootView, id);
      if (reenterBtt == null) {
        break missingId;
      }

      id = R.id.rl_waiting;
      RelativeLayout rlWaiting = ViewBindings.findChildViewById(rootView, id);
      if (rlWaiting == null) {
        break missingId;
      }

      id = R.id.testBtt;
      PSPhoneRinging testBtt = ViewBindings.findChildViewById(rootView, id);
      if (testBtt == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // Same wrapping for the included toolbar, which is the seventh of the eight lookups.
      BarStepsBinding binding_toolbarInclude = BarStepsBinding.bind(toolbarInclude);

      id = R.id.waitingText;
      PSTextView waitingText = ViewBindings.findChildViewById(rootView, id);
      if (waitingText == null) {
        break missingId;
      }

      // Requires the layout root to be a RelativeLayout; another root type throws
      // ClassCastException.
      return new ActivityWaitingRoomBinding((RelativeLayout) rootView, bannerPager,
          binding_contentFooterNext, imgTimer, llCalling, reenterBtt, rlWaiting, testBtt,
          binding_toolbarInclude, waitingText);
    }
    // Only reached through a break, so id holds the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
