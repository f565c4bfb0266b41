/*
 * Binds the video call layout R.layout.fragment_videocall. Its RelativeLayout root contains three
 * RelativeLayout containers, a border view, two progress bars, and a LinearLayout with an icon and
 * two texts. inflate builds the tree, and bind resolves the ten child views by id in the order the
 * fields are declared. The private constructor then stores them. Any absent id aborts bind with an
 * exception naming it.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class FragmentVideocallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icVideoDisabled;

  /**
   * llNoVideo is looked up by its own id, and icVideoDisabled, videoDisableTxt and
   * videoDisableTxtDesc are searched independently under the root. bind therefore does not check
   * that they sit inside llNoVideo.
   */
  @NonNull
  public final LinearLayout llNoVideo;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * progressBar and progressBar1 are distinct ProgressBars with separate ids, and bind requires
   * both.
   */
  @NonNull
  public final ProgressBar progressBar1;

  /**
   * publisherView, subscriberView and secondSubscriberView are typed RelativeLayout. The layout
   * must put these ids on RelativeLayout elements or subclasses, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout publisherView;

  /**
   * Typed only as View, so any view class with this id is accepted.
   */
  @NonNull
  public final View publisherViewBorder;

  @NonNull
  public final RelativeLayout secondSubscriberView;

  @NonNull
  public final RelativeLayout subscriberView;

  @NonNull
  public final PSTextView videoDisableTxt;

  @NonNull
  public final PSTextView videoDisableTxtDesc;

  private FragmentVideocallBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icVideoDisabled, @NonNull LinearLayout llNoVideo,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBar1,
      @NonNull RelativeLayout publisherView, @NonNull View publisherViewBorder,
      @NonNull RelativeLayout secondSubscriberView, @NonNull RelativeLayout subscriberView,
      @NonNull PSTextView videoDisableTxt, @NonNull PSTextView videoDisableTxtDesc) {
    this.rootView = rootView;
    this.icVideoDisabled = icVideoDisabled;
    this.llNoVideo = llNoVideo;
    this.progressBar = progressBar;
    this.progressBar1 = progressBar1;
    this.publisherView = publisherView;
    this.publisherViewBorder = publisherViewBorder;
    this.secondSubscriberView = secondSubscriberView;
    this.subscriberView = subscriberView;
    this.videoDisableTxt = videoDisableTxt;
    this.videoDisableTxtDesc = videoDisableTxtDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideocallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is not attached, and its layout_ attributes have no container to
    // resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideocallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false so bind receives the inflated root. The optional addView attaches it
    // afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_videocall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideocallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break leaves it naming the first view not found. If both
    // progressBar and subscriberView are missing, progressBar is reported.
    missingId: {
      id = R.id.ic_video_disabled;
      ImageView icVideoDisabled = ViewBindings.findChildViewById(rootView, id);
      if (icVideoDisabled == null) {
        break missingId;
      }

      id = R.id.ll_no_video;
      LinearLayout llNoVideo = ViewBindings.findChildViewById(rootView, id);
      if (llNoVideo == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.publisherView;
      RelativeLayout publisherView = ViewBindings.findChildViewById(rootView, id);
      if (publisherView == null) {
        break missingId;
      }

      id = R.id.publisherViewBorder;
      View publisherViewBorder = ViewBindings.findChildViewById(rootView, id);
      if (publisherViewBorder == null) {
        break missingId;
      }

      id = R.id.secondSubscriberView;
      RelativeLayout secondSubscriberView = ViewBindings.findChildViewById(rootView, id);
      if (secondSubscriberView == null) {
        break missingId;
      }

      id = R.id.subscriberView;
      RelativeLayout subscriberView = ViewBindings.findChildViewById(rootView, id);
      if (subscriberView == null) {
        break missingId;
      }

      id = R.id.videoDisableTxt;
      PSTextView videoDisableTxt = ViewBindings.findChildViewById(rootView, id);
      if (videoDisableTxt == null) {
        break missingId;
      }

      id = R.id.videoDisableTxtDesc;
      PSTextView videoDisableTxtDesc = ViewBindings.findChildViewById(rootView, id);
      if (videoDisableTxtDesc == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException at this cast.
      return new FragmentVideocallBinding((RelativeLayout) rootView, icVideoDisabled, llNoVideo,
          progressBar, progressBar1, publisherView, publisherViewBorder, secondSubscriberView,
          subscriberView, videoDisableTxt, videoDisableTxtDesc);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
