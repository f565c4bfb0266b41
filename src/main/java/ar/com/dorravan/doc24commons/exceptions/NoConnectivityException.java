package ar.com.dorravan.doc24commons.exceptions;

/**
 * Se emite cuando no hay conexión de datos
 */
public class NoConnectivityException extends Exception {

	private String msg = "Wops! Parece que no encontramos una conexión de datos. Asegurate de estar conectado a WIFI o a los datos móviles de tu empresa.";

	@Override
	public String getMessage() {
		return msg;
	}
}
