/*
 * Manages the on-screen side of an OpenTok video call: a local publisher preview and a remote
 * subscriber view placed in RelativeLayout containers, plus camera, flash, microphone and
 * audio-output controls. The hosting VideoCallActivity passes a Session to connectPublisher and
 * connectSubscriber, and later to the disconnect methods. The Publisher, capturer and Subscriber
 * are kept in fields that most public methods null-check before acting. The isImageSwitched flag
 * records whether local and remote video have swapped containers, and every layout routine
 * branches on it so views are removed from and re-added to the right parent. Listener inner
 * classes forward stream and video events back to the activity.
 */
package ar.com.dorravan.doc24commons.fragments;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.activities.VideoCallActivity;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.interfaces.ScreenshotBitmapCallback;
import ar.com.dorravan.doc24commons.utils.Utils;
import ar.com.dorravan.doc24commons.video.CameraEventsListener;
import ar.com.dorravan.doc24commons.video.CustomVideoRenderer;
import ar.com.dorravan.doc24commons.video.MirrorVideoCapturer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.opentok.android.AudioDeviceManager;
import com.opentok.android.BaseAudioDevice;
import com.opentok.android.BaseVideoRenderer;
import com.opentok.android.OpentokError;
import com.opentok.android.Publisher;
import com.opentok.android.PublisherKit;
import com.opentok.android.Session;
import com.opentok.android.Stream;
import com.opentok.android.Subscriber;
import com.opentok.android.SubscriberKit;

public class VideoCallFragment extends Fragment {
    /**
     * Uses the fully qualified class name as the log tag.
     */
    private static final String LOGTAG = VideoCallFragment.class.getName();

    /**
     * Holds the remote stream's view normally, and the local publisher view while isImageSwitched
     * is true.
     */
    @BindView(R2.id.subscriberView)
    RelativeLayout subscriberView;

    /**
     * Shown and hidden together with subscriberView by setCaptureMode and setVideoMode.
     */
    @BindView(R2.id.secondSubscriberView)
    RelativeLayout secondSubscriberView;

    /**
     * Small preview container, also the click target that swaps local and remote video. It holds
     * the subscriber view while swapped.
     */
    @BindView(R2.id.publisherView)
    RelativeLayout publisherView;

    @BindView(R2.id.progressBar)
    ProgressBar progressBar;

    /**
     * Frame around the preview, hidden and shown together with publisherView.
     */
    @BindView(R2.id.publisherViewBorder)
    View publisherViewBorder;

    /**
     * Placeholder shown in the main area when the remote side sends no video.
     */
    @BindView(R2.id.ll_no_video)
    LinearLayout llNoVideo;

    /**
     * Its tint, and the two labels' text colour below, are adjusted per CommonApp.BRAND in
     * onCreateView.
     */
    @BindView(R2.id.ic_video_disabled)
    ImageView ic_video_disabled;

    @BindView(R2.id.videoDisableTxtDesc)
    PSTextView videoDisableTxtDesc;

    @BindView(R2.id.videoDisableTxt)
    PSTextView videoDisableTxt;

    private Publisher publisher;

    /**
     * Set in connectPublisher and cleared in disconnectPublisher; most controls act only when both
     * this and publisher are non-null.
     */
    private MirrorVideoCapturer videoCapturer;

    private Subscriber subscriber;

    private Subscriber secondSubscriber;

    /**
     * The preview's layout params as inflated, captured before setCaptureMode replaces them with
     * MATCH_PARENT so setVideoMode can put them back.
     */
    private ViewGroup.LayoutParams publisherParams;

    /**
     * Created once in onCreate and attached to every publisher this fragment builds.
     */
    private PublishListener publishListener;

    private SubscriberListener subscriberListener;

    /**
     * Set by setCaptureMode and cleared by setVideoMode; while true, clicks on the preview do not
     * swap views.
     */
    private boolean isCaptureMode = false;

    /**
     * True after toggleImagePostion has moved local video to subscriberView and remote video to
     * publisherView.
     */
    private boolean isImageSwitched = false;

    /**
     * Cleared by stopCapturer and set by restartCapturer; read when swapping back so the hidden
     * local video stays hidden.
     */
    private boolean isPublishingVideo = true;

    public VideoCallFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is not kept across configuration changes, so a recreated fragment starts
        // with null publisher and subscriber fields.
        setRetainInstance(false);
        this.publishListener = new PublishListener();
        this.subscriberListener = new SubscriberListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated without attaching to container, as onCreateView requires; the fragment manager
        // attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_videocall, container, false);

        // Binds the annotated fields; every method below relies on them being set.
        ButterKnife.bind(this, view);

        // Brand-specific colouring of the no-video icon and labels.
        if(CommonApp.BRAND == 2) {
            ic_video_disabled.setColorFilter(getContext().getResources().getColor(R.color.white));
        } else if(CommonApp.BRAND == 7 || CommonApp.BRAND == 4 || CommonApp.BRAND == 20 ) {
            videoDisableTxt.setTextColor(getContext().getResources().getColor(R.color.not_that_light_gray));
            videoDisableTxtDesc.setTextColor(getContext().getResources().getColor(R.color.not_that_light_gray));
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Acts only when a subscriber exists. It detaches the subscriber view from whichever
        // container holds it, plus the publisher view, so onResume can re-add them in the right
        // places.
        if(subscriber != null) {
            subscriberView.removeView(subscriber.getView());
            secondSubscriberView.removeView(subscriber.getView());
            publisherView.removeView(publisher.getView());
            publisher.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-attaches what onPause detached, which requires publisher, capturer and subscriber to
        // all be present.
        if(publisher != null && videoCapturer != null && subscriber != null) {
            if (!isImageSwitched) {
                // On API levels below O (26) the preview surface is added first, on O and later
                // the full-size one is. In both cases setZOrderMediaOverlay(true) on the view
                // placed in publisherView lifts that surface above the other video surface.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    subscriberView.removeView(subscriber.getView());

                    publisherView.removeView(publisher.getView());

                    // The cast assumes the renderer's view is a GLSurfaceView, as the
                    // CustomVideoRenderer passed at build time provides.
                    publisherView.addView(publisher.getRenderer().getView());
                    ((GLSurfaceView) publisher.getView()).setZOrderMediaOverlay(true);

                    subscriberView.addView(subscriber.getView());
                } else {
                    subscriberView.removeView(subscriber.getView());

                    publisherView.removeView(publisher.getView());

                    subscriberView.addView(subscriber.getView());

                    publisherView.addView(publisher.getRenderer().getView());
                    ((GLSurfaceView) publisher.getView()).setZOrderMediaOverlay(true);
                }
            } else {
                // Swapped layout: publisher view goes back into subscriberView and the
                // subscriber's renderer view into the preview.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    subscriberView.removeView(publisher.getView());

                    publisherView.removeView(subscriber.getView());

                    publisherView.addView(subscriber.getRenderer().getView());
                    ((GLSurfaceView) subscriber.getView()).setZOrderMediaOverlay(true);

                    subscriberView.addView(publisher.getView());
                } else {
                    subscriberView.removeView(publisher.getView());

                    publisherView.removeView(subscriber.getView());

                    subscriberView.addView(publisher.getView());

                    publisherView.addView(subscriber.getRenderer().getView());
                    ((GLSurfaceView) subscriber.getView()).setZOrderMediaOverlay(true);
                }
            }

            // Called only after the views are back in their containers.
            publisher.onResume();
        }
    }

    /**
     * Stops sending local video and hides whichever container currently shows it: the preview
     * normally, subscriberView when swapped.
     */
    private void stopCapturer() {
        if(publisher != null && videoCapturer != null) {
            if(!isImageSwitched) {
                publisherView.setVisibility(View.INVISIBLE);
                publisher.getView().setVisibility(View.INVISIBLE);

                // The border is hidden only in portrait orientation here; restartCapturer uses the
                // same condition to show it.
                if(getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) publisherViewBorder.setVisibility(View.INVISIBLE);

                publisher.setPublishVideo(false);
            } else {
                publisher.getView().setVisibility(View.INVISIBLE);

                publisher.setPublishVideo(false);

                subscriberView.setVisibility(View.INVISIBLE);
            }

            isPublishingVideo = false;
        }
    }

    /**
     * Returns false before connectPublisher or after disconnectPublisher, otherwise the
     * publisher's current video flag.
     */
    public boolean isCameraEnabled() {
        return (publisher != null && videoCapturer != null) ? publisher.getPublishVideo() : false;
    }

    /**
     * Not swapped: the preview grows to fill its parent and the remote containers are hidden.
     * Swapped: local video already fills subscriberView, so only the preview and the subscriber
     * view inside it are hidden.
     */
    public void setCaptureMode() {
        if(!isImageSwitched) {
            publisherViewBorder.setVisibility(View.GONE);
            subscriberView.setVisibility(View.INVISIBLE);
            secondSubscriberView.setVisibility(View.INVISIBLE);
            publisherView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        } else {
            publisherViewBorder.setVisibility(View.GONE);
            publisherView.setVisibility(View.INVISIBLE);
            secondSubscriberView.setVisibility(View.INVISIBLE);
            // Reached only when swapped, which toggleImagePostion allows only with a non-null
            // subscriber.
            if(subscriber.getView() != null) {
                subscriber.getView().setVisibility(View.INVISIBLE);
            }
        }

        isCaptureMode = true;
    }

    /**
     * Reverses setCaptureMode for the same isImageSwitched state, restoring the saved preview
     * layout params.
     */
    public void setVideoMode() {
        if(!isImageSwitched) {
            publisherViewBorder.setVisibility(View.VISIBLE);
            subscriberView.setVisibility(View.VISIBLE);
            secondSubscriberView.setVisibility(View.VISIBLE);
            publisherView.setLayoutParams(publisherParams);
        } else {
            if(subscriber.getView() != null) subscriber.getView().setVisibility(View.VISIBLE);
            publisherViewBorder.setVisibility(View.VISIBLE);
            publisherView.setVisibility(View.VISIBLE);
        }

        isCaptureMode = false;
    }

    /**
     * Creates and publishes a publisher only on the first call; later calls return the existing
     * one. Brand 20 uses the consultation's resolution when one is set, otherwise LOW; other
     * brands use MEDIUM, all at 30 fps.
     */
    public Publisher connectPublisher(Session mSession, boolean onlyAudio) {
        if(publisher == null) {
            if(CommonApp.BRAND == 20) {
                if(VideoCallActivity.CONSULTATION != null) {
                    videoCapturer = new MirrorVideoCapturer(getContext(), VideoCallActivity.CONSULTATION.videoResoultion, Publisher.CameraCaptureFrameRate.FPS_30);
                } else {
                    videoCapturer = new MirrorVideoCapturer(getContext(), Publisher.CameraCaptureResolution.LOW, Publisher.CameraCaptureFrameRate.FPS_30);
                }
            } else {
                videoCapturer = new MirrorVideoCapturer(getContext(), Publisher.CameraCaptureResolution.MEDIUM, Publisher.CameraCaptureFrameRate.FPS_30);
            }

            // The builder uses the activity, so this must run while the fragment is attached.
            Publisher.Builder builder = new Publisher.Builder(getActivity());

            // Video path: frames come from the capturer, are drawn by CustomVideoRenderer and
            // scaled to fill the preview.
            if (!onlyAudio) {
                publisher = builder.capturer(videoCapturer).renderer(new CustomVideoRenderer(getContext())).name("publisher").build();
                publisher.setStyle(BaseVideoRenderer.STYLE_VIDEO_SCALE, BaseVideoRenderer.STYLE_VIDEO_FILL);

                publisherView.setVisibility(View.VISIBLE);
                publisherViewBorder.setVisibility(View.VISIBLE);
                // Read here, before any setCaptureMode call, so it holds the inflated layout
                // params.
                publisherParams = publisherView.getLayoutParams();
                publisherView.addView(publisher.getRenderer().getView());
                // Camera changes and errors are only logged.
                videoCapturer.setCameraEventsListener(new CameraEventsListener() {
                    @Override
                    public void onCameraChanged(int cameraIdx) {
                        Log.d(LOGTAG, "Camera changed to index: " + cameraIdx);
                    }

                    @Override
                    public void onCameraError(Exception e) {
                        Log.e(LOGTAG, "Camera error: " + e.getMessage());
                    }
                });
            } else {
                //disable video
                publisher = builder.videoTrack(false).name("publisher").build();
            }

            // The listener is attached before publishing so onStreamCreated is not missed.
            publisher.setPublisherListener(publishListener);
            publisher.setPublishVideo(!onlyAudio);
            ((GLSurfaceView)publisher.getView()).setZOrderMediaOverlay(true);
            // Publishing happens last, after the renderer and flags are configured.
            mSession.publish(publisher);
        }

        return publisher;
    }

    /**
     * Removes the preview, unpublishes and stops capture if it was running. Clearing both fields
     * lets the next connectPublisher build a fresh publisher.
     */
    public void disconnectPublisher(Session mSession) {
        if(publisher == null) return;

        publisherView.removeView(publisher.getRenderer().getView());
        mSession.unpublish(publisher);

        if(videoCapturer != null && videoCapturer.isCaptureStarted()) {
            videoCapturer.stopCapture();
        }

        videoCapturer = null;
        publisher = null;
    }

    /**
     * The no-video placeholder is shown when the stream lacks video or audio-only was requested,
     * unless the views are swapped. A subscriber is built only if none exists, so a later stream
     * is ignored until disconnectSubscriber runs.
     */
    public Subscriber connectSubscriber(Session mSession, Stream stream, boolean onlyAudio) {
        if((!stream.hasVideo() || onlyAudio) && !isImageSwitched) {
            llNoVideo.setVisibility(View.VISIBLE);
        }

        if(subscriber == null) {
            subscriber = new Subscriber.Builder(getActivity(), stream).renderer(new CustomVideoRenderer(getContext())).build();

            // Audio is always subscribed; onlyAudio only affects video.
            subscriber.setSubscribeToAudio(true);

            // Audio-only: no view is attached and no video listener is set, so the placeholder
            // shown above stays visible.
            if(onlyAudio) {
                subscriber.setSubscribeToVideo(false);
            } else {
                subscriber.setStyle(BaseVideoRenderer.STYLE_VIDEO_SCALE, BaseVideoRenderer.STYLE_VIDEO_FILL);

                subscriberView.addView(subscriber.getView());

                subscriber.setVideoListener(this.subscriberListener);
            }

            mSession.subscribe(subscriber);
        }

        return subscriber;
    }

    /**
     * Unsubscribes and destroys each subscriber, then nulls it so connectSubscriber can build a
     * new one.
     */
    public void disconnectSubscriber(Session mSession) {
        if(subscriber != null) {
            mSession.unsubscribe(subscriber);
            subscriber.destroy();
            subscriber = null;
        }

        if(secondSubscriber != null) {
            mSession.unsubscribe(secondSubscriber);
            secondSubscriber.destroy();
            secondSubscriber = null;
        }
    }

    public void changeCamera() {
        if(publisher != null && videoCapturer != null) {
            videoCapturer.cycleCamera();
        }
    }

    /**
     * Returns the capturer's result only when the device reports a flash. Otherwise it shows an
     * error snackbar and returns false. It also returns false with no publisher or capturer.
     */
    public boolean toggleFlash(boolean isFlashOn) {
        if(publisher != null && videoCapturer != null) {
            if(getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                return videoCapturer.toggleFlashMode(isFlashOn);
            } else {
                Utils.ShowSnackBarWithError(requireActivity(), getString(R.string.flashlight_not_available));
            }
            return false;
        }

        return false;
    }

    /**
     * Resumes local video and undoes stopCapturer's hiding. When swapped, the subscriber view is
     * re-added to the preview and subscriberView, which stopCapturer hid, is shown again.
     */
    public void restartCapturer() {
        if(publisher != null && videoCapturer != null) {
            publisherView.setVisibility(View.VISIBLE);
            publisher.getView().setVisibility(View.VISIBLE);

            // The border is restored only in portrait, matching stopCapturer.
            if(getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) publisherViewBorder.setVisibility(View.VISIBLE);

            publisher.setPublishVideo(true);

            if(isImageSwitched) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    subscriberView.removeView(publisher.getView());

                    publisherView.removeView(subscriber.getView());

                    publisherView.addView(subscriber.getRenderer().getView());
                    ((GLSurfaceView) subscriber.getView()).setZOrderMediaOverlay(true);

                    subscriberView.addView(publisher.getView());

                    subscriberView.setVisibility(View.VISIBLE);
                } else {
                    subscriberView.setVisibility(View.VISIBLE);

                    publisherView.removeView(subscriber.getView());

                    publisherView.addView(subscriber.getRenderer().getView());
                    ((GLSurfaceView) subscriber.getView()).setZOrderMediaOverlay(true);
                }
            }

            isPublishingVideo = true;
        }
    }

    /**
     * Flips local video and returns the new publish-video state, e.g. video on → stopCapturer →
     * returns false. Without a capturer it returns the current state unchanged, or false with no
     * publisher.
     */
    public boolean toggleCapture(boolean showMessage) {
        if(publisher != null && videoCapturer != null) {
            if(publisher.getPublishVideo()) {
                if(showMessage) Utils.ShowSnackBarWithInfo(requireActivity(), getString(R.string.camera_disabled));

                stopCapturer();

                return publisher.getPublishVideo();
            } else {
                if(showMessage) Utils.ShowSnackBarWithInfo(requireActivity(), getString(R.string.camera_enabled));
                restartCapturer();

                return publisher.getPublishVideo();
            }
        } else if(publisher != null) {
            return publisher.getPublishVideo();
        }

        return false;
    }

    /**
     * Click handler on the preview, active only for brand 20. It is ignored in capture mode or
     * until publisher, capturer and subscriber all exist.
     */
    @OnClick(R2.id.publisherView)
    public void toggleImagePostion() {
        if(CommonApp.BRAND != 20) {
            return;
        }

        if(isCaptureMode || publisher == null || videoCapturer == null || subscriber == null) {
            return;
        }

        if(!isImageSwitched) {
            subscriberView.removeView(subscriber.getView());

            publisherView.removeView(publisher.getView());

            // Same API-dependent add order as onResume, with the subscriber's surface now lifted
            // into the preview.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                publisherView.addView(subscriber.getRenderer().getView());
                ((GLSurfaceView) subscriber.getView()).setZOrderMediaOverlay(true);

                subscriberView.addView(publisher.getView());
            } else {
                subscriberView.addView(publisher.getView());

                publisherView.addView(subscriber.getRenderer().getView());
                ((GLSurfaceView) subscriber.getView()).setZOrderMediaOverlay(true);
            }

            isImageSwitched = true;
        } else {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                subscriberView.removeView(publisher.getView());

                publisherView.removeView(subscriber.getView());

                publisherView.addView(publisher.getRenderer().getView());
                ((GLSurfaceView) publisher.getView()).setZOrderMediaOverlay(true);

                subscriberView.addView(subscriber.getView());
            } else {
                subscriberView.removeView(publisher.getView());

                publisherView.removeView(subscriber.getView());

                subscriberView.addView(subscriber.getView());

                publisherView.addView(publisher.getRenderer().getView());
                ((GLSurfaceView) publisher.getView()).setZOrderMediaOverlay(true);
            }

            // If local video was stopped while swapped, stopCapturer hid subscriberView. After
            // swapping back it holds remote video, so it is shown and the now-empty preview is
            // hidden.
            if(!isPublishingVideo) {
                subscriberView.setVisibility(View.VISIBLE);
                publisherView.setVisibility(View.INVISIBLE);
                publisherViewBorder.setVisibility(View.INVISIBLE);
            }

            isImageSwitched = false;
        }
    }

    /**
     * Flips the microphone, shows a snackbar and returns the new publish-audio state. Without a
     * capturer it only reports the current state.
     */
    public boolean toggleAudioCapture() {
        if(publisher != null && videoCapturer != null) {
            if(publisher.getPublishAudio()) {
                Utils.ShowSnackBarWithInfo(requireActivity(), getString(R.string.microphone_muted));
                publisher.setPublishAudio(false);
                return publisher.getPublishAudio();
            } else {
                Utils.ShowSnackBarWithInfo(requireActivity(), getString(R.string.microphone_unmuted));
                publisher.setPublishAudio(true);
                return publisher.getPublishAudio();
            }
        } else if(publisher != null) {
            return publisher.getPublishAudio();
        }

        return false;
    }

    public boolean isCaptureMode() {
        return this.isCaptureMode;
    }

    /**
     * Needs a connected video publisher: the cast requires the CustomVideoRenderer set in
     * connectPublisher. The capturer's front-camera flag is passed along with the callback.
     */
    public void takePicture(ScreenshotBitmapCallback callback) {
        ((CustomVideoRenderer)publisher.getRenderer()).saveScreenshot(videoCapturer.isFrontCamera(), getActivity(), callback);
    }

    /**
     * Changes the output mode of the SDK's shared audio device, not just this fragment.
     */
    public void setAudioMode(BaseAudioDevice.OutputMode mode) {
        AudioDeviceManager.getAudioDevice().setOutputMode(mode);
    }

    /**
     * Returns null when the SDK has no audio device.
     */
    public BaseAudioDevice.OutputMode getAudioMode() {
        BaseAudioDevice audioDevice = AudioDeviceManager.getAudioDevice();

        if(audioDevice != null) {
            return audioDevice.getOutputMode();
        } else {
            return null;
        }
    }

    /**
     * Does nothing before a publisher exists. Not swapped: hiding always works, but showing
     * happens only while video is published and the publisher view exists. Swapped: the preview
     * holds the remote view, so that is what gets toggled.
     */
    public void hideShowPreview(boolean hide) {
        if(publisher == null || publisherView == null) {
            return;
        }

        if(!isImageSwitched) {
            if (hide) {
                publisherView.setVisibility(View.INVISIBLE);
                if (publisher.getView() != null)
                    publisher.getView().setVisibility(View.INVISIBLE);
                publisherViewBorder.setVisibility(View.INVISIBLE);
            } else {
                if (!publisher.getPublishVideo()) {
                    publisherView.setVisibility(View.INVISIBLE);
                    publisherViewBorder.setVisibility(View.INVISIBLE);
                } else {
                    if (publisher.getView() != null) {
                        publisher.getView().setVisibility(View.VISIBLE);
                        publisherView.setVisibility(View.VISIBLE);
                        publisherViewBorder.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            if(hide) {
                publisherView.setVisibility(View.INVISIBLE);
                if(subscriber.getView() != null) subscriber.getView().setVisibility(View.INVISIBLE);
                publisherViewBorder.setVisibility(View.INVISIBLE);
            } else {
                publisherView.setVisibility(View.VISIBLE);
                if(subscriber.getView() != null) subscriber.getView().setVisibility(View.VISIBLE);
                publisherViewBorder.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Forwards publisher stream events to VideoCallActivity; errors produce no action.
     */
    private class PublishListener implements PublisherKit.PublisherListener {
        @Override
        public void onStreamCreated(PublisherKit publisherKit, Stream stream) {
            // A null capturer means disconnectPublisher already ran, so readiness is not reported.
            if(videoCapturer == null) {
                return;
            }

            ((VideoCallActivity) getActivity()).publisherReady();
        }

        /**
         * A destroyed stream triggers the no-connection dialog only if the activity is still alive
         * and the user did not end the call.
         */
        @Override
        public void onStreamDestroyed(PublisherKit publisherKit, Stream stream) {
            if(getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            if(!((VideoCallActivity) getActivity()).didUserFinish) {
                ((VideoCallActivity) getActivity()).showNoConnectionDialog();
            }
        }

        @Override
        public void onError(PublisherKit publisherKit, OpentokError opentokError) { }
    }

    /**
     * Reacts to the remote video track; attached only to subscribers created with video.
     */
    private class SubscriberListener implements SubscriberKit.VideoListener {
        @Override
        public void onVideoDataReceived(SubscriberKit subscriberKit) {
            ((VideoCallActivity) getActivity()).subscriberReady();
        }

        @Override
        public void onVideoDisabled(SubscriberKit subscriberKit, String s) {
            // Shown only when not swapped, because the main area then holds local video.
            if(!isImageSwitched) {
                llNoVideo.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onVideoEnabled(SubscriberKit subscriberKit, String s) {
            // Hidden regardless of swap state.
            llNoVideo.setVisibility(View.GONE);
        }

        /**
         * Disable warnings cause no action.
         */
        @Override
        public void onVideoDisableWarning(SubscriberKit subscriberKit) { }

        @Override
        public void onVideoDisableWarningLifted(SubscriberKit subscriberKit) { }
    }

}
