/*
 * Shows one post's attachment as a zoomable image and, when the image cannot be loaded, downloads
 * or opens it as a PDF instead. Callers set the static POST and MEDIC_NAME before starting the
 * activity, and onPostCreate reads them to fill the toolbar title and the caption. Picasso loads
 * POST.file into picView and reports back through loadedCallback, whose error branch calls
 * openPdf. openPdf registers onComplete before it enqueues a DownloadManager request, and the
 * receiver opens the file and finishes the activity once the download completes.
 */
package ar.com.dorravan.doc24commons.activities;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.model.Post;
import ar.com.dorravan.doc24commons.utils.StorageUtils;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;

import com.polites.android.gestureimageview.GestureImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;

public class PostAttachmentActivity extends AuthActivity {

    /**
     * Static, so the value is shared by every instance and must be assigned before launch; a null
     * POST leaves the caption empty and loads nothing.
     */
    public static Post POST;
    public static String MEDIC_NAME;
    
    @BindView(R2.id.picPreview)
    GestureImageView picView;

    @BindView(R2.id.previewTitle)
    PSTextView detail;

    @BindView(R2.id.progressBar)
    ProgressBar progressBar;

    /**
     * Either outcome hides the progress bar; only onError goes on to the PDF path.
     */
    public Callback loadedCallback;

    /**
     * Set to true just before enqueue and cleared by onReceive or onStop, so onStop unregisters
     * only a receiver that is still registered.
     */
    private boolean receiverRegistered = false;
    /**
     * Holds the id returned by enqueue; onReceive uses it when hasSdkHigherThanAndroid9 is true.
     */
    private long downloadId;
    private DownloadManager dm;
    /**
     * Local file path built in openPdf; onReceive uses it on the branch that does not use
     * downloadId.
     */
    private String path;

    /**
     * Reacts to the download-complete broadcast by opening the file, then unregisters itself and
     * closes the activity.
     */
    private BroadcastReceiver onComplete=new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (StorageUtils.hasSdkHigherThanAndroid9()) {
                StorageUtils.openDownloadedAttachment(ctxt, downloadId);
            } else {
                Utils.openPdfFile(ctxt, path);
            }
            unregisterReceiver(onComplete);
            receiverRegistered = false;
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_attachement);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        loadedCallback = new Callback() {
            @Override
            public void onSuccess() {
                PostAttachmentActivity.this.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                PostAttachmentActivity.this.progressBar.setVisibility(View.GONE);
                // Not loadable as an image, so open the attachment as a pdf
                PostAttachmentActivity.this.openPdf(POST);
            }
        };
        if (toolbar != null) {
            PSTextView toolbarBarTitle = toolbar.findViewById(R.id.barTitle);
            toolbarBarTitle.setText(MEDIC_NAME);
        }

        if (simpleRightIcon != null) {
            simpleRightIcon.setVisibility(View.GONE);
        }

        // With no valid file URL Picasso is never called, so the callback never runs and the PDF
        // fallback is never reached.
        if (POST != null) {
            detail.setText(POST.postMessage);
            if (Utils.isValid(POST.file)) {
                Picasso.with(this).load(POST.file).into(picView, loadedCallback);
            }
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, hence
        // the flag check.
        if (receiverRegistered) {
            unregisterReceiver(onComplete);
            receiverRegistered = false;
        }
    }

    public void openPdf(Post post) {
        // The permission check applies only when hasSdkHigherThanAndroid9 is false; request code
        // 160 goes to the permission result and this call returns without downloading.
        if (!StorageUtils.hasStoragePermission(this) && !StorageUtils.hasSdkHigherThanAndroid9()) {
            StorageUtils.requestStoragePermission(this, 160);
            return;
        }

        // Spaces are stripped from pathFile, so pathFile "lab result" with idPost 42 gives
        // "upload_labresult_42.pdf".
        String filename = "upload_"+ post.pathFile.replace(" ", "")+"_"+post.idPost+".pdf";
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(post.file));

        // On these older SDKs an existing copy in the public Downloads folder is opened directly
        // and no download is started.
        if (!StorageUtils.hasSdkHigherThanAndroid9()) {
            path = Environment.getExternalStorageDirectory() + "/" +
                    Environment.DIRECTORY_DOWNLOADS +"/"+filename;
            File fileObject = new File(path);
            if (fileObject.exists()) {
                Utils.openPdfFile(this, path);
                return;
            }
        }
        // Without Android 10 the request targets the public Downloads folder; otherwise it targets
        // a Downloads subfolder of the app's external files directory, where an existing copy is
        // likewise opened directly.
        if (!StorageUtils.hasAndroid10()) {
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
        } else {
            path = getExternalFilesDir(null).getAbsolutePath()
                    + "/"+Environment.DIRECTORY_DOWNLOADS+"/" + filename;
            File fileObject = new File(path);
            if (fileObject.exists()) {
                StorageUtils.openDownloadedAttachment(this, Uri.fromFile(fileObject), "application/pdf");
                return;
            }
            request.setDestinationUri(Uri.fromFile(new File(path)));
        }

        request.allowScanningByMediaScanner();
        request.setTitle(filename);
        request.setMimeType("application/pdf");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // Registered before enqueue so that a quick completion broadcast is not missed.
        resolveRegisterReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        receiverRegistered = true;
        downloadId = dm.enqueue(request);
    }
}
