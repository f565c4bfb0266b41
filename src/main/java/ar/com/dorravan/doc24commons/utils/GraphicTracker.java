package ar.com.dorravan.doc24commons.utils;

import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Sigue un código de barras detectado por la cámara y avisa al callback cuando lo encuentra.
 */
public class GraphicTracker extends Tracker<Barcode> {

    public interface Callback {
        void onFound(Barcode barcode);
    }

    private final GraphicOverlay overlay;
    private final Callback callback;

    GraphicTracker(GraphicOverlay overlay, Callback callback) {
        this.overlay = overlay;
        this.callback = callback;
    }

    @Override
    public void onNewItem(int id, Barcode barcode) {
        overlay.postInvalidate();
        callback.onFound(barcode);
    }
}
