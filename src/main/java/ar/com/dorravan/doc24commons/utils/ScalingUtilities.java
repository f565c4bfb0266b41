package ar.com.dorravan.doc24commons.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Decodifica y escala imágenes sin cargar el original completo en memoria.
 * FIT encaja la imagen entera dentro del tamaño pedido, conservando la proporción.
 */
public class ScalingUtilities {

    public enum ScalingLogic {
        FIT
    }

    /**
     * Decodifica la imagen del archivo submuestreada lo justo para que siga siendo
     * al menos del tamaño pedido, así después se puede escalar con buena calidad.
     *
     * @return el bitmap decodificado, o null si el archivo no es una imagen
     */
    public static Bitmap decodeFile(String path, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        // potencia de 2 (como la usa BitmapFactory) más grande que deja la imagen igual o mayor al destino
        float srcAspect = (float) options.outWidth / options.outHeight;
        float dstAspect = (float) dstWidth / dstHeight;
        int ratio = srcAspect > dstAspect ? options.outWidth / Math.max(1, dstWidth)
                : options.outHeight / Math.max(1, dstHeight);
        options.inSampleSize = 1;
        while (options.inSampleSize * 2 <= ratio) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Crea un bitmap nuevo que entra en el tamaño pedido con la proporción del original.
     */
    public static Bitmap createScaledBitmap(Bitmap unscaledBitmap, int dstWidth, int dstHeight,
                                            ScalingLogic scalingLogic) {
        int srcWidth = unscaledBitmap.getWidth();
        int srcHeight = unscaledBitmap.getHeight();
        float srcAspect = (float) srcWidth / srcHeight;
        Rect dstRect = srcAspect > (float) dstWidth / dstHeight
                ? new Rect(0, 0, dstWidth, Math.max(1, (int) (dstWidth / srcAspect)))
                : new Rect(0, 0, Math.max(1, (int) (dstHeight * srcAspect)), dstHeight);
        Bitmap scaledBitmap = Bitmap.createBitmap(dstRect.width(), dstRect.height(), Bitmap.Config.ARGB_8888);
        new Canvas(scaledBitmap).drawBitmap(unscaledBitmap, new Rect(0, 0, srcWidth, srcHeight), dstRect,
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return scaledBitmap;
    }
}
