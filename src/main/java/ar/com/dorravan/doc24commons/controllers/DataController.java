/*
 * Gives screens one entry point for the app's data: most methods pass their arguments unchanged to
 * the remote API object from api() and return nothing, so any answer comes back through the
 * callback they forward. A smaller group reads or writes local storage through db() and returns at
 * once: the current user, the stored session and the notifications. Session state links the two
 * groups: startSession saves a user, and clearSession resets the shared colors and then removes
 * that user. logout and logoutTranslator clear the local session before sending their request. A
 * few upload and lookup methods return the pending call object so the caller can cancel it.
 */
package ar.com.dorravan.doc24commons.controllers;

import android.content.Context;
import android.graphics.Bitmap;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.interfaces.Callback;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.interfaces.SimpleCallback;
import ar.com.dorravan.doc24commons.model.Appointment;
import ar.com.dorravan.doc24commons.model.Atention;
import ar.com.dorravan.doc24commons.model.Chat;
import ar.com.dorravan.doc24commons.model.Consultation;
import ar.com.dorravan.doc24commons.model.Country;
import ar.com.dorravan.doc24commons.model.HealthInsurance;
import ar.com.dorravan.doc24commons.model.JournalEvent;
import ar.com.dorravan.doc24commons.model.Notification;
import ar.com.dorravan.doc24commons.model.PersonInfo;
import ar.com.dorravan.doc24commons.model.PersonInsurance;
import ar.com.dorravan.doc24commons.model.Pet;
import ar.com.dorravan.doc24commons.model.Place;
import ar.com.dorravan.doc24commons.model.PushUser;
import ar.com.dorravan.doc24commons.model.SearchFilter;
import ar.com.dorravan.doc24commons.model.SharedVc;
import ar.com.dorravan.doc24commons.model.Study;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.model.VideoPollInfoQuery;
import ar.com.dorravan.doc24commons.model.anura.ExternalStudyResultQuery;
import ar.com.dorravan.doc24commons.services.Doc24Constants;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;

/**
 * Declares no fields of its own, so all state lives behind the api() and db() accessors inherited
 * from Controller.
 */
public class DataController extends Controller {
    /**
     * Hands both arguments to Controller and adds no setup of its own.
     */
    public DataController(Context context, String packageName) {
        super(context, packageName);
    }

    /**
     * Reads the locally stored user through db() and makes no network request, so it answers at
     * once.
     */
    public User getCurrentUser() {
        return db().getCurrentUser();
    }

    /**
     * The country list arrives only through the ListCallback; the method itself returns nothing.
     */
    public void getCountries(ListCallback callback) {
        api().getCountries(callback);
    }

    public void login(String username, String password, String deviceName, String deviceOs,
                      String appVersion, String language, String timezone, String macAddress, String merolink,
                      PushUser pushUser, int registrationId, ObjectCallback callback) {

        // Forwards all twelve arguments in the same order. Nothing is saved locally here, so the
        // logged-in user is kept only if the caller later passes it to startSession.
        api().login(username, password, deviceName, deviceOs, appVersion, language, timezone, macAddress, merolink, pushUser, registrationId, callback);
    }

    /**
     * Both steps are local and run in this order: shared colors are reset first, then the stored
     * user is removed. No server request is made.
     */
    public void clearSession() {
        CommonApp.resetColors();
        db().removeUser();
    }

    /**
     * Returns the boolean from saveUser unchanged, so the caller can tell whether the user was
     * stored. The server is not contacted.
     */
    public boolean startSession(User user) {
        return db().saveUser(user);
    }

    /**
     * The API method has a different name, getPrecallToken, and the result reaches the
     * ObjectCallback.
     */
    public void getPrecallSession(User user, ObjectCallback callback) {
        api().getPrecallToken(user, callback);
    }

    /**
     * The FAQ type number and language are passed through without any checks.
     */
    public void getFAQ(int type, String language, ListCallback callback) {
        api().getFAQ(type, language, callback);
    }

    /**
     * Unlike getFAQ, the type here is a String.
     */
    public void getNews(String type, ListCallback callback) {
        api().getNews(type, callback);
    }

    /**
     * The terms come back as a single object, not a list.
     */
    public void getTerms(String type, ObjectCallback callback) {
        api().getTerms(type, callback);
    }

    /**
     * Takes the language before the user, in the same order as the API method.
     */
    public void getInfoConfigAnura(String language, User user, ObjectCallback callback) {
        api().getInfoConfigAnura(language, user, callback);
    }

    /**
     * Needs no user or session argument.
     */
    public void getHomeVideo(ObjectCallback callback) {
        api().getHomeVideo(callback);
    }

    public void signup(User user, Bitmap imageAvatar, String name, String lastname, String email,
                       String password, String language, String time_zone, String timezoneOffset, PushUser pushUser,
                       ObjectCallback callback) {

        // Sends the avatar Bitmap together with the text fields in one call. time_zone and
        // timezoneOffset go to the API as two separate strings.
        api().signup(user, imageAvatar, name, lastname, email, password, language, time_zone, timezoneOffset, pushUser, callback);
    }

    public void getIdentificationTypes(Country country, ListCallback callback) {
        // Differs from getIdentificationTypesAll only in which API method it calls. Both take the
        // same Country.
        api().getIdentificationTypes(country, callback);
    }

    public void getIdentificationTypesAll(Country country, ListCallback callback) {
        // Same arguments as getIdentificationTypes, but forwarded to the "All" variant.
        api().getIdentificationTypesAll(country, callback);
    }

    public void getLanguages(ListCallback callback) {
        // Language list, with no user needed.
        api().getLanguages(callback);
    }

    public void getPeopleAssociated(User user, ListCallback callback) {
        // Full list of people linked to the user; getSimplePeopleAssociated calls a separate API
        // method with the same arguments.
        api().getPeopleAssociated(user, callback);
    }

    public void getSimplePeopleAssociated(User user, ListCallback callback) {
        // Same arguments as getPeopleAssociated, but a different API method.
        api().getSimplePeopleAssociated(user, callback);
    }

    public void findPeopleAssociated(User user, String query, ListCallback callback) {
        // The search text is forwarded as is, so empty or null values reach the API unchanged.
        api().findPeopleAssociated(user, query, callback);

    }

    public void getCauses(Consultation consultation, User selectedPerson, String language, ListCallback callback) {

        // Consultation comes before selectedPerson here. getCauseQuestions takes them in the
        // reverse order, so callers must match each signature.
        api().getCauses(consultation, selectedPerson, language, callback);
    }

    public void getCauseQuestions(User selectedPerson, Consultation consultation, String language, ListCallback callback) {
        // selectedPerson comes before consultation, the reverse of getCauses.
        api().getCauseQuestions(selectedPerson, consultation, language, callback);

    }

    public void getClinics(User user, int type, int state, Consultation consultation, ListCallback callback) {
        // type and state are raw ints passed through with no range check.
        api().getClinics(user, type, state, consultation, callback);
    }

    public Call<ArrayList<HealthInsurance>> getHealthInsurance(User patient, User
            selectedPerson, ListCallback callback) {

        // Returns the Retrofit Call so the caller can cancel the pending request, for example when
        // the screen closes. The result still goes to the callback.
        return api().getHealthInsurance(patient, selectedPerson, callback);
    }

    public void checkCoverage(User patient, Consultation consultation, HealthInsurance
            healthInsurance, ObjectCallback callback) {

        // Coverage is checked for one chosen HealthInsurance against one consultation.
        api().checkCoverage(patient, consultation, healthInsurance, callback);
    }

    public void getAffiliatedValue(User patient, User selectedPerson, Consultation consultation,
                                   ObjectCallback callback) {

        // Takes both the patient and the selected person, like getHealthInsurance.
        api().getAffiliatedValue(patient, selectedPerson, consultation, callback);
    }

    public void checkVoucher(String voucher, User user, ObjectCallback callback) {

        // The voucher string comes first, then the user.
        api().checkVoucher(voucher, user, callback);
    }

    public void addPerson(User user, User newPerson, Bitmap imageAvatar, SimpleCallback callback) {

        // Uses a SimpleCallback rather than the Callback used by most write methods here.
        api().addPerson(user, newPerson, imageAvatar, callback);
    }

    public void addPet(User user, Pet pet, Bitmap imageAvatar, SimpleCallback callback) {

        // Same shape as addPerson, with a Pet in place of a User.
        api().addPet(user, pet, imageAvatar, callback);
    }

    public void getInsuranceTypes(User user, ListCallback callback) {

        // Insurance catalog lookups through getAffiliationTypes all take only the user and return
        // a list.
        api().getInsuranceTypes(user, callback);
    }

    public void getInsurances(User user, ListCallback callback) {

        // Returns the list of insurances available to the user.
        api().getInsurances(user, callback);
    }

    public void getInsurancePlans(User user, HealthInsurance insurance, ListCallback callback) {

        // Forwards to an API method with a different name, getHealthPlans, passing the chosen
        // insurance.
        api().getHealthPlans(user, insurance, callback);
    }

    public void getInsuranceSituations(User user, ListCallback callback) {

        // List lookup with the same shape as getInsuranceTypes.
        api().getInsuranceSituations(user, callback);
    }

    public void getAffiliationTypes(User user, ListCallback callback) {

        // List lookup with the same shape as getInsuranceTypes.
        api().getAffiliationTypes(user, callback);
    }

    public void addHealthInsurance(User user, PersonInsurance healthInsurance, Callback callback) {

        // The PersonInsurance object is sent whole, and the result comes through a plain Callback.
        api().addHealthInsurance(user, healthInsurance, callback);
    }

    public void getPersonInfo(User user, User selectedPerson, ListCallback callback) {

        // Same arguments as getFullPersonInfo; the two differ only in which API method they call.
        api().getPersonInfo(user, selectedPerson, callback);
    }

    public void getFullPersonInfo(User user, User selectedPerson, ListCallback callback) {

        // Full variant of getPersonInfo.
        api().getFullPersonInfo(user, selectedPerson, callback);
    }

    public void getImageStudies(User user, User selectedPerson, ListCallback callback) {

        // The three study lookups share the same arguments and differ only in which API method
        // they call.
        api().getImageStudies(user, selectedPerson, callback);
    }

    public void getLabStudies(User user, User selectedPerson, ListCallback callback) {

        // Laboratory variant of the study lookups.
        api().getLabStudies(user, selectedPerson, callback);
    }

    public void getOtherStudies(User user, User selectedPerson, ListCallback callback) {

        // Variant for the remaining study category.
        api().getOtherStudies(user, selectedPerson, callback);
    }

    public okhttp3.Call insertImageStudy(User user, User selectedPerson, Study study, Bitmap photoStudy,
                                 File imageUri, String picName, Callback callback) {
        // Both the Bitmap and the File are forwarded, and the API method decides which to use. The
        // returned okhttp3.Call, not a Retrofit one, lets the caller cancel the upload.
        return api().insertImageStudy(user, selectedPerson, study, photoStudy, imageUri,
                picName, callback);
    }

    public void getConsultationsHistory(User user, User selectedPerson, ListCallback callback) {

        // History comes back as a list, while getPreviousConsultations returns a single object.
        api().getConsultationsHistory(user, selectedPerson, callback);
    }

    public void getPreviousConsultations(User user, User selectedPerson, ObjectCallback callback) {

        // Same arguments as getConsultationsHistory, but the result is one object.
        api().getPreviousConsultations(user, selectedPerson, callback);
    }

    public void getConsultationDetail(User user, int consultationId, ObjectCallback callback) {

        // Looks up a consultation by its int id rather than by a Consultation object.
        api().getConsultationDetail(user, consultationId, callback);
    }

    public void getJournalEvents(User user, User selectedPerson, ListCallback callback) {

        // Events for the selected person, returned as a list.
        api().getJournalEvents(user, selectedPerson, callback);
    }

    public void getEventTypes(User user, ListCallback callback) {

        // The event types are what insertEvent's JournalEvent refers to.
        api().getEventTypes(user, callback);
    }

    public void insertEvent(User user, User selectedPerson, JournalEvent event,
                            Callback callback) {

        // The JournalEvent is sent as is, for the selected person.
        api().insertEvent(user, selectedPerson, event, callback);
    }

    public void getStudiesTypes(User user, ListCallback callback) {

        // List of study types for the user.
        api().getStudiesTypes(user, callback);
    }

    public void getSpecialties(User user, String offset, String timeZone, ListCallback callback) {

        // offset and timeZone are strings passed through unparsed.
        api().getSpecialties(user, offset, timeZone, callback);
    }

    public void checkInsuranceAgreement(User user, HealthInsurance insurance, ObjectCallback callback) {

        // Checks one insurance for the user.
        api().checkInsuranceAgreement(user, insurance, callback);
    }

    public void checkFreeConsultation(User user, ObjectCallback callback) {

        // Only the user is sent; the answer is an object.
        api().checkFreeConsultation(user, callback);
    }

    public void useFreeConsultation(User user, HealthInsurance insurance, Callback callback) {

        // The insurance is passed along with the user, and the result comes through a plain
        // Callback.
        api().useFreeConsultation(user, insurance, callback);
    }

    public void updatePacient(User user, User patient, PersonInfo personInfo, ObjectCallback callback) {

        // This overload calls updatePacientInfo with a PersonInfo and an ObjectCallback. The
        // overload that takes a Bitmap calls a different API method.
        api().updatePacientInfo(user, patient, personInfo, callback);
    }

    public void insertParams(User user, User patient, PersonInfo personInfo, Callback callback) {

        // Same arguments as the PersonInfo overload of updatePacient, but a different API method
        // and a plain Callback.
        api().insertParams(user, patient, personInfo, callback);
    }


    public void addConsultation(User user, Consultation consultation, String deviceId, ObjectCallback callback) {

        // The device id travels with the new consultation, and the ObjectCallback receives the
        // created result.
        api().addConsultation(user, consultation, deviceId, callback);
    }

    public void validateConsultation(User user, Consultation consultation, Place place, Callback callback) {

        // A Place goes with the consultation for validation.
        api().validateConsultation(user, consultation, place, callback);
    }

    public void getActiveConsultations(User user, ListCallback callback) {

        // Active consultations for the user, as a list.
        api().getActiveConsultations(user, callback);
    }

    public void getWaitingRoomAds(User user, ListCallback callback){

        // Ads for the waiting room, as a list for the user.
        api().getWaitingRoomAds(user,callback);
    }

    public void cancelConsultation(User user, Consultation consultation, Callback callback) {

        // Short overload that sends no cause, comment or amount.
        api().cancelConsultation(user, consultation, callback);
    }

    public void cancelConsultation(User user, Consultation consultation, int causeId, String
            comment, double amount, Callback callback) {

        // Longer overload that adds a cause id, a free-text comment and an amount, all forwarded
        // as given.
        api().cancelConsultation(user, consultation, causeId, comment, amount, callback);
    }

    public void getConsultationAccess(User user, Consultation consultation, ListCallback callback) {

        // Access data comes back as a list.
        api().getConsultationAccess(user, consultation, callback);
    }

    public void mockConsultationAccess(User user, Consultation consultation, Callback callback) {

        // Same arguments as the other consultation calls, sent to a separate API method.
        api().mockConsultationAccess(user, consultation, callback);
    }

    public void rateConsultation(User user, Consultation consultation, Atention rating, Callback callback) {

        // The rating is an Atention object, not a number.
        api().rateConsultation(user, consultation, rating, callback);
    }

    public void expireConsultation(User user, Consultation consultation, Callback callback) {

        // Marks the consultation through its own API method, with a plain Callback.
        api().expireConsultation(user, consultation, callback);
    }

    public void enterConsultation(User user, Consultation consultation, Atention attention, ObjectCallback callback) {

        // enterConsultation returns an object through its callback, while endConsultation uses a
        // plain Callback. Both take an Atention.
        api().enterConsultation(user, consultation, attention, callback);
    }

    public void endConsultation(User user, Consultation consultation, Atention atention, Callback calback) {

        // Closes the attention that enterConsultation opened.
        api().endConsultation(user, consultation, atention, calback);
    }

    public okhttp3.Call attachVideoCallImage(User user, Consultation consultation, String status, Bitmap
            imageToUpload, String resolution, File imageUri, String picName, Callback callback) {

        // Returns the okhttp3.Call so the upload can be cancelled. The status and resolution
        // strings are passed through unchanged.
        return api().attachVideoCallImage(user, consultation, status, imageToUpload, resolution, imageUri, picName, callback);
    }

    public void logout(User user, Callback callback) {
        // The local session is cleared before the request is sent, so the stored user and colors
        // are gone whatever the server answers. The caller's User object is still passed to the
        // request.
        clearSession();
        api().logout(user, callback);
    }

    public void getUploads(User user, Consultation consultation, ListCallback callback) {

        // Lists the uploads attached to one consultation.
        api().getUploads(user, consultation, callback);
    }


    public void recover(int type, String value, Callback callback) {

        // type picks the kind of value being sent. It is an int passed through without checks.
        api().recover(type, value, callback);
    }


    public void searchDocs(User user, String filters, ListCallback callback) {

        // All filters travel as one string, which must already be in the form the API expects.
        api().searchDocs(user, filters, callback);
    }

    public void getConsultationCost(User user, Consultation consultation, String offset, ListCallback callback) {

        // Returns a list through a ListCallback, while getOfflineConsultationCost takes a selected
        // person and uses an ObjectCallback.
        api().getConsultationCost(user, consultation, offset, callback);
    }

    public void getOfflineConsultationCost(User user, User selectedPerson, Consultation consultation, String offset, ObjectCallback callback) {

        // The offset is a string, as in getConsultationCost.
        api().getOfflineConsultationCost(user, selectedPerson, consultation, offset, callback);
    }


    public void checkPayment(User user, Consultation consultation, ObjectCallback callback) {

        // Payment check for a video consultation; checkChatPayment has the same shape for chats.
        api().checkPayment(user, consultation, callback);
    }

    public void checkChatPayment(User user, Consultation consultation, ObjectCallback callback){

        // Chat counterpart of checkPayment, with the same arguments.
        api().checkChatPayment(user,consultation,callback);
    }

    public void getAgenda(User user, ListCallback callback) {

        // Agenda for the user, as a list.
        api().getAgenda(user, callback);
    }

    public void searchDoctors(int medicId, User user, Appointment appointment,
                              SearchFilter
                                      searchFilter, ListCallback callback) {

        // medicId comes first, ahead of the user.
        api().searchDoctors(medicId, user, appointment, searchFilter, callback);
    }

    public void searchDoctor(int medicId, User user,User selectedPerson, Integer position, SearchFilter
            searchFilter, String localId, boolean paymentsRequested, ObjectCallback
                                     callback) {

        // position is a boxed Integer, so null can be passed through unchanged. selectedPerson
        // comes after the user, unlike in searchDoctors.
        api().searchDoctor(medicId, user, selectedPerson ,position, searchFilter, localId, paymentsRequested, callback);
    }

    public void addAppointment(User user, Appointment appointment, Callback callback) {

        // Creates the appointment and reports through a plain Callback.
        api().addAppointment(user, appointment, callback);
    }

    public void cancelAppointment(User user, Appointment appointment, Callback callback) {

        // Same arguments as addAppointment.
        api().cancelAppointment(user, appointment, callback);
    }

    public void isAppointmentAvailable(User user, Appointment appointment, ObjectCallback callback) {

        // The availability answer comes as an object.
        api().isAppointmentAvailable(user, appointment, callback);
    }

    public void reprogramAppointment(Appointment appointment, Appointment newAppointment, User
            user, Callback callback) {

        // Forwards to an API method named reprogramCallback. The old appointment comes first, then
        // the new one, then the user.
        api().reprogramCallback(appointment, newAppointment, user, callback);
    }

    public void spontaneousSpecialties(User user, String offset, ListCallback callback) {
        // The API method has a different name, getSpontaneousSpecialties.
        api().getSpontaneousSpecialties(user, offset, callback);
    }

    public void addAppointmentConsultation(User user, Appointment appointment,
                                           ObjectCallback callback) {

        // Turns an appointment into a consultation, and the result comes back as an object.
        api().addAppointmentConsultation(user, appointment, callback);
    }

    /*
    * Chat apis
    * */

    public void activeChats(User user, ListCallback callback) {
        // Chat calls start here. Like the rest, they only forward to api().
        api().activeChats(user, callback);
    }

    public void chatDoctors(int countryId, User user, Appointment appointment, SearchFilter filter, ListCallback callback) {
        // The country id comes before the user.
        api().chatDoctors(countryId, user, appointment, filter, callback);
    }

    public void updateCredentials(String password, User user, Callback callback) {

        // The new password comes first, then the user.
        api().updateCredentials(password, user, callback);
    }

    public void updatePacient(User user, User patient, Bitmap imageAvatar, Callback callback) {

        // This overload sends an avatar Bitmap and calls the API's updatePacient, unlike the
        // PersonInfo overload above.
        api().updatePacient(user, patient, imageAvatar, callback);
    }

    public void removePacient(User user, User patient, Callback callback) {

        // Removes the patient on the server; local storage is not touched.
        api().removePacient(user, patient, callback);
    }

    public void updateUser(User user) {
        // Writes the user to local storage through db() only; the server is not updated.
        db().updateUser(user);
    }

    public void accessToken(User user, ObjectCallback callback) {

        // The API method has a different name, getAccessToken.
        api().getAccessToken(user, callback);
    }

    public void removeUser(User user, Callback callback) {

        // Removes the user on the server, but the local session stays until clearSession runs.
        api().removeUser(user, callback);
    }

    public void updateProfile(User user, User patient, Bitmap imageAvatar, ObjectCallback callback) {

        // Like updatePacient, but with an ObjectCallback.
        api().updateProfile(user, patient, imageAvatar, callback);
    }

    public void addChatConsultation(User user, User selectedPerson, Appointment appointment,
                                    ObjectCallback callback) {

        // Needs both the account user and the selected person.
        api().addChatConsultation(user, selectedPerson, appointment, callback);
    }

    public void getChatById(User user, int IdAppointment, ListCallback callback) {
        // Looks up a chat by appointment id.
        api().getChatById(user, IdAppointment, callback);
    }

    public void getPostChatPacient(User user, Chat chat, ListCallback callback) {
        // Chat here is the model object; the post-chat data comes back as a list.
        api().getPostChatPacient(user, chat, callback);
    }

    public okhttp3.Call attachPostChatImage(User user, Chat chat, String status, Bitmap
            imageToUpload, String resolution, File imageUri, String picName, Callback callback) {

        // Returns the okhttp3.Call so the upload can be cancelled.
        return api().attachPostChatImage(user, chat, status, imageToUpload, resolution, imageUri, picName, callback);
    }

    public void sendPostChat(User user, Chat chat, String message, Callback callback) {
        // The message string is sent as given.
        api().sendPostChat(user, chat, message, callback);
    }

    public void cancelChatConsultation(User user, Consultation consultation, Callback callback) {
        // Chat counterpart of cancelConsultation's short overload.
        api().cancelChatConsultation(user, consultation, callback);
    }

    public void getConsultationState(User user, int consultationId, ObjectCallback callback) {
        // Looks up by int id, like getConsultationDetail.
        api().getConsultationState(user, consultationId, callback);
    }

    public void getAppointmentById(User user, int appointmentId, ObjectCallback callback) {
        // Looks up an appointment by its id.
        api().getAppointmentById(user, appointmentId, callback);
    }

    public void getChatRoomById(User user, int chatId, int offset, ObjectCallback callback) {
        // offset is an int here, unlike the string offsets elsewhere in this class.
        api().getChatRoomById(user, chatId, offset, callback);
    }

    public void getDoctorById(User user, int doctorId, ObjectCallback callback) {
        // Looks up a doctor by id.
        api().getDoctorById(user, doctorId, callback);
    }

    public void searchDoctorAutocomplete(User user, String name, ObjectCallback callback) {
        // The API method name adds an "s": searchDoctorsAutocomplete.
        api().searchDoctorsAutocomplete(user, name, callback);
    }

    public void searchDoctorBySpecialty(User user, ObjectCallback callback) {
        // Only the user is sent.
        api().searchDoctorBySpecialty(user, callback);
    }

    /*
    * Notifications
    * */
    public Notification getNotificatiobById(int idNotification) {
        // The notification calls that follow use local storage through db() and answer at once.
        // The name is spelled as in db().
        return db().getNotificatiobById(idNotification);
    }

    public ArrayList<Notification> getAllNotification() {
        // Returns every stored notification; the overload below takes a user id.
        return db().getAllNotification();
    }

    public ArrayList<Notification> getAllNotification(int idUser) {
        // Same as the no-argument form, but for one user id.
        return db().getAllNotification(idUser);
    }

    /**
     * Returns the boolean from db() unchanged.
     */
    public boolean createNotification(Notification notification) {
        return db().createNotification(notification);
    }

    public void deleteAllNotifications() {
        // Local delete with nothing to report back.
        db().deleteAllNotifications();
    }

    public void deleteNotificationById(int idNotification) {
        // Deletes one notification by its id.
        db().deleteNotificationById(idNotification);
    }

    public void setNotificationRead(int idNotification, int state) {
        // state is stored as the int given.
        db().setNotificationRead(idNotification, state);
    }

    public int getChatIfExist(int chatId) {
        // Returns the int from db() as is; what the value means is decided there.
        return db().getChatIfExist(chatId);
    }

    public int getNotifVcIfExist(int chatId) {
        // Same pattern as getChatIfExist, through a different db() method.
        return db().getNotifVcIfExist(chatId);
    }

    public int getTotalNotification() {
        // Total count of stored notifications.
        return db().getTotalNotification();
    }

    public int getTotalNotificationUnread() {
        // Count of unread notifications.
        return db().getTotalNotificationUnread();
    }

    public void getAlertInfo(){

    }

    public void getAvailableLanguage(User user, int countryId, String language, ObjectCallback callback){

        // The country id and language go with the user.
        api().getAvailableLanguage(user, countryId, language, callback);
    }

    public void getUserInfoAC(String username, String password, ObjectCallback callback){

        // Sends the username and password without any stored session.
        api().getUserInfoAC(username, password, callback);
    }

    public void getPatientInfo(User user, String documentTypeId, String documentValue, ObjectCallback callback){

        // The document type and value are both strings.
        api().getPatientInfo(user, documentTypeId, documentValue, callback);
    }

    public void prevalidatePatient(User user, String name, String email, ObjectCallback callback){

        // Sends a name and an email with the user.
        api().prevalidatePatient(user, name, email, callback);
    }

    public void getDisclaimer(ObjectCallback callback){
        // Needs no user.
        api().getDisclaimer(callback);
    }

    public void getNewsAC(ListCallback callback){
        // News list with no arguments besides the callback.
        api().getNewsAC(callback);
    }

    public void getPlaces(String country, ObjectCallback callback){
        // country is a string, not a Country object.
        api().getPlaces(country, callback);
    }

    public void getGooglePlaces(String query, String radio, ObjectCallback callback){
        // Sends a search query with a radius string.
        api().getGooglePlaces(query, radio, callback);
    }

    public void getGooglePlacesReverse(String point, String radio, ObjectCallback callback){
        // Reverse lookup from a point string, with the same radius argument as getGooglePlaces.
        api().getGooglePlacesReverse(point, radio, callback);
    }

    public void checkAppLinkAC(String name, String email, String password, String language, String country, String tel, String arg, String identity, String secret, String identityId, String id, PushUser user, int deviceID, ObjectCallback callback){
        // Forwards all fourteen arguments in the same order, so their positions must match the API
        // method.
        api().checkAppLinkAC(name, email, password, language, country, tel, arg, identity, secret, identityId, id, user, deviceID, callback);
    }

    public void socialLogin(String userSocialId, String email, int type, String lang, String tz,
                            String tzOffset, String arg, String name, String surname, String image,
                            PushUser user, String deviceVersion, String appVersion, String tel,
                            ObjectCallback callback) {
        // The social login arguments are forwarded in the same order.
        api().socialLogin(userSocialId, email, type, lang, tz, tzOffset, arg, name, surname,
                image, user, deviceVersion, appVersion, tel, callback);
    }

    public void socialRegister(String name, String surname, String email, String birth, String
            sex, int social, int typeDoc, String country, String language, String tz, String
                                       tzOffset, PushUser user, ObjectCallback callback) {
        // social and typeDoc are ints; the rest are strings, besides the PushUser.
        api().socialRegister(name, surname, email, birth, sex, social, typeDoc, country,
                language, tz, tzOffset, user, callback);
    }

    public void checkUser(String email, String userSocialId, int pSocial, ObjectCallback callback) {
        // Checks an email together with a social user id.
        api().checkUser(email, userSocialId, pSocial, callback);
    }

    public void associateSocialNetwork(String emailUser, String password, String arg, String
            userSocialId, String email, String pSocialNetwork, ObjectCallback callback) {
        // Pairs an existing account, given by email and password, with a social id.
        api().associateSocialNetwork(emailUser, password, arg, userSocialId, email,
                pSocialNetwork, callback);
    }

    public void sharedChatInfo(User user, String devicesVersion, ObjectCallback callback){
        // Sends the device version string with the user.
        api().sharedChatInfo(user, devicesVersion, callback);
    }

    public void sharedVcInfo(User user, String code, ObjectCallback callback) {
        // Sends the share code with the user.
        api().sharedVcInfo(user, code, callback);
    }

    public void shareInvitation(User user, String deviceVersion, ObjectCallback callback){
        // Has the same shape as sharedChatInfo.
        api().shareInvitation(user, deviceVersion, callback);
    }

    public void checkDoc24Code(User user, String code, int codePrefix, Callback callback) {
        // The code and its int prefix are sent separately.
        api().checkDoc24Code(user, code, codePrefix, callback);
    }

    public void checkCaseId(User user, String caseId, String miTimeWaitingRoom, String mvMolestV,
                            String mvDvTyC, ObjectCallback callback) {
        // The three extra strings are passed through unchanged.
        api().checkCaseId(user, caseId, miTimeWaitingRoom, mvMolestV, mvDvTyC, callback);
    }

    public void insertVcOnGoing(User user, String idFamilyService, String idRelationType,
                                String firstName, String lastName, ObjectCallback callback) {
        // Sends the ids and names of the ongoing video consultation.
        api().insertVcOnGoing(user, idFamilyService, idRelationType, firstName, lastName, callback);
    }

    public void checkVersion(String version, String type, ObjectCallback callback) {
        // Version and type strings, with no user.
        api().checkVersion(version, type, callback);
    }

    public void searchInsuranceAutocomplete(User user, String keyword, ListCallback callback) {
        // Autocomplete list for the keyword.
        api().searchInsuranceAutocomplete(user, keyword, callback);
    }

    public void addHealthInsuranceMinimal(User user, int insuranceId, int planId, Callback callback) {
        // Takes insurance and plan ids instead of the PersonInsurance that addHealthInsurance
        // uses.
        api().addHealthInsuranceMinimal(user, insuranceId, planId, callback);
    }

    public void addSharedConsultation(User user, String code, SharedVc sharedVc, ObjectCallback callback) {
        // The code goes with a SharedVc object.
        api().addSharedConsultation(user, code, sharedVc, callback);
    }

    public void resendActivationLink(String email, int state, Callback callback) {
        // Takes an email and a state, with no user.
        api().resendActivationLink(email, state, callback);
    }

    public void searchOpenCase(User user, int arg, String deviceVersion, ObjectCallback callback) {
        // arg is an int passed through.
        api().searchOpenCase(user ,arg, deviceVersion, callback);
    }

    public void updateEmail(User user, String email, Callback callback) {
        // The new email string goes to the API as given.
        api().updateEmail(user, email, callback);
    }

    /*
    * Translator Api
    * */

    public void loginTranslator(String userName, String password, PushUser user, int registrationId,
                                ObjectCallback callback) {
        // The translator calls start here. Login stores nothing locally, like login above.
        api().loginTranslator(userName, password, user, registrationId, callback);
    }

    public void getConsultationGuardTraslate(User user, ListCallback callback) {
        // List of consultations for the translator's user.
        api().getConsultationGuardTraslate(user, callback);
    }

    public void logoutTranslator(User user, Callback callback) {
        // Clears the local session before the request, in the same order as logout.
        clearSession();
        api().logoutTranslator(user, callback);
    }

    public void lockConsultiationTraslator(User user, int idAtention, Callback callback) {
        // lock and unlock take the same attention id and should be used as a pair around the
        // translator's work.
        api().lockConsultiationTraslator(user, idAtention, callback);
    }

    public void getAttentionAccess(User user, int idAtention, ListCallback callback) {
        // Access data for one attention, as a list.
        api().getAttentionAccess(user, idAtention, callback);
    }

    public void enterAttention(User user, int idConsultation, Callback callback) {
        // The id passed here is a consultation id, not an attention id.
        api().enterAttention(user, idConsultation, callback);
    }

    public void unlockConsultiationTraslator(User user, int idAtention, Callback callback) {
        // Counterpart of lockConsultiationTraslator.
        api().unlockConsultiationTraslator(user, idAtention, callback);
    }

    public void getConsultationStateTranslator(User user, int idConsultation, ObjectCallback callback) {
        // Translator variant of getConsultationState.
        api().getConsultationStateTranslator(user, idConsultation, callback);
    }

    public void finishAttentionTranslator(User user, int idAtention, Callback callback) {
        // Closes the attention for the translator.
        api().finishAttentionTranslator(user, idAtention, callback);
    }


    public void getUserMembership(int company, String documentType, String documentValue,
                                  ObjectCallback callback) {
        // Identifies the company by an int, with no User.
        api().getUserMembership(company, documentType, documentValue, callback);
    }

    public void getPersonMembership(User user, String documentType, String documentValue, ObjectCallback callback) {
        // Same lookup as getUserMembership, but for a logged-in user.
        api().getPersonMembership(user, documentType, documentValue, callback);
    }

    public void getAlertContacts(User user, ListCallback callback) {
        // Contacts for the user, as a list.
        api().getAlertContacts(user, callback);
    }

    public void addUserContact(User user, String name, String phone, ObjectCallback callback) {
        // Adding a contact answers with an object, updating uses a plain Callback, and deleting
        // returns an object again.
        api().addUserContact(user, name, phone, callback);
    }

    public void updateUserContact(User user, String name, String phone, int id,
                                  Callback callback) {
        // The contact id comes after the name and phone.
        api().updateUserContact(user, name, phone, id, callback);
    }

    public void deleteUserContact(User user, int alertIdt,
                                  ObjectCallback callback) {
        // Deletes one contact by its int id.
        api().deleteUserContact(user, alertIdt, callback);
    }

    /**
     * The location string travels with the two coordinates.
     */
    public void sendUserAlert(User user, double longitude, double latitude, String location, ObjectCallback callback) {
        api().sendUserAlert(user, latitude, longitude, location, callback);
    }

    public void externalLogin(String externalId,
                              String source,
                              String email,
                              String name,
                              String lastName,
                              String timeZone,
                              String arg,
                              String typeIdentity,
                              PushUser pushUser,
                              String accessToken,
                              int deviceId,
                              ObjectCallback callback)
    {
        // Forwards all twelve arguments in order; the three-argument overload below calls a
        // different form of the API method.
        api().externalLogin(externalId, source, email, name, lastName, timeZone, arg, typeIdentity, pushUser, accessToken, deviceId, callback);
    }


    public void loginMedicus(final String externalId,
                             final String source,
                             int deviceId,
                             String rId,
                             ObjectCallback callback){
        // rId is a string, while deviceId is an int.
        api().loginMedicus(externalId,source,deviceId,rId,callback);
    }

    public void logError(User user, final String error, Callback callback){
        // Sends the error string with the user.
        api().logError(user, error, callback);
    }

    public void getObtainPoints(User user, int arg, ListCallback callback) {
        // arg is an int passed through.
        api().getObtainPoints(user, arg, callback);
    }

    public void acceptTyC(User user, ObjectCallback callback) {
        // Only the user is sent.
        api().acceptTyC(user, callback);
    }

    public void externalLogin(int registrationId, String deviceId, ObjectCallback callback) {
        // Short overload with only a registration id and a device id string.
        api().externalLogin(registrationId, deviceId, callback);
    }

    public void getFamilyGroup(User user, ListCallback callback) {
        // Family group for the user, as a list.
        api().getFamilyGroup(user, callback);
    }

    public void authorizePractice(User user, int idAtention, String resumePath, int online,
                                  ObjectCallback callback) {
        // online is an int flag, and the resume path is a string.
        api().authorizePractice(user, idAtention, resumePath, online, callback);
    }

    public void previousConsultationLink(User user, int idAtention, ObjectCallback callback) {
        // Sends the attention id with the user.
        api().previousConsultationLink(user, idAtention, callback);
    }

    public void updatePushData(User user, String pushToken, String routing, String arg, String
            deviceName, String tz, String tzOffset, String lang, PushUser pushUser,
                               ObjectCallback callback) {
        // Forwards the push token and device and locale data in the same order.
        api().updatePushData(user, pushToken, routing, arg, deviceName, tz, tzOffset, lang,
                pushUser, callback);
    }

    public void getLoginParams(int action, ObjectCallback callback) {
        // action is an int chosen by the caller.
        api().getLoginParams(action, callback);
    }

    public void preLoginExternal(int document, String firstName, String lastName, String email,
                                 String phoneNumber, ObjectCallback callback){
        // document is an int, while the contact fields are strings.
        api().preLoginExternal(document, firstName, lastName, email, phoneNumber, callback);
    }


    public void checkLoginExternalStatus(User user, ObjectCallback callback) {
        // Only the user is sent.
        api().checkLoginExternalStatus(user, callback);
    }

    public void getSpecialtyGuard(User user, int action, String parentId, ObjectCallback callback) {
        // Same arguments as getSpecialtyGeneralConsultation, but a different API method.
        api().getSpecialtyGuard(user, action, parentId, callback);
    }

    public void getSpecialtyGeneralConsultation(User user, int action, String parentId,
                                                ObjectCallback callback) {
        // Counterpart of getSpecialtyGuard.
        api().getSpecialtyGeneralConsultation(user, action, parentId, callback);
    }

    public void getVideoPollOptions(User user, int action, ObjectCallback callback) {
        // action is an int passed through.
        api().getVideoPollOptions(user, action, callback);
    }

    public void sendPoll(User user, int consultationId, VideoPollInfoQuery query,
                         ObjectCallback callback) {
        // The VideoPollInfoQuery is sent for the given consultation id.
        api().sendPoll(user, consultationId, query, callback);
    }

    public void checkPasswordStrengthUpdate(User user, int status, String password, Callback callback) {
        // Sends the password with a status int, for a logged-in user.
        api().checkPasswordStrengthUpdate(user, status, password, callback);
    }

    public void checkPasswordStrength(String securePassword, int status, Callback callback) {
        // Same check without a user.
        api().checkPasswordStrength(securePassword, status, callback);
    }

    public void getPetAssociated(User user, String extras, ListCallback callback) {
        // extras is a string passed through.
        api().getPetAssociated(user, extras, callback);
    }

    public void getSpecies(User user, String offset, ListCallback callback) {
        // offset is a string.
        api().getSpecies(user, offset, callback);
    }

    public void updatePet(Pet pet, User user, Bitmap imageToUpload, Callback callback) {
        // Takes the pet before the user, the reverse of addPet.
        api().updatePet(pet, user, imageToUpload, callback);
    }

    public void getInfoSharedVc(int action, String extra, int position, ObjectCallback callback) {
        // action, extra and position are forwarded as given.
        api().getInfoSharedVc(action, extra, position, callback);
    }

    public void confirmSharedVc(SharedVc sharedVc, PushUser user, String video, String
            privacyPolicies, String deviceBrand, String deviceModel, String deviceOsVersion,
                                String appVersion, String consultationInstructions, ObjectCallback
                                        callback) {
        // Forwards the SharedVc together with device and app details in the same order.
        api().confirmSharedVc(sharedVc, user, video, privacyPolicies, deviceBrand, deviceModel,
                deviceOsVersion, appVersion, consultationInstructions, callback);
    }

    public void sendConfirmationCode(String code, String autologin, int status, Callback callback) {
        // The autologin string goes along with the code.
        api().sendConfirmationCode(code, autologin, status, callback);
    }

    public void confirmSmsActivationCode(String arg, String firstName, int lastName, String
            email, Callback callback) {
        // Forwards the arguments in the same order, with their types as declared.
        api().confirmSmsActivationCode(arg, firstName, lastName, email, callback);
    }

    public void userDiscount(User user, String email, Callback callback) {
        // Sends the email with the user.
        api().userDiscount(user, email, callback);
    }

    public void getVoucherFamily(String ac, String users, String voucher, String membership,
                                 String arg, String membershipTypeId, ObjectCallback callback) {
        // All six values are strings.
        api().getVoucherFamily(ac, users, voucher, membership, arg, membershipTypeId, callback);
    }

    public void setRelationshipUserAC(String autologin, String relationship, String membershipId, Callback callback) {
        // All three values are strings.
        api().setRelationshipUserAC(autologin, relationship, membershipId, callback);
    }

    public void checkOfflinePayment(Consultation consultation, User user, ObjectCallback callback) {
        // Takes the consultation before the user, the reverse of checkPayment.
        api().checkOfflinePayment(consultation, user, callback);
    }

    public void addInstantMonitoring(User user, User patient, Consultation consultation, String phoneNumber, ObjectCallback callback) {
        // The phone number is sent with the patient and the consultation.
        api().addInstantMonitoring(user, patient, consultation, phoneNumber, callback);
    }

    public void getUserNotifications(String arg, String user, int language, ListCallback callback) {
        // Here the user is a String and the language an int.
        api().getUserNotifications(arg, user, language, callback);
    }

    public void getInfoCancelConsultation(User user, String fsNetcoreTime, ObjectCallback callback) {
        // The time string is passed through unchanged.
        api().getInfoCancelConsultation(user, fsNetcoreTime, callback);
    }

    public void getEstimatedWaitingTime(User user, int udid, ObjectCallback callback) {
        // udid is an int passed through.
        api().getEstimatedWaitingTime(user, udid, callback);
    }

    public void getUserHomeModules(User user, ObjectCallback callback) {
        // Only the user is sent.
        api().getUserHomeModules(user, callback);
    }

    public void notifyPushReception(int id, String email, String type, String accessToken,
                                    Doc24Constants.NotificationServiceType status,
                                    ObjectCallback callback) {
        // The status is a Doc24Constants.NotificationServiceType value, not a raw int.
        api().notifyPushReception(id, email, type, accessToken, status, callback);
    }

    public void getOptionsSelectSpecialty(User user, int names, String arg, String typeIdentity,
                                          ObjectCallback callback) {
        // names is an int, despite its name.
        api().getOptionsSelectSpecialty(user, names, arg, typeIdentity, callback);
    }

    public void updateContactInfo(String email, String name, int phonePrefix, String lastname,
                                  ObjectCallback callback) {
        // phonePrefix is an int.
        api().updateContactInfo( email, name, phonePrefix, lastname, callback);
    }

    public void getPersonById(User user, int id, ObjectCallback callback) {
        // Looks up a person by id.
        api().getPersonById(user, id, callback);
    }

    public void getCountryCodes(ListCallback callback) {
        // Country codes with no user.
        api().getCountryCodes(callback);
    }

    public void getInfoPatientAnura(User user, int arg, ObjectCallback callback) {
        // arg is an int passed through.
        api().getInfoPatientAnura(user, arg, callback);
    }

    public void updateInfoPatientAnura(User user, User patient, ObjectCallback callback) {
        // Takes both the account user and the patient.
        api().updateInfoPatientAnura(user, patient, callback);
    }

    public void newBioParamsStudy(User user, User patient, ObjectCallback callback) {
        // Takes both the account user and the patient.
        api().newBioParamsStudy(user, patient, callback);
    }

    public void newExternalStudy(User user, int externalStudyType, ObjectCallback callback) {
        // The study type is an int.
        api().newExternalStudy(user, externalStudyType, callback);
    }

    public void externalStudyResult(User user, ExternalStudyResultQuery externalStudyResultQuery, ObjectCallback callback) {
        // The query object is sent whole.
        api().externalStudyResult(user, externalStudyResultQuery, callback);
    }

    public void sendVerificationCode(User user, int countryCode, String phone, ObjectCallback callback) {
        // The country code is an int and the phone is a string.
        api().sendVerificationCode(user, countryCode, phone, callback);
    }

    public void verifyCode(String verificationCode, User user, int countryCode, String phoneNumber, ObjectCallback callback) {
        // The code is sent first, followed by the user, country code and phone.
        api().verifyCode(verificationCode, user, countryCode, phoneNumber, callback);
    }

    public void validatePhoneNumber(String countryCode, int arg, String secret, ObjectCallback callback) {
        // Here the country code is a string, unlike in sendVerificationCode.
        api().validatePhoneNumber(countryCode, arg, secret, callback);
    }



}
