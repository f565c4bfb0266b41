/*
 * Reads and writes small app settings and tokens in one private SharedPreferences file named after
 * the app package, so instances built from any context of the same app see the same values. Each
 * setter takes an editor, puts one or more values and ends with commit() or apply(). Each getter
 * returns the stored value or a fixed default. The server, partner, license, study and
 * device-token getters return null when unset, most other strings return an empty string, ints
 * return 0, and the popup and permission flags return true.
 */
package ar.com.dorravan.doc24commons.controllers;

import android.content.Context;
import android.content.SharedPreferences;

import ar.com.dorravan.doc24commons.R;

public class SharedPreferencesController {

    private Context context;
    private SharedPreferences sp;

    /**
     * Key names for the server and account settings. Other values use literal keys inline, so a
     * new key must not repeat any of them or the two values will overwrite each other.
     */
    private static final String REST_SERVER_KEY = "rest_server_key";
    private static final String WS_SERVER_KEY = "ws_server_key";
    private static final String PARTNER_ID_KEY = "partner_id_key";
    private static final String LICENSE_KEY = "license_key";
    private static final String STUDY_ID_KEY = "study_id_key";
    private static final String DEVICE_TOKEN = "device_token";

    public SharedPreferencesController(Context context) {
        this.context = context;
        // The preferences handle is fetched once here and reused by every method instead of being
        // looked up on each call.
        sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public void saveChatToken (
            String token
    ) {
        SharedPreferences.Editor editor = sp.edit();
        // The key comes from a string resource, so changing that resource text moves the token to
        // a new key and leaves the old value unread.
        editor.putString(context.getString(R.string.sp_chat_token), token);
        // commit() writes synchronously and returns whether it succeeded; the result is dropped
        // here.
        editor.commit();
    }

    public String getChatToken(){
        return sp.getString(context.getString(R.string.sp_chat_token), "");
    }

    public void saveWsEndpoint(
            String endpoint
    ) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("endpoint", endpoint);
        editor.commit();
    }

    public String getWsEndpoint(){
        return sp.getString("endpoint", "");
    }

    public void saveForceLocation(
            int id
    ) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("location", id);
        editor.commit();
    }

    public int getForceLocation(){
        return sp.getInt("location", 0);
    }

    public void saveDebugMode(
            boolean isDebugMode
    ) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("debugmode", isDebugMode);
        editor.commit();
    }

    public boolean getDebugMode(){
        return sp.getBoolean("debugmode", false);
    }

    /**
     * All four values go on one editor and are committed together, so after one save getVcHash and
     * the three identification getters read a matching set.
     */
    public void saveVcHash(
            String hash,
            int identificationType,
            String identificationValue,
            String countryId
    ) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("sp_vc_hash", hash);
        editor.putInt("sp_vc_identification_type", identificationType);
        editor.putString("sp_vc_identification_value", identificationValue);
        editor.putString("sp_vc_country_id", countryId);
        editor.commit();
    }

    public void saveInvitationVcHash(
            String hash,
            int channelId,
            int brandId
    ) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("sp_vc_invitation_hash", hash);
        editor.putInt("sp_vc_invitation_channel", channelId);
        editor.putInt("sp_vc_invitation_brand", brandId);
        editor.commit();
    }

    public void saveTokenDiscount(
            String token,
            int brandId
    ) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("sp_token_discount", token);
        editor.putInt("sp_token_discount_brand", brandId);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following getDiscountToken already sees the new token.
        editor.apply();
    }


    public String getInvitationVcHash(){
        return sp.getString("sp_vc_invitation_hash", "");
    }

    public int getInvitationVcChannel(){
        return sp.getInt("sp_vc_invitation_channel", 0);
    }

    public int getInvitationVcBrand(){
        return sp.getInt("sp_vc_invitation_brand", 0);
    }

    public String getVcHash(){
        return sp.getString("sp_vc_hash", "");
    }

    public int getVcIdentificationType(){ return sp.getInt("sp_vc_identification_type", 0); }

    public String getVcIdentificationValue(){ return sp.getString("sp_vc_identification_value", ""); }

    public String getVcCountryId(){
        return sp.getString("sp_vc_country_id", "");
    }

    public String getDiscountToken(){ return sp.getString("sp_token_discount", ""); }

    public void setPopUpMain(boolean isDisplay){
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("sp_popup_main", isDisplay);
        editor.apply();
    }

    public void setPopUpSpecialty(boolean isDisplay){
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("sp_popup_specialty", isDisplay);
        editor.apply();
    }

    /**
     * Both popup flags default to true until setPopUpMain or setPopUpSpecialty stores false.
     */
    public boolean getPopUpMain(){ return sp.getBoolean("sp_popup_main", true); }

    public boolean getPopUpSpecialty(){ return sp.getBoolean("sp_popup_specialty", true); }


    /**
     * Guarda si es la primera vez que se le pide un permiso al usuario.
     *
     * @param permiso   El permiso a grabar
     * @param firstTime Si es primera vez que se le pide al usuario
     */
    public void setFirstTimeAskingPermission(String permiso, boolean firstTime) {
        // The permission string itself is the key, so it shares one namespace with every other key
        // in this file.
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(permiso, firstTime);
        editor.apply();
    }

    public boolean isFirstTimeAskingPermission(String permiso) {
        // Defaults to true, so a permission never recorded is treated as being asked for the first
        // time.
        return sp.getBoolean(permiso, true);
    }

    public String getRestServerKey() {
        // Returns null rather than an empty string when unset, so callers can tell a missing value
        // from a stored empty one.
        return sp.getString(REST_SERVER_KEY, null);
    }

    public String getWsServerKey() {
        return sp.getString(WS_SERVER_KEY, null);
    }

    public String getPartnerIdKey() {
        return sp.getString(PARTNER_ID_KEY, null);
    }

    public String getLicenseKey() {
        return sp.getString(LICENSE_KEY, null);
    }

    public String getStudyIdKey() {
        return sp.getString(STUDY_ID_KEY, null);
    }

    public String getDeviceToken(){ return sp.getString(DEVICE_TOKEN, null); }

    public void setRestServerKey(String restServerKey) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(REST_SERVER_KEY, restServerKey);
        editor.commit();
    }

    public void setWsServerKey(String wsServerKey) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(WS_SERVER_KEY, wsServerKey);
        editor.commit();
    }

    public void setPartnerIdKey(String partnerIdKey) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(PARTNER_ID_KEY, partnerIdKey);
        editor.commit();
    }

    public void setLicenseKey(String licenseKey) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(LICENSE_KEY, licenseKey);
        editor.commit();
    }

    public void setStudyIdKey(String studyIdKey) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(STUDY_ID_KEY, studyIdKey);
        editor.commit();
    }

    public void setDeviceToken(String deviceToken) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(DEVICE_TOKEN, deviceToken);
        editor.commit();
    }

    /**
     * Uses a literal key. Reading it back gives 0 until the first save; saving 2 and then reading
     * returns 2.
     */
    public void saveFullScreenNotificationDeniedCount(int count) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("permission_denied_count", count);
        editor.apply();
    }

    public int getFullScreenNotificationDeniedCount() {
        return sp.getInt("permission_denied_count", 0);
    }
}
