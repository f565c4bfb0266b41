/*
 * Lets a video-call user pick a camera bitmap, a gallery image or a document, describe it, upload
 * it to the current consultation and browse the consultation's existing uploads. The host
 * VideoCallActivity opens the pickers and hands the results back through the preview methods. Each
 * preview method stores its source in cameraPicture, galleryPicture or file and clears the other
 * two. The attach button sends that source through the controller and keeps the returned Call so
 * the cancel button can abort it. An OnAttachCallback then restores the button and reports the
 * outcome on the UI thread. Each view creation and each successful upload calls refresh, whose
 * OnAttachListCallback refills the uploads list behind the adapter.
 */
package ar.com.dorravan.doc24commons.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.activities.VideoCallActivity;
import ar.com.dorravan.doc24commons.adapters.VideoCallUploadsAdapter;
import ar.com.dorravan.doc24commons.elements.PSButton;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.interfaces.Callback;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.model.Consultation;
import ar.com.dorravan.doc24commons.model.Upload;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.Utils;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;

public class AttachFragment extends Fragment {

    private ListView attachListView;
    private ImageView picPreview;
    private PSButton attachBtt;
    private PSButton cancelAttach;
    private PSTextView maxFileSizeTV;
    private PSEditText picDesc;
    private Dialog preloader;
    private VideoCallUploadsAdapter adapter;
    /**
     * Each preview method nulls the other two of these three sources, and the attach handler
     * checks them in camera, gallery, file order.
     */
    private Bitmap cameraPicture = null;
    private Uri galleryPicture = null;
    private LinearLayout attachListHeader;
    private View refreshBtt;
    private View cameraBtt;
    private View galleryBtt;
    private View documentsBtt;
    private File file = null;
    /**
     * MIME type sent with file on upload; defaults to empty until previewFile sets it.
     */
    private String type = "";
    private User user;
    /**
     * Package-private; read once from VideoCallActivity.CONSULTATION in onCreate, and refresh
     * loads nothing while it is null.
     */
    Consultation consultation;
    private OnAttachListCallback listCallback;
    /**
     * The upload in flight, as returned by the controller; the cancel button cancels and clears
     * it, so a second tap does nothing.
     */
    private Call mCall;
    private View attachDivider;
    /**
     * Set on cancel so the failure callback that follows reports a cancellation rather than an
     * error; attachError resets it.
     */
    private Boolean canceledUpload = false;

    /**
     * This same instance is handed to the adapter in onCreate, so attachListSuccess changes it in
     * place and then notifies the adapter.
     */
    public ArrayList<Upload> uploads = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the selected source, the uploads and the pending call
        // across configuration changes while the views are rebuilt.
        setRetainInstance(true);

        user = CommonApp.controller().getCurrentUser();
        consultation = VideoCallActivity.CONSULTATION;
        listCallback = new OnAttachListCallback();
        adapter = new VideoCallUploadsAdapter(requireActivity(), R.layout.adapter_upload_item, uploads);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_attach, container, false);
        // Inflated without a parent because it is not placed in container but added below as the
        // list's header row.
        View view = inflater.inflate(R.layout.fragment_post_attach, null);

        attachListView = v.findViewById(R.id.attachListView);

        cameraBtt = view.findViewById(R.id.cameraBtt);
        galleryBtt = view.findViewById(R.id.galleryBtt);
        documentsBtt = view.findViewById(R.id.documentsBtt);
        picPreview = view.findViewById(R.id.picPreview);
        attachBtt = view.findViewById(R.id.attachBtt);
        picDesc = view.findViewById(R.id.picDesc);
        refreshBtt = view.findViewById(R.id.refreshBtt);
        cancelAttach = view.findViewById(R.id.cancelButton);
        maxFileSizeTV	=	view.findViewById(R.id.maxFileSizeTV);
        attachDivider	= view.findViewById(R.id.attachDivider);
        attachListHeader = view.findViewById(R.id.attachListHeader);

        attachDivider.setVisibility(View.VISIBLE);
        attachListHeader.setVisibility(View.VISIBLE);

        // Low-memory devices are shown the smaller supported file size
        if(Utils.getMemorySize(getContext())<=1014091776L){
                    maxFileSizeTV.setText(R.string.files_supported_2mb);}else{
        maxFileSizeTV.setText(R.string.files_supported);
            }

        // Brand 1 never shows the cancel button, though uploads still store their call in mCall.
        if(CommonApp.BRAND==1){
            cancelAttach.setVisibility(View.GONE);
        }

        cancelAttach.setOnClickListener(view1 -> {
            if (mCall != null) {
                mCall.cancel();
                mCall = null;
                canceledUpload = true;
            }
        });

        // Cancel stays unclickable until an upload starts; attachSuccess and attachError make it
        // unclickable again.
        cancelAttach.setClickable(false);

        cameraBtt.setOnClickListener(view12 -> ((VideoCallActivity) requireActivity()).selectCameraPic());

        galleryBtt.setOnClickListener(view13 -> ((VideoCallActivity) requireActivity()).selectPicsFromDocuments());

        documentsBtt.setOnClickListener(view14 -> ((VideoCallActivity) requireActivity()).selectDocuments());

        refreshBtt.setOnClickListener(view15 -> refresh());

        attachBtt.setOnClickListener(view16 -> {
            InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(requireView().getWindowToken(), 0);

            String description = picDesc.getText().toString();

            // Only a completely empty description is rejected, so one made of spaces passes; after
            // that, a source must be selected.
            if (description.equalsIgnoreCase("")) {
                Utils.ShowSnackBarWithInfo(requireActivity(), getString(R.string.please_describe_attach_file));
            } else {
                if (cameraPicture == null && galleryPicture == null && file == null) {
                    Utils.ShowSnackBarWithInfo(requireActivity(), getString(R.string.please_attach_file));
                } else {
                    // The notification id is handed to the callback, which cancels that same
                    // notification whether the upload succeeds or fails.
                    int notificationId = Utils.ProgressNotification(requireActivity(),
                            getResources().getString(R.string.attach_image_title), description);

                    // Constructing the callback already disables the attach button and shows its
                    // progress state, before the request is sent.
                    Callback cl = new OnAttachCallback(notificationId);

                    // Exactly one source reaches attachVideoCallImage: a bitmap, a gallery path,
                    // or a file with its type, with null or an empty type in the other slots;
                    // camera wins over gallery and gallery over file.
                    if (cameraPicture != null) {
                        mCall = CommonApp.controller().attachVideoCallImage(user, consultation,
                                description, cameraPicture, null, null, "", cl);

                        cancelAttach.setClickable(true);
                        cancelAttach.setBackground(R.drawable.background_color_primary_rounded);
                    } else {
                        if (galleryPicture != null) {
                            mCall = CommonApp.controller().attachVideoCallImage(user, consultation,
                                    description, null, galleryPicture.getPath(), null, "", cl);

                            cancelAttach.setClickable(true);
                            cancelAttach.setBackground(R.drawable.background_color_primary_rounded);
                        } else {
                            mCall = CommonApp.controller().attachVideoCallImage(user, consultation,
                                    description, null, null, file, type, cl);

                            cancelAttach.setClickable(true);
                            cancelAttach.setBackground(R.drawable.background_color_primary_rounded);
                        }
                    }
                }
            }
        });

        // The form sits at list position 0, so uploads start at position 1 and the click handler
        // subtracts one: tapping position 3 opens uploads.get(2).
        attachListView.addHeaderView(view);
        attachListView.setAdapter(adapter);
        attachListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 is the header view, uploads start at 1
                if (position > 0 && uploads.get(position - 1) != null) {
                    ((VideoCallActivity) requireActivity()).openFile(uploads.get(position - 1));
                }
            }
        });

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reloads the uploads every time the view is created, including when the retained fragment
        // rebuilds its views.
        refresh();
    }

    /**
     * Runs on the UI thread after an upload completes. It releases the cancel button and clears
     * all three sources, the description and the preview. It then reloads the list and closes the
     * activity's drawer.
     */
    private void attachSuccess() {
        if(galleryPicture != null){
            // Deletes the file whose path is the gallery URI's string form; the result of delete
            // is ignored.
            new File(galleryPicture.toString()).delete();
        }

        cancelAttach.setClickable(false);
        cancelAttach.setBackground(R.drawable.light_gray_background);
        Utils.ShowSnackBarWithSuccess(requireActivity(), getString(R.string.attach_success));

        cameraPicture = null;
        galleryPicture = null;
        file = null;
        picDesc.setText("");
        picPreview.setImageResource(android.R.color.transparent);

        refresh();

        ((VideoCallActivity) requireActivity()).hideDrawer();
    }

    /**
     * Runs on the UI thread after an upload fails or is cancelled.
     */
    private void attachError(Exception e) {
        cancelAttach.setClickable(false);
        cancelAttach.setBackground(R.drawable.light_gray_background);

        // A cancelled call arrives here as a failure, so the flag selects the info message and is
        // cleared for the next upload.
        if (canceledUpload) {
            Utils.ShowSnackBarWithInfo(requireActivity(), getString(R.string.cancel_upload));
            canceledUpload = false;
        } else {
            String err = getString(R.string.error_attach_file);
            Log.e("AttachFragment ", e.getMessage() != null ? e.getMessage() : err);
            Utils.ShowSnackBarWithError(requireActivity(), err);
        }

        // An auth failure still shows its snackbar first, then the activity is asked to kick the
        // user out.
        if (e instanceof MethodAuthException) {
            ((VideoCallActivity) requireActivity()).kickout();
        }
    }

    private class OnAttachCallback implements Callback {

        /**
         * Id of the progress notification shown for this one upload.
         */
        int notificationId;

        public OnAttachCallback(int notificationId) {
            attachBtt.setEnabled(false);
            attachBtt.setProgress(true);
            attachBtt.setBackground(R.drawable.light_gray_background);
            this.notificationId = notificationId;
        }

        @Override
        public void done(final Exception e) {
            // If the fragment is no longer attached, the result is dropped: the notification is
            // not cancelled and no snackbar appears.
            if (getActivity() != null) {
                // Button, notification and snackbar updates are posted to the UI thread, so done
                // itself may be called from any thread.
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Utils.CancelProgressNotification(getActivity(), notificationId);
                        attachBtt.setEnabled(true);
                        attachBtt.setProgress(false);
                        attachBtt.setBackground(R.drawable.background_color_primary_rounded);
                        if (e != null) {
                            attachError(e);
                        } else {
                            attachSuccess();
                        }

                    }
                });
            }
        }
    }

    /**
     * Dismisses any preloader still showing before creating a new one, so only the latest is kept
     * and later dismissed by the list callbacks. requireActivity throws IllegalStateException once
     * detached; that is logged and the reload skipped.
     */
    private void refresh() {
        try {
            if (preloader != null && preloader.isShowing() &&!requireActivity().isFinishing()) {
                preloader.dismiss();
            }
            if(consultation != null) {
                preloader = Utils.Preloader(requireActivity(), R.string.getting_uploads);
                CommonApp.controller().getUploads(user, consultation, listCallback);
            }
        } catch (IllegalStateException e) {
            Log.e("AttachFragment", e.getMessage(), e);
        }
    }

    /**
     * Dismisses the preloader, logs the cause and shows a generic error, leaving the current list
     * untouched.
     */
    private void attachListError(Exception e) {
        try {
            if (preloader != null && preloader.isShowing() &&!requireActivity().isFinishing()) {
                preloader.dismiss();
            }

            String err = getString(R.string.error_generic);
            Log.e("AttachFragment ", e.getMessage() != null ? e.getMessage() : err);
            Utils.ShowSnackBarWithError(requireActivity(), err);
        } catch (IllegalStateException ie) {
            Log.e("AttachFragment", ie.getMessage(), ie);
        }
    }

    /**
     * The finally block replaces the list contents even when dismissing the preloader throws or
     * the fragment is detached.
     */
    private void attachListSuccess(ArrayList<Upload> attach) {
        try {
            if (isAdded() && !requireActivity().isFinishing()) {
                if (preloader != null && preloader.isShowing()) {
                    preloader.dismiss();
                }
            }
        } catch (IllegalStateException e) {
            Log.e("AttachFragment", e.getMessage(), e);
        } finally {
            uploads.clear();
            // Child 0 is the header; with 4 children, removeViews(1, 3) drops rows 1 to 3 and
            // keeps the header.
            if (attachListView.getChildCount() > 1) {
                attachListView.removeViews(1, attachListView.getChildCount() - 1);
            }

            uploads.addAll(attach);

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears all sources first, so a null bitmap leaves nothing selected. The worker thread only
     * posts to picPreview, so the assignment and display run on the UI thread, and cameraPicture
     * stays null until that runnable runs.
     */
    public void previewCamera(Bitmap uriCameraPicture) {
        cameraPicture = null;
        galleryPicture = null;
        file = null;

        if (uriCameraPicture == null) {
            Utils.ShowSnackBarWithError(requireActivity(), getString(R.string.error_trying_2_get_screenshot));
        } else {
            final Bitmap picture = uriCameraPicture;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    picPreview.post(new Runnable() {
                        @Override
                        public void run() {
                            cameraPicture = picture;
                            picPreview.setImageBitmap(picture);
                            picPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Unlike previewCamera, galleryPicture is set at once and only the display is posted.
     */
    public void previewGallery(Uri uriPicture) {
        cameraPicture = null;
        galleryPicture = uriPicture;
        file = null;

        final Uri uri = uriPicture;

        new Thread(new Runnable() {
            @Override
            public void run() {
                picPreview.post(new Runnable() {
                    @Override
                    public void run() {
                        picPreview.setImageURI(uri);
                        picPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                });
            }
        }).start();
    }

    /**
     * The posted runnable reads the type parameter, not the field. JPEG and PNG show the file
     * itself and PDF shows a font icon. Any other type leaves whatever image the preview last
     * held.
     */
    public void previewFile(File file, String type) {
        cameraPicture = null;
        galleryPicture = null;
        this.file = file;
        this.type = type;

        final File f = file;

        new Thread(new Runnable() {
            @Override
            public void run() {
                picPreview.post(new Runnable() {
                    @Override
                    public void run() {
                        if (type.equalsIgnoreCase("image/jpg") || type.equalsIgnoreCase("image/jpeg") || type.equalsIgnoreCase("image/png")) {
                            picPreview.setImageURI(Uri.fromFile(f));
                            picPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else if (type.equalsIgnoreCase("application/pdf")) {
                            picPreview.setImageDrawable(new IconDrawable(requireActivity(), FontAwesomeIcons.fa_file_pdf_o));
                            picPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Routes the getUploads result: an exception goes to attachListError, otherwise the list is
     * cast to ArrayList<Upload> unchecked and shown.
     */
    private class OnAttachListCallback implements ListCallback {
        @Override
        public void done(Exception e, ArrayList<?> arrayList) {
            if (e != null) {
                attachListError(e);
            } else {
                attachListSuccess((ArrayList<Upload>) arrayList);
            }
        }
    }
}
