package ar.com.dorravan.doc24commons.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Capa sobre la vista previa de la cámara durante el escaneo del DNI; se redibuja con cada código detectado.
 */
public class GraphicOverlay extends View {

    /**
     * This is the constructor the layout inflater uses when the view is declared in XML.
     */
    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
