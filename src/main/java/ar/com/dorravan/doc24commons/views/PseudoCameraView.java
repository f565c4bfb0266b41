package ar.com.dorravan.doc24commons.views;

import android.app.Activity;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.activities.VideoCallActivity;
import ar.com.dorravan.doc24commons.databinding.ContentPseudoCameraBinding;
import ar.com.dorravan.doc24commons.elements.PSBindableView;
import ar.com.dorravan.doc24commons.interfaces.Bindable;

/**
 * Camera controls laid over the call's own video while the patient takes a picture to attach
 * during a video call: switch camera and shutter. The square frames the picture.
 */
public class PseudoCameraView extends PSBindableView implements Bindable {

    private ContentPseudoCameraBinding binding;

    public PseudoCameraView(Activity context) {
        super(context, R.layout.content_pseudo_camera);
    }

    @Override
    public void init() {
        super.init();
        binding = ContentPseudoCameraBinding.bind(view);

        binding.changeCamBtt.setOnClickListener(v -> {
            if (context instanceof VideoCallActivity) {
                ((VideoCallActivity) context).changeCamera();
            }
        });

        binding.retakeBtt.setOnClickListener(v -> {
            if (context instanceof VideoCallActivity) {
                ((VideoCallActivity) context).takeCameraPicture();
            }
        });
    }
}
