package ar.com.dorravan.doc24commons.model;

/**
 * Respuesta de la geocodificación de Google Places; el código solo la pasa al que la pidió.
 */
public class GooglePlaceResult {
}
