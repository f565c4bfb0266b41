// Stand-in for EasyImage (pl.aprilapps.easyphotopicker), which is not served: only the members this project
// calls. It fires the real intents from the Activity: ACTION_IMAGE_CAPTURE writing to a file of the cache dir
// shared through the app's FileProvider ("<packageName>.fileprovider"), ACTION_GET_CONTENT (gallery),
// ACTION_OPEN_DOCUMENT (documents), or a chooser of one of them plus the camera; handleActivityResult() then
// hands the callback the camera's picture, or copies of the picked images in the cache dir, as MediaFiles.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Turns the result of a picker or camera intent into files in the cache folder "EasyImage". Each
 * open method fires one intent under its own request code, and cameraIntent first stores in
 * cameraFile the empty file the camera must fill. Because of that, handleActivityResult must run
 * on the same instance that opened the picker: it reads the camera file, or deletes it when the
 * user cancels or picks other content. Failures from reading or copying go to onImagePickerError
 * instead of being thrown. File names join the current milliseconds with a shared counter, so two
 * names made in the same millisecond still differ.
 */
public class EasyImage {

    private static final String TAG = "EasyImage";
    private static final String FOLDER = "EasyImage";

    static final int REQ_CAMERA = 34961;
    static final int REQ_GALLERY = 34962;
    static final int REQ_DOCUMENTS = 34963;
    static final int REQ_CHOOSER = 34964;

    private static final AtomicInteger COUNTER = new AtomicInteger();

    public static class Builder {
        private final Context context;
        private boolean copyImagesToPublicGalleryFolder = false;
        private boolean allowMultiple = false;
        private ChooserType chooserType = ChooserType.CAMERA_AND_DOCUMENTS;

        public Builder(Context context) {
            this.context = context;
        }

        /** Whether the camera's pictures are also copied to the public Pictures folder. */
        public Builder setCopyImagesToPublicGalleryFolder(boolean copy) {
            this.copyImagesToPublicGalleryFolder = copy;
            return this;
        }

        public Builder allowMultiple(boolean allowMultiple) {
            this.allowMultiple = allowMultiple;
            return this;
        }

        public Builder setChooserType(ChooserType chooserType) {
            this.chooserType = chooserType;
            return this;
        }

        public EasyImage build() {
            return new EasyImage(this);
        }
    }

    private final Context context;
    private final boolean copyImagesToPublicGalleryFolder;
    private final boolean allowMultiple;
    private final ChooserType chooserType;

    /** Where the camera is asked to write the picture being taken. */
    private File cameraFile;

    private EasyImage(Builder builder) {
        this.context = builder.context;
        this.copyImagesToPublicGalleryFolder = builder.copyImagesToPublicGalleryFolder;
        this.allowMultiple = builder.allowMultiple;
        this.chooserType = builder.chooserType;
    }

    /** Whether some app of the device picks images from the gallery. */
    public boolean canDeviceHandleGallery() {
        return galleryIntent().resolveActivity(context.getPackageManager()) != null;
    }

    public void openCameraForImage(Activity activity) {
        activity.startActivityForResult(cameraIntent(activity), REQ_CAMERA);
    }

    public void openGallery(Activity activity) {
        activity.startActivityForResult(galleryIntent(), REQ_GALLERY);
    }

    public void openDocuments(Activity activity) {
        activity.startActivityForResult(documentsIntent(), REQ_DOCUMENTS);
    }

    /** A chooser of the gallery or the documents (by the chooser type), with the camera beside them. */
    public void openChooser(Activity activity) {
        Intent pick = chooserType == ChooserType.CAMERA_AND_GALLERY ? galleryIntent() : documentsIntent();
        Intent chooser = Intent.createChooser(pick, null);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent(activity)});
        activity.startActivityForResult(chooser, REQ_CHOOSER);
    }

    /** Hands the callback the result of an intent this EasyImage fired; other results are not its own. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                     DefaultCallback callbacks) {
        MediaSource pickSource = chooserType == ChooserType.CAMERA_AND_GALLERY ? MediaSource.GALLERY : MediaSource.DOCUMENTS;
        MediaSource source;
        switch (requestCode) {
            case REQ_CAMERA:
                source = MediaSource.CAMERA_IMAGE;
                break;
            case REQ_GALLERY:
                source = MediaSource.GALLERY;
                break;
            case REQ_DOCUMENTS:
                source = MediaSource.DOCUMENTS;
                break;
            case REQ_CHOOSER:
                // the camera, chosen in the chooser, answers without content
                source = resultCode == Activity.RESULT_OK && pickedUris(data).isEmpty() ? MediaSource.CAMERA_IMAGE : pickSource;
                break;
            default:
                return;
        }

        if (resultCode != Activity.RESULT_OK) {
            discardCameraFile();
            callbacks.onCanceled(source);
            return;
        }

        MediaFile[] files;
        try {
            if (source == MediaSource.CAMERA_IMAGE) {
                files = takenPicture(activity);
            } else {
                discardCameraFile();
                files = copyPicked(activity, pickedUris(data));
            }
        } catch (IOException | RuntimeException e) {
            callbacks.onImagePickerError(e, source);
            return;
        }
        callbacks.onMediaFilesPicked(files, source);
    }

    private Intent cameraIntent(Context ctx) {
        cameraFile = new File(folder(ctx), "IMG_" + stamp() + ".jpg");
        Uri output = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private Intent galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        return intent;
    }

    private Intent documentsIntent() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        return intent;
    }

    /** The picture the camera wrote to the file it was given. */
    private MediaFile[] takenPicture(Context ctx) throws IOException {
        File file = cameraFile;
        cameraFile = null;
        if (file == null || !file.isFile() || file.length() == 0) {
            if (file != null) file.delete();
            throw new IOException("The camera saved no picture");
        }
        if (copyImagesToPublicGalleryFolder) {
            copyToPublicGallery(ctx, file);
        }
        return new MediaFile[]{new MediaFile(file)};
    }

    private List<Uri> pickedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) uris.add(uri);
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        if (!allowMultiple && uris.size() > 1) {
            return uris.subList(0, 1);
        }
        return uris;
    }

    /** Copies the picked content into the cache dir: the app keeps it whatever the picker's grant. */
    private MediaFile[] copyPicked(Context ctx, List<Uri> uris) throws IOException {
        if (uris.isEmpty()) {
            throw new IOException("Nothing was picked");
        }
        ContentResolver resolver = ctx.getContentResolver();
        MediaFile[] files = new MediaFile[uris.size()];
        for (int i = 0; i < uris.size(); i++) {
            Uri uri = uris.get(i);
            String extension = null;
            String mimeType = resolver.getType(uri);
            if (mimeType != null) {
                extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            }
            if (extension == null) {
                extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            }
            if (extension == null || extension.isEmpty()) {
                extension = "jpg";
            }
            File file = new File(folder(ctx), "PICK_" + stamp() + "." + extension);
            try (InputStream in = resolver.openInputStream(uri)) {
                if (in == null) {
                    throw new IOException("Cannot read " + uri);
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    copy(in, out);
                }
            }
            files[i] = new MediaFile(file);
        }
        return files;
    }

    private void copyToPublicGallery(Context ctx, File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        try {
            Uri target = ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (target == null) {
                throw new IOException("The gallery did not take the picture");
            }
            try (InputStream in = new FileInputStream(file);
                 OutputStream out = ctx.getContentResolver().openOutputStream(target)) {
                if (out == null) {
                    throw new IOException("Cannot write " + target);
                }
                copy(in, out);
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "Could not copy the picture to the gallery", e);
        }
    }

    private void discardCameraFile() {
        if (cameraFile != null) {
            cameraFile.delete();
            cameraFile = null;
        }
    }

    private static File folder(Context ctx) {
        File dir = new File(ctx.getCacheDir(), FOLDER);
        dir.mkdirs();
        return dir;
    }

    private static String stamp() {
        return System.currentTimeMillis() + "_" + COUNTER.incrementAndGet();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
