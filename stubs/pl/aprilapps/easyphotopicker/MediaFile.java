// Stand-in for EasyImage (pl.aprilapps.easyphotopicker), which is not served: only the members this project
// calls. A picked picture: a file of the app's cache that EasyImage wrote (the camera's picture, or a copy of
// the picked content).
package pl.aprilapps.easyphotopicker;

import java.io.File;

public class MediaFile {

    private final File file;

    MediaFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    @Override
    public String toString() {
        return file.toString();
    }
}
