/*
 * Shows an uploaded image full-screen in a frameless dialog, with its description as a title, a
 * close icon and a progress bar. newInstance packs the description and file URL into the arguments
 * bundle. onCreateView reads them back and starts a Picasso load into a pinch-zoomable view. The
 * load callback hides the progress bar whether the load succeeds or fails.
 */
package ar.com.dorravan.doc24commons.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.model.Upload;
import ar.com.dorravan.doc24commons.utils.Utils;

import com.polites.android.gestureimageview.GestureImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class ImageFragment extends DialogFragment {

    private static final String ARG_DESCRIPTION = "description";
    private static final String ARG_FILE_URL = "fileUrl";
    private ScaleGestureDetector scaleGestureDetector;
    private ProgressBar progressBar;
    /**
     * Built anew in each onCreateView and handed to Picasso, so it refers to the progressBar of
     * the view being created; it stays null until the first view is made.
     */
    public Callback loadedCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-height frameless style is set here, before the dialog and its view are created,
        // so the dialog is built with it.
        setStyle(STYLE_NO_FRAME, R.style.fullHeightDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_image_preview_dialog, container, false);
        progressBar = rootView.findViewById(R.id.progressBar);
        loadedCallback = new Callback() {
            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                // On failure the bar is hidden as well, and the user is told through a snackbar
                // instead of seeing an image.
                progressBar.setVisibility(View.GONE);
                Utils.ShowSnackBarWithError(getContext(),getString(R.string.couldnt_download_image));
            }
        };

        PSTextView previewTitle = rootView.findViewById(R.id.previewTitle);
        // getArguments is used without a check, so the fragment must be made through newInstance
        // or otherwise be given arguments.
        previewTitle.setText(getArguments().getCharSequence(ARG_DESCRIPTION));
        GestureImageView picPreview = rootView.findViewById(R.id.picPreview);
        View closeIcon = rootView.findViewById(R.id.closeIcon);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageFragment.this.dismiss();
            }
        });
        String filesUrl = getArguments().getString(ARG_FILE_URL);
        // When Utils.isValid rejects the URL, no load starts and neither callback method runs, so
        // the progress bar keeps whatever state the layout gives it.
        if (Utils.isValid(filesUrl)) {
            Picasso.with(getContext()).load(Uri.parse(filesUrl)).into(picPreview, loadedCallback);
        }
        return rootView;
    }

    /**
     * The description goes in as a CharSequence and the URL as a String, under the two keys that
     * onCreateView reads back; no other reference to the Upload is kept.
     */
    public static ImageFragment newInstance(Upload upload) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putCharSequence(ARG_DESCRIPTION, upload.description);
        args.putString(ARG_FILE_URL, upload.fileUrl);
        fragment.setArguments(args);
        return fragment;
    }
}
