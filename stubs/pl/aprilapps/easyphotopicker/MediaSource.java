// Stand-in for EasyImage (pl.aprilapps.easyphotopicker), which is not served: only the members this project
// calls. Where picked files came from, as EasyImage reports it to its callback.
package pl.aprilapps.easyphotopicker;

public enum MediaSource {
    CAMERA_IMAGE,
    GALLERY,
    DOCUMENTS
}
