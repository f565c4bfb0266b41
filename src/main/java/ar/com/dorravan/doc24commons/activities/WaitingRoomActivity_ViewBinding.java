/*
 * Binds the waiting room screen to a WaitingRoomActivity, and unbind clears the bindings. Views
 * are looked up by id under one root view and stored in the activity's fields. Both back buttons
 * are bound only to handle clicks: the activity gets no field for them, and they all end up
 * calling cancel. A drawable is also loaded from resources into the activity. Each clickable view
 * is kept in a private field, so unbind can remove its listener before the base binding is
 * cleared.
 */
package ar.com.dorravan.doc24commons.activities;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSButton;
import ar.com.dorravan.doc24commons.elements.PSNonSwipeableViewPager;
import ar.com.dorravan.doc24commons.elements.PSPhoneRinging;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WaitingRoomActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * A null here means unbind has already run.
   */
  private WaitingRoomActivity target;

  private View viewTestBt;

  private View viewReenterConsultationButton;

  private View viewToolbarBackButton;

  private View viewBarBackButton;

  @UiThread
  public WaitingRoomActivity_ViewBinding(WaitingRoomActivity target) {
    // The decor view is the root, so lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitingRoomActivity_ViewBinding(final WaitingRoomActivity target, View source) {
    // The shared views are bound by the base binding before the waiting room ones.
    super(target, source);

    this.target = target;

    View view;
    // The description names both the field and the method, so an error for a missing id says what
    // needed it.
    view = Utils.findRequiredView(source, R.id.test_bt, "field 'testBtt' and method 'openTest'");
    target.testBtt = Utils.castView(view, R.id.test_bt, "field 'testBtt'", PSPhoneRinging.class);
    viewTestBt = view;
    // A debounced listener ignores a quick second tap, so openTest is not called twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTest(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reenter_consultation_button, "field 'reenterBtt' and method 'reenterRoom'");
    target.reenterBtt = Utils.castView(view, R.id.reenter_consultation_button, "field 'reenterBtt'", PSButton.class);
    viewReenterConsultationButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reenterRoom(p0);
      }
    });
    // These are plain fields with no listener, so no private reference is kept for them.
    target.nextIcon = Utils.findRequiredViewAsType(source, R.id.up_bar_icon, "field 'nextIcon'", PSBarIcon.class);
    target.nextText = Utils.findRequiredViewAsType(source, R.id.up_bar_text, "field 'nextText'", PSTextView.class);
    target.rlWaiting = Utils.findRequiredViewAsType(source, R.id.rlWaiting, "field 'rlWaiting'", RelativeLayout.class);
    target.llCalling = Utils.findRequiredViewAsType(source, R.id.consultationInfo, "field 'llCalling'", LinearLayout.class);
    target.roomInfo = Utils.findRequiredViewAsType(source, R.id.roomInfo, "field 'roomInfo'", LinearLayout.class);
    target.waitingTextView = Utils.findRequiredViewAsType(source, R.id.txt_waiting_info, "field 'waitingTextView'", PSTextView.class);
    target.professionalName = Utils.findRequiredViewAsType(source, R.id.professionalName, "field 'professionalName'", PSTextView.class);
    target.professionalPic = Utils.findRequiredViewAsType(source, R.id.professionalPic, "field 'professionalPic'", ImageView.class);
    target.consultationSucceded = Utils.findRequiredViewAsType(source, R.id.consultationSucceded, "field 'consultationSucceded'", PSTextView.class);
    target.imgTimer = Utils.findRequiredViewAsType(source, R.id.waiting_circle_timer, "field 'imgTimer'", ImageView.class);
    target.bannerPager = Utils.findRequiredViewAsType(source, R.id.waiting_room_banner_pager, "field 'bannerPager'", PSNonSwipeableViewPager.class);
    // Bound only for its click: the activity gets no field, only the private reference that unbind
    // needs.
    view = Utils.findRequiredView(source, R.id.toolbar_back_button, "method 'cancel'");
    viewToolbarBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel(p0);
      }
    });
    // A second back button with the same handler, so either one cancels the same way.
    view = Utils.findRequiredView(source, R.id.bar_back_button, "method 'cancel'");
    viewBarBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel(p0);
      }
    });
    // The drawable is resolved through the root view's context; ContextCompat.getDrawable picks
    // the right platform call for the running API level.
    Context context = source.getContext();
    target.icRotatingPoint = ContextCompat.getDrawable(context, R.drawable.ic_rotating_timer);
  }

  @Override
  public void unbind() {
    WaitingRoomActivity target = this.target;
    // A second unbind fails here rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.testBtt = null;
    target.reenterBtt = null;
    target.nextIcon = null;
    target.nextText = null;
    target.rlWaiting = null;
    target.llCalling = null;
    target.roomInfo = null;
    target.waitingTextView = null;
    target.professionalName = null;
    target.professionalPic = null;
    target.consultationSucceded = null;
    target.imgTimer = null;
    target.bannerPager = null;

    // Removing the listeners drops their hold on the activity.
    viewTestBt.setOnClickListener(null);
    viewTestBt = null;

    viewReenterConsultationButton.setOnClickListener(null);
    viewReenterConsultationButton = null;

    viewToolbarBackButton.setOnClickListener(null);
    viewToolbarBackButton = null;

    viewBarBackButton.setOnClickListener(null);
    viewBarBackButton = null;

    // The base binding is released only after this class's own fields and listeners.
    super.unbind();
  }
}
