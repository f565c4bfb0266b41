/*
 * Ties a user id to its registration id and Firebase token.
 */
package ar.com.dorravan.doc24commons.model;

public class PushUser {
	public String userId;
	public String registrationId;
	public String firebaseToken;
}
