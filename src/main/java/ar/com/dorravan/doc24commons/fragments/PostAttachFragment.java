/*
 * Lets the user pick a camera photo, gallery image or document, add a required description, and
 * upload it to the chat in ChatConsultationDetailActivity.CHAT through the app controller. Picking
 * is delegated to the hosting ChatConsultationDetailActivity, which hands results back through
 * previewCamera, previewGallery or previewFile; these record the pending attachment and show a
 * preview. attach validates the form, starts a progress notification and keeps the returned Call
 * so cancelUpload can abort it. OnAttachCallback then restores the attach button on the UI thread
 * and routes to attachSuccess or attachError, where the cancelUpload flag separates a user cancel
 * from a real failure.
 */
package ar.com.dorravan.doc24commons.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.activities.ChatConsultationDetailActivity;
import ar.com.dorravan.doc24commons.activities.VideoCallActivity;
import ar.com.dorravan.doc24commons.adapters.PostUploadsAdapter;
import ar.com.dorravan.doc24commons.elements.PSButton;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.interfaces.Callback;
import ar.com.dorravan.doc24commons.interfaces.ObjectSelected;
import ar.com.dorravan.doc24commons.model.Upload;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;

public class PostAttachFragment extends Fragment {

    @BindView(R.id.picPreview) ImageView picPreview;
    @BindView(R.id.picDesc) PSEditText picDesc;
    @BindView(R.id.attachBtt) PSButton attachBtt;
    @BindView(R.id.cancelButton) PSButton cancelButton;
    @BindView(R.id.camera) View cameraBtt;
    @BindView(R.id.gallery) View galleryBtt;
    @BindView(R.id.maxFileSize) PSTextView maxFileSizeTV;

    /**
     * Pending attachment sources; attach uses the first non-null one in the order camera bitmap,
     * gallery URI, file.
     */
    private Bitmap cameraPicture = null;
    private Uri galleryPicture = null;
    private File file = null;
    /**
     * MIME type of file, passed to the upload and used by previewFile to choose the preview.
     */
    private String type ="";
    private User user;
    /**
     * Built in onCreate with an empty list and uploadSelected as its selection listener.
     */
    private PostUploadsAdapter adapter;
    private OnUploadSelected uploadSelected;
    /**
     * Upload in progress, kept so cancelUpload can abort it; set to null on cancel.
     */
    private Call mCall;
    /**
     * Set when the user cancels so the error that follows is reported as a cancel; attachError
     * resets it.
     */
    private Boolean cancelUpload=false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reference to retainFragment
        setRetainInstance(true);

        // The current user is read once; since the instance is retained, it and the pending
        // attachment survive configuration changes.
        user = CommonApp.controller().getCurrentUser();

        uploadSelected = new OnUploadSelected();
        adapter = new PostUploadsAdapter(getActivity(), R.layout.adapter_upload_item, new ArrayList<Upload>(), uploadSelected);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_post_attach, container, false);
        ButterKnife.bind(this, v);

        // Devices whose reported memory size is at or below this fixed threshold are shown the
        // smaller file-size notice.
        if(Utils.getMemorySize(getContext()) <=1014091776L){
            maxFileSizeTV.setText(R.string.files_supported_2mb);
        }else{
            maxFileSizeTV.setText(R.string.files_supported);
        }

        return v;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cancel stays inert until an upload starts; attach makes it clickable and attachSuccess
        // or attachError disable it again.
        cancelButton.setClickable(false);
    }

    @OnClick (R.id.attachBtt)
    public void attach() {

        // Hides the soft keyboard before validating, as each picker action below also does.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

        String postDesc = picDesc.getText().toString();

        // A description is required and is checked before the attachment; only an exactly empty
        // string is rejected, so spaces pass.
        if (postDesc.equalsIgnoreCase("")) {
            Utils.ShowSnackBarWithInfo(getActivity(), getString(R.string.please_describe_attach_file));
            return;
        }

        if (cameraPicture==null && galleryPicture==null && file==null) {
            Utils.ShowSnackBarWithInfo(getActivity(), getString(R.string.please_attach_file));
            return;
        }

        // The notification id goes to the callback so it can be cancelled when the upload ends;
        // constructing the callback also puts attachBtt into its busy state.
        int notificationId = Utils.ProgressNotification(getActivity(), getResources().getString(R.string.attach_image_title), postDesc);
        OnAttachCallback c = new OnAttachCallback(notificationId);
        // If more than one source is set, the camera bitmap wins over the gallery URI, which wins
        // over the file; each branch passes only its own source with nulls for the others and
        // enables cancel.
        if (cameraPicture != null) {
            mCall = CommonApp.controller().attachPostChatImage(user, ChatConsultationDetailActivity.CHAT, postDesc, cameraPicture, null,null,"", c);
            cancelButton.setClickable(true);
            cancelButton.setBackground(R.drawable.background_color_primary_rounded);
        } else if (galleryPicture != null) {
            mCall = CommonApp.controller().attachPostChatImage(user, ChatConsultationDetailActivity.CHAT, postDesc, null, galleryPicture.toString(), null,"", c);
            cancelButton.setClickable(true);
            cancelButton.setBackground(R.drawable.background_color_primary_rounded);
        }else if (file != null){
            mCall = CommonApp.controller().attachPostChatImage(user, ChatConsultationDetailActivity.CHAT, postDesc, null, null, file,type, c);
            cancelButton.setClickable(true);
            cancelButton.setBackground(R.drawable.background_color_primary_rounded);

        }
    }

    @OnClick (R.id.camera)
    public void selectCameraPic() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        ((ChatConsultationDetailActivity) getActivity()).selectPicFromCamera();
    }

    @OnClick (R.id.gallery)
    public void selectGalleryPic() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        ((ChatConsultationDetailActivity)getActivity()).selectPicsFromDocuments();
    }

    @OnClick(R.id.documents)
    public void selectDocuments(){
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        ((ChatConsultationDetailActivity)getActivity()).selectDocuments();
    }

    @OnClick(R.id.cancelButton)
    public void cancelUpload(){
        // Relies on mCall from attach; the cancel button is only clickable between starting an
        // upload and its result.
        mCall.cancel();
        mCall = null;
        // Marks the cancel so that attachError, if reached for the aborted call, shows the cancel
        // message instead of an upload error.
        cancelUpload = true;
    }


    /**
     * Callback for one upload: its constructor disables attachBtt and shows its progress, and done
     * undoes that and dispatches the result.
     */
    private class OnAttachCallback implements Callback {

        int notificationId;
        final Activity host;

        public OnAttachCallback(int notificationId) {
            // The host is captured at creation so the notification can still be cancelled after
            // the fragment has detached.
            host = getActivity();
            attachBtt.setEnabled(false);
            attachBtt.setProgress(true);
            attachBtt.setBackground(R.drawable.light_gray_background);
            this.notificationId = notificationId;
        }

        @Override
        public void done(Exception e) {
            if (host == null) { return; }
            // All result handling is posted to the UI thread because it touches views.
            host.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utils.CancelProgressNotification(host, notificationId);
                    // The notification is cancelled first in every case; the views are only
                    // touched while the fragment is still attached.
                    if (getActivity() == null) { return; }
                    attachBtt.setEnabled(true);
                    attachBtt.setProgress(false);
                    attachBtt.setBackground(R.drawable.background_color_primary_rounded);
                    if (e != null) {
                        // An error whose message equals R.string.wrong_user2, ignoring case, means
                        // the consultation is no longer active: the chat is made read-only and
                        // attachError is skipped.
                        if (getResources().getString(R.string.wrong_user2).equalsIgnoreCase(e.getMessage())) {
                            Utils.ShowSnackBarWithInfo(getActivity().getApplicationContext(),getString(R.string.consultation_not_active));
                            ((ChatConsultationDetailActivity) getActivity()).setChatReadOnly();
                        }else {
                            attachError(e);
                        }
                    } else {
                        attachSuccess();
                    }
                }
            });
        }
    }

    private void attachSuccess() {

        // For a gallery pick, the file at the path formed from the URI string is deleted after a
        // successful upload.
        if (galleryPicture!=null){
            File file = new File (galleryPicture.toString());
            file.delete();
        }

        cancelButton.setClickable(false);
        cancelButton.setBackground(R.drawable.light_gray_background);
        Utils.ShowSnackBarWithSuccess(getActivity(), getString(R.string.attach_success));
        // Clears every pending source and the form so the next attach starts empty, then refreshes
        // the chat and leaves this screen.
        cameraPicture = null;
        galleryPicture = null;
        file = null;
        picDesc.setText("");
        picPreview.setImageResource(android.R.color.transparent);
        ChatConsultationDetailActivity activity = (ChatConsultationDetailActivity)getActivity();
        activity.refresh();
        activity.onBackPressed();
    }

    private void attachError(Exception e) {
        cancelButton.setClickable(false);
        cancelButton.setBackground(R.drawable.light_gray_background);
        // A cancelled upload shows the cancel message and resets the flag; any other error is
        // logged with its message, or with the generic error text when the message is null.
        if(cancelUpload){
            Utils.ShowSnackBarWithInfo(getActivity(), getString(R.string.cancel_upload));
            cancelUpload = false;
        }else {
            Log.e("PostAttachFragment ", e.getMessage() != null ? e.getMessage() : getString(R.string.error_generic));
            Utils.ShowSnackBarWithError(getActivity(), getString(R.string.error_attach_file));
        }

        // Auth failures also kick the user out through the host, after the message is shown.
        if(e instanceof MethodAuthException) { ((ChatConsultationDetailActivity) getActivity()).kickout(); }
    }

    //region uploadSelected

    private class OnUploadSelected implements ObjectSelected {
        @Override
        public void select(Object objectSelected) {
            // Null selections are ignored; otherwise the host is cast to VideoCallActivity to open
            // the upload.
            if (objectSelected == null) { return; }
            ((VideoCallActivity)getActivity()).openFile((Upload) objectSelected);
        }
    }

    //endregion

    public void previewCamera(final Bitmap picture) {
        // Camera and gallery are cleared first, so a null picture leaves neither of them pending.
        cameraPicture = null;
        galleryPicture = null;
        if (picture==null) {
            Utils.ShowSnackBarWithError(getActivity(), getString(R.string.error_trying_2_get_screenshot));
            return;
        }

        // The bitmap is stored and shown inside picPreview.post, so cameraPicture is only set once
        // that runnable runs on the UI thread; until then attach does not see it.
        Thread tr = new Thread(new Runnable() {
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
        });
        tr.start();
    }

    /**
     * Sets the preview directly, so it has to be called on the UI thread; the camera bitmap is
     * cleared while any file is kept, and the gallery URI takes precedence over it in attach.
     */
    public void previewGallery(Uri galleryPicture){
        cameraPicture = null;
        this.galleryPicture=galleryPicture;
        picPreview.setImageURI(galleryPicture);
        picPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    public void previewFile(final File picture, final String type){
        cameraPicture = null;
        galleryPicture = null;
        file = picture;
        this.type=type;

        Thread tr = new Thread(new Runnable() {
            @Override
            public void run() {

                picPreview.post(new Runnable() {
                    @Override
                    public void run() {
                        // JPEG and PNG files are previewed from the file itself and PDFs get a PDF
                        // icon; any other type leaves the previous preview in place while still
                        // being the pending file.
                        if(type.equalsIgnoreCase("image/jpg") || type.equalsIgnoreCase("image/jpeg") || type.equalsIgnoreCase("image/png")) {
                            picPreview.setImageURI(Uri.fromFile(picture));
                            picPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }else{
                              if(type.equalsIgnoreCase("application/pdf"))
                              {
                                  IconDrawable icon;
                                  icon = new IconDrawable(getActivity(), FontAwesomeIcons.fa_file_pdf_o);
                                  picPreview.setImageDrawable(icon);
                                  picPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);

                              }
                        }
                    }
                });
            }
        });
        tr.start();
    }

}
