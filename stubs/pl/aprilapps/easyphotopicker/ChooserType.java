// Stand-in for EasyImage (pl.aprilapps.easyphotopicker), which is not served: only the members this project
// calls. What EasyImage.openChooser offers besides the camera: the gallery or the documents.
package pl.aprilapps.easyphotopicker;

public enum ChooserType {
    CAMERA_AND_GALLERY,
    CAMERA_AND_DOCUMENTS
}
