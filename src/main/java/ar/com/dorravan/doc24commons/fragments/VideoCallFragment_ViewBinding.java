/*
 * Binds a VideoCallFragment's view fields to views looked up by id in a source view, and later
 * releases them. The constructor finds each required view and casts it to the field's type. It
 * also gives the publisher view a debounced click handler that calls toggleImagePostion. unbind
 * reverses this by nulling every field and removing that listener. Call unbind once per binding,
 * because a second call throws.
 */
package ar.com.dorravan.doc24commons.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VideoCallFragment_ViewBinding implements Unbinder {
  private VideoCallFragment target;

  /**
   * Keeps the publisher view so unbind can still detach its click listener after the target's
   * field is nulled.
   */
  private View viewdf0;

  @UiThread
  public VideoCallFragment_ViewBinding(final VideoCallFragment target, View source) {
    this.target = target;

    View view;
    target.subscriberView = Utils.findRequiredViewAsType(source, R.id.subscriberView, "field 'subscriberView'", RelativeLayout.class);
    target.secondSubscriberView = Utils.findRequiredViewAsType(source, R.id.secondSubscriberView, "field 'secondSubscriberView'", RelativeLayout.class);
    // Looked up uncast first because the same view both fills the field and receives the click
    // listener; the description names both uses in the error raised if the id is absent.
    view = Utils.findRequiredView(source, R.id.publisherView, "field 'publisherView' and method 'toggleImagePostion'");
    target.publisherView = Utils.castView(view, R.id.publisherView, "field 'publisherView'", RelativeLayout.class);
    viewdf0 = view;
    // The debouncing listener ignores repeated clicks in quick succession, so rapid taps don't
    // toggle the image position many times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleImagePostion();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.publisherViewBorder = Utils.findRequiredView(source, R.id.publisherViewBorder, "field 'publisherViewBorder'");
    target.llNoVideo = Utils.findRequiredViewAsType(source, R.id.ll_no_video, "field 'llNoVideo'", LinearLayout.class);
    target.ic_video_disabled = Utils.findRequiredViewAsType(source, R.id.ic_video_disabled, "field 'ic_video_disabled'", ImageView.class);
    target.videoDisableTxtDesc = Utils.findRequiredViewAsType(source, R.id.videoDisableTxtDesc, "field 'videoDisableTxtDesc'", PSTextView.class);
    target.videoDisableTxt = Utils.findRequiredViewAsType(source, R.id.videoDisableTxt, "field 'videoDisableTxt'", PSTextView.class);
  }

  @Override
  public void unbind() {
    VideoCallFragment target = this.target;
    // A null target means unbind already ran, so a repeat call fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subscriberView = null;
    target.secondSubscriberView = null;
    target.publisherView = null;
    target.progressBar = null;
    target.publisherViewBorder = null;
    target.llNoVideo = null;
    target.ic_video_disabled = null;
    target.videoDisableTxtDesc = null;
    target.videoDisableTxt = null;

    // Removing the listener drops its reference to the fragment.
    viewdf0.setOnClickListener(null);
    viewdf0 = null;
  }
}
