// Stand-in for EasyImage (pl.aprilapps.easyphotopicker), which is not served: only the members this project
// calls. What EasyImage.handleActivityResult reports: the picked files, an error, or that the user canceled
// (error and cancel do nothing unless overridden).
package pl.aprilapps.easyphotopicker;

public abstract class DefaultCallback {

    public abstract void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source);

    public void onImagePickerError(Throwable error, MediaSource source) { }

    public void onCanceled(MediaSource source) { }
}
