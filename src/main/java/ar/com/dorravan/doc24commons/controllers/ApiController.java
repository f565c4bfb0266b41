/*
 * Connects the app's screens to a remote telemedicine REST API. Each public method checks its
 * inputs, sends one asynchronous HTTP request and reports the outcome through a callback instead
 * of a return value. Requests go through three Retrofit ApiService proxies: one bound to the
 * endpoint chosen at construction and two bound to public places services. All three share one
 * lazily built OkHttpClient, and uploads with files skip Retrofit to post hand-built multipart
 * bodies through that same client. A typical method answers MethodAuthException for a null session
 * User and NoConnectivityException when offline. It then maps status 401 to an auth or login
 * exception, any other non-200 status to Error404Exception, and 200 to the parsed body. The
 * session User's ps_token and id_usuario travel with almost every authenticated call, so the User
 * returned by one of the login methods has to be passed back in.
 */
package ar.com.dorravan.doc24commons.controllers;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.exceptions.Error404Exception;
import ar.com.dorravan.doc24commons.exceptions.LoginException;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.exceptions.NoConnectivityException;
import ar.com.dorravan.doc24commons.exceptions.NullCauseException;
import ar.com.dorravan.doc24commons.exceptions.NullConsultationException;
import ar.com.dorravan.doc24commons.exceptions.SignupException;
import ar.com.dorravan.doc24commons.exceptions.StateException;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.interfaces.SimpleCallback;
import ar.com.dorravan.doc24commons.model.Ad;
import ar.com.dorravan.doc24commons.model.AffiliationType;
import ar.com.dorravan.doc24commons.model.Appointment;
import ar.com.dorravan.doc24commons.model.AppointmentResponse;
import ar.com.dorravan.doc24commons.model.Atention;
import ar.com.dorravan.doc24commons.model.AuthorizedPractice;
import ar.com.dorravan.doc24commons.model.Available;
import ar.com.dorravan.doc24commons.model.CaseAC;
import ar.com.dorravan.doc24commons.model.Cause;
import ar.com.dorravan.doc24commons.model.CauseQuestion;
import ar.com.dorravan.doc24commons.model.Chat;
import ar.com.dorravan.doc24commons.model.CheckCoveragePlanResponse;
import ar.com.dorravan.doc24commons.model.ClientInfo;
import ar.com.dorravan.doc24commons.model.Clinic;
import ar.com.dorravan.doc24commons.model.Consultation;
import ar.com.dorravan.doc24commons.model.ConsultationDetail;
import ar.com.dorravan.doc24commons.model.ConsultationState;
import ar.com.dorravan.doc24commons.model.Contact;
import ar.com.dorravan.doc24commons.model.Cost;
import ar.com.dorravan.doc24commons.model.Country;
import ar.com.dorravan.doc24commons.model.CountryCodes;
import ar.com.dorravan.doc24commons.model.Doctor;
import ar.com.dorravan.doc24commons.model.EventType;
import ar.com.dorravan.doc24commons.model.FoursquareResponse;
import ar.com.dorravan.doc24commons.model.GooglePlaceResult;
import ar.com.dorravan.doc24commons.model.HealthInsurance;
import ar.com.dorravan.doc24commons.model.HealthInsurancePlan;
import ar.com.dorravan.doc24commons.model.HealthInsuranceSituation;
import ar.com.dorravan.doc24commons.model.IdentificationType;
import ar.com.dorravan.doc24commons.model.InfoCancelConsultation;
import ar.com.dorravan.doc24commons.model.InsuranceType;
import ar.com.dorravan.doc24commons.model.JournalEvent;
import ar.com.dorravan.doc24commons.model.Language;
import ar.com.dorravan.doc24commons.model.LanguageAvailable;
import ar.com.dorravan.doc24commons.model.LinkConsultationDataAC;
import ar.com.dorravan.doc24commons.model.MapUpcn;
import ar.com.dorravan.doc24commons.model.News;
import ar.com.dorravan.doc24commons.model.OfflineConsultation;
import ar.com.dorravan.doc24commons.model.PatientAdded;
import ar.com.dorravan.doc24commons.model.PatientConsultations;
import ar.com.dorravan.doc24commons.model.PatientData;
import ar.com.dorravan.doc24commons.model.Payment;
import ar.com.dorravan.doc24commons.model.PersonInfo;
import ar.com.dorravan.doc24commons.model.PersonInsurance;
import ar.com.dorravan.doc24commons.model.Pet;
import ar.com.dorravan.doc24commons.model.PhoneValidationState;
import ar.com.dorravan.doc24commons.model.Place;
import ar.com.dorravan.doc24commons.model.Post;
import ar.com.dorravan.doc24commons.model.PushUser;
import ar.com.dorravan.doc24commons.model.Question;
import ar.com.dorravan.doc24commons.model.SearchDocResults;
import ar.com.dorravan.doc24commons.model.SearchFilter;
import ar.com.dorravan.doc24commons.model.Session;
import ar.com.dorravan.doc24commons.model.SharedChat;
import ar.com.dorravan.doc24commons.model.SharedConsultation;
import ar.com.dorravan.doc24commons.model.SharedVc;
import ar.com.dorravan.doc24commons.model.Specialty;
import ar.com.dorravan.doc24commons.model.SpecialtyProfessional;
import ar.com.dorravan.doc24commons.model.Species;
import ar.com.dorravan.doc24commons.model.State;
import ar.com.dorravan.doc24commons.model.Study;
import ar.com.dorravan.doc24commons.model.StudyType;
import ar.com.dorravan.doc24commons.model.Terms;
import ar.com.dorravan.doc24commons.model.TermsAccepted;
import ar.com.dorravan.doc24commons.model.Token;
import ar.com.dorravan.doc24commons.model.Upload;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.model.UserInfo;
import ar.com.dorravan.doc24commons.model.UserLoginMedicus;
import ar.com.dorravan.doc24commons.model.UserNotification;
import ar.com.dorravan.doc24commons.model.VcOngoing;
import ar.com.dorravan.doc24commons.model.VersionApp;
import ar.com.dorravan.doc24commons.model.Video;
import ar.com.dorravan.doc24commons.model.VideoPollInfo;
import ar.com.dorravan.doc24commons.model.VideoPollInfoQuery;
import ar.com.dorravan.doc24commons.model.anura.ExternalStudyResponse;
import ar.com.dorravan.doc24commons.model.anura.ExternalStudyResultQuery;
import ar.com.dorravan.doc24commons.model.anura.InfoConfigAnura;
import ar.com.dorravan.doc24commons.parser.PatientAddedParser;
import ar.com.dorravan.doc24commons.parser.StateParser;
import ar.com.dorravan.doc24commons.parser.UserParser;
import ar.com.dorravan.doc24commons.services.ApiService;
import ar.com.dorravan.doc24commons.services.Doc24Constants;
import ar.com.dorravan.doc24commons.services.StateService;
import ar.com.dorravan.doc24commons.utils.Utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Controller class. This class should be a simple proxy
 * between the frontend layer (Activities and Fragments)and the
 * services, in order to mask the implementation to the users of it.
 * <p/>
 * In other words, every call to the web API, and every connection with
 * it occurs here. Users of this class does not have to know anything
 * about the internal working of the API
 */
public class ApiController {

    /**
     * Base URLs of the main API for four environments. The value given to the constructor becomes
     * WS_ENDPOINT. For any brand other than 2, logError turns it back into a label such as (PROD)
     * by exact string match, so an endpoint spelled differently, for example with a trailing
     * slash, is labelled "unknown".
     */
    public static final String DEV_ENDPOINT = "https://dapi.telemed.example";
    public static final String TEST_ENDPOINT = "https://tapi.telemed.example";
    public static final String DEMO_ENDPOINT = "https://demoapi.telemed.example";
    public static final String PROD_ENDPOINT = "https://api.telemed.example";

    /**
     * Alternative base URLs for the same four environments. logError compares WS_ENDPOINT against
     * these values instead of the ones above only when CommonApp.BRAND is 2.
     */
    public static final String PROD_ENDPOINT_AC = "https://apiaws.telemed.example";
    public static final String TEST_ENDPOINT_AC = "https://tapiaws.telemed.example";
    public static final String DEMO_ENDPOINT_AC = "https://demoapiaws.telemed.example";
    public static final String DEV_ENDPOINT_AC = "https://dapiaws.telemed.example";

    /**
     * Retrofit proxy for the main API at WS_ENDPOINT. Every Retrofit call in this class goes
     * through it except the Foursquare and Google places lookups.
     */
    private ApiService service;
    /**
     * Built from the same ApiService interface as the main proxy but bound to the Foursquare host.
     * Only getPlaces uses it, through getLocation, so the other interface methods are meaningless
     * on this instance.
     */
    private ApiService serviceFoursquare;
    /**
     * Same interface again, bound to the Google Maps host. Only getGooglePlaces and
     * getGooglePlacesReverse use it.
     */
    private ApiService serviceGPlace;

    /**
     * Used for connectivity checks through Utils.isConnected, for the cache directory path that
     * receives temporary upload images, for a string resource in addConsultation, and for package
     * and telephony data in logError. It is held for the controller's whole lifetime.
     */
    private Context context;

    /**
     * Single HTTP client created on first use by client(). The three Retrofit proxies and the
     * manual multipart uploads all run on it, so they share its timeouts, dispatcher and
     * connection pool.
     */
    private OkHttpClient rest;
    /**
     * Base URL of the main API. Manual upload URLs are built by appending a path that begins with
     * "/ws/", so a value ending in a slash would produce a double slash in those paths.
     */
    private String WS_ENDPOINT;

    /**
     * Builds all three Retrofit proxies at once, and each one gets the same client from client(),
     * so construction creates exactly one OkHttpClient. Retrofit's baseUrl rejects a string that
     * is not a valid HTTP URL, so a bad api_endpoint fails here rather than on the first request.
     */
    public ApiController(Context context, String api_endpoint) {
        this.context = context;
        this.WS_ENDPOINT = api_endpoint;

        // One Gson instance serves all three converters. Date fields in request and response
        // bodies use this pattern: the seconds are followed by a numeric zone offset with no
        // colon, such as -0300.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        // Main API proxy. The converter and client are the same objects the two external proxies
        // use.
        this.service = new Retrofit.Builder()
                .baseUrl(WS_ENDPOINT)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client())
                .build()
                .create(ApiService.class);

        // Foursquare proxy with the same converter and client, so its responses are parsed with
        // the date pattern above as well.
        serviceFoursquare = new Retrofit.Builder()
                .baseUrl("https://api.foursquare.com/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client())
                .build()
                .create(ApiService.class);

        // Google Maps proxy, sharing converter and client with the others.
        serviceGPlace = new Retrofit.Builder()
                .baseUrl("https://maps.googleapis.com/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client())
                .build()
                .create(ApiService.class);
    }

    /**
     * Creates the controller's only OkHttpClient lazily and returns the same instance on every
     * later call. It is not synchronized, but the constructor calls it on the creating thread
     * before any request can start, so rest is already set by the time other methods use it.
     */
    private OkHttpClient client() {
        if (rest == null) {
            // Create a new OkHttpClient
            OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
            // A response that goes 30 seconds without delivering data, or an upload that cannot
            // write for 60 seconds, fails with a timeout that reaches the caller through
            // onFailure. The connect timeout keeps OkHttp's default.
            httpBuilder.readTimeout(30L, TimeUnit.SECONDS);
            httpBuilder.writeTimeout(60L, TimeUnit.SECONDS);
            // Build and store it
            rest = httpBuilder.build();
        }

        return rest;
    }

    /* ****************************************************************************************************
     * USUARIO
     *****************************************************************************************************/

    public void login(String email, String password, String clientId, String clientSecret, String appVersion, String osVersion, String manufacturer, String model, String carrier, PushUser pushUser, int os, final ObjectCallback callback) {

        // Logs in with email and password and sends device and push details with the request. On
        // success the callback receives the User whose ps_token and id_usuario authenticate later
        // calls. When offline the callback fires at once, on the calling thread, with
        // NoConnectivityException, and no request is made.
        if (!Utils.isConnected(context)) { callback.done(new NoConnectivityException(), null); return; }

        // Null device details are replaced with fixed placeholder texts, so the request always
        // carries a value for manufacturer, model and carrier.
        String manufacturerApi = manufacturer == null ? "Manufacturer Unknown" : manufacturer;
        String modelApi = model == null ? "Model Unknown" : model;
        String carrierApi = carrier == null ? "Carrier Unknown" : carrier;
        // The push ids fall back to empty strings when pushUser or the field is null.
        // firebaseToken falls back to empty only when pushUser itself is null, so a pushUser
        // without a token passes null through.
        String registrationId = (pushUser != null && pushUser.registrationId != null ? pushUser.registrationId : "");
        String deviceId = (pushUser != null && pushUser.userId != null ? pushUser.userId : "");
        String firebaseToken = (pushUser == null ? "" : pushUser.firebaseToken);

        // The device language is sent only when CommonApp.BRAND is 1. Every other brand sends an
        // empty string in its place.
        String idiomaMobile = "";
        if(CommonApp.BRAND == 1)
            idiomaMobile = Utils.getMobileLanguage();

        // On Android, Retrofit posts these callbacks to the main thread, so callers may update
        // views directly from the callback.
        Call<User> loginCall = service.login(email, password, clientId, clientSecret, appVersion, osVersion, manufacturerApi, modelApi, carrierApi, deviceId, registrationId, firebaseToken, os, idiomaMobile);
        loginCall.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {

                // A 401 carries a JSON error body, and its content decides which LoginException is
                // raised. If reset equals 1, the exception gets error (defaulting to "error") and
                // mensaje. Otherwise, if an error key exists, it gets error and mensaje. Otherwise
                // it gets the raw body text. Example: a body with reset 1 and mensaje "m" gives
                // code "error" and message "m".
                if (response.code() == 401) {

                    try {
                        if (response.errorBody()!= null){

                            // errorBody().string() reads and consumes the stream, so the text is
                            // kept in a local and reused by the last branch.
                            String errorBody = response.errorBody().string();
                            JSONObject over_limit = new JSONObject(errorBody);
                            // getInt throws JSONException when reset is present but not numeric.
                            // That lands in the catch below and produces a LoginException with no
                            // details.
                            if (over_limit.has("reset") && over_limit.getInt("reset") == 1){
                                String code = over_limit.optString("error", "error");
                                String reasonPhrase = over_limit.optString("mensaje", null);
                                callback.done(new LoginException(code, reasonPhrase), null);
                                return;
                            } else if (over_limit.has("error")) {
                                String code = over_limit.optString("error", null);
                                String reasonPhrase = over_limit.optString("mensaje", null);
                                callback.done(new LoginException(code, reasonPhrase), null);
                                return;
                            } else {
                                // With neither reset nor error in the body, the whole body text
                                // becomes the exception's single argument.
                                callback.done(new LoginException(errorBody), null);
                            }
                        } else {
                            // A 401 with no error body still reports a LoginException, just
                            // without details.
                            callback.done(new LoginException(), null);
                        }

                    } catch (IOException e) {
                        // If reading or parsing the error body fails, the call still ends with a
                        // bare LoginException, so every 401 reaches the callback with some login
                        // error.
                        e.printStackTrace();
                        callback.done(new LoginException(), null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.done(new LoginException(), null);
                    }
                }
                else if (response.code() != 200) callback.done(new Error404Exception(), null);
                else {
                    // A 200 whose User has id_usuario 0 still counts as a failed login. Any other
                    // id is treated as a valid session and handed to the caller.
                    User user = response.body();
                    if (user.id_usuario == 0) callback.done(new LoginException(), null);
                    else callback.done(null, user);
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                // Network errors, timeouts and body conversion failures arrive here and are passed
                // to the caller unchanged, with a null result.
                if (t != null) callback.done((Exception) t, null);
            }
        });
    }

    /**
     * Fetches a Session for the logged-in user with the ps_token and id_usuario pair. The
     * null-user check comes before the connectivity check, so callers with no session see the auth
     * error even when offline.
     */
    public void getPrecallToken(User user, final ObjectCallback callback) {

        if (user == null) { callback.done(new MethodAuthException(), null); return; }
        if (!Utils.isConnected(context)) { callback.done(new NoConnectivityException(), null); return; }

        Call<Session> precallCall = service.precall(user.ps_token, user.id_usuario);
        precallCall.enqueue(new Callback<Session>() {
            @Override
            public void onResponse(Call<Session> call, Response<Session> response) {

                // 401 means the server rejected the ps_token. Every other non-200 status collapses
                // into Error404Exception, whatever the actual code was.
                if (response.code() == 401) callback.done(new MethodAuthException(), null);
                else if (response.code() != 200) callback.done(new Error404Exception(), null);
                else {
                    Session session = response.body();
                    // On 200 the Session is delivered as parsed, without further checks on its
                    // content.
                    callback.done(null, session);
                }
            }

            @Override
            public void onFailure(Call<Session> call, Throwable t) {
                if (t != null) callback.done((Exception) t, null);
            }
        });
    }

    /* ****************************************************************************************************
     * GENERICAS
     *****************************************************************************************************/

    public void getFAQ(int section, String language, final ListCallback callback) {

        // Loads the FAQ questions for one section in the given language. No session is needed, so
        // only connectivity is checked, and a 401 is reported like any other non-200 status, as
        // Error404Exception.
        if (!Utils.isConnected(context)) { callback.done(new NoConnectivityException(), null); return; }

        Call<ArrayList<Question>> faqCall = service.faq(section, language);
        faqCall.enqueue(new Callback<ArrayList<Question>>() {
            @Override
            public void onResponse(Call<ArrayList<Question>> call, Response<ArrayList<Question>> response) {

                // The list body is passed to the ListCallback as Retrofit produced it.
                if (response.code() != 200) callback.done(new Error404Exception(), null);
                else callback.done(null, response.body());
            }

            @Override
            public void onFailure(Call<ArrayList<Question>> call, Throwable t) {
                if (t != null) callback.done((Exception) t, null);
            }
        });
    }

    public void getNews(String language, final ListCallback callback) {

        // Anonymous news list for a language. Its status handling is the same as getFAQ: only 200
        // succeeds and everything else is Error404Exception.
        if (!Utils.isConnected(context)) { callback.done(new NoConnectivityException(), null); return; }

        Call<ArrayList<News>> newsCall = service.news(language);
        newsCall.enqueue(new Callback<ArrayList<News>>() {
            @Override
            public void onResponse(Call<ArrayList<News>> call, Response<ArrayList<News>> response) {

                if (response.code() != 200) callback.done(new Error404Exception(), null);
                else callback.done(null, response.body());
            }

            @Override
            public void onFailure(Call<ArrayList<News>> call, Throwable t) {
                if (t != null) callback.done((Exception) t, null);
            }
        });
    }

	/* ****************************************************************************************************
     * CLINICAS
	 *****************************************************************************************************/

    public void getClinics2(User user, final ListCallback callback) {

        // Lists the session user's clinics without filters or paging. Compare getClinics, which
        // pages the results and filters by the consultation's data.
        if (user == null) { callback.done(new MethodAuthException(), null); return; }
        if (!Utils.isConnected(context)) { callback.done(new NoConnectivityException(), null); return; }

        Call<ArrayList<Clinic>> clinicsCall = service.clinics2(user.ps_token, user.id_usuario);
        clinicsCall.enqueue(new Callback<ArrayList<Clinic>>() {
            @Override
            public void onResponse(Call<ArrayList<Clinic>> call, Response<ArrayList<Clinic>> response) {

                // A rejected session is 401. Any other non-200 status is reported as
                // Error404Exception.
                if (response.code() == 401) callback.done(new MethodAuthException(), null);
                else if (response.code() != 200) callback.done(new Error404Exception(), null);
                else callback.done(null, response.body());
            }

            @Override
            public void onFailure(Call<ArrayList<Clinic>> call, Throwable t) {
                if (t != null) callback.done((Exception) t, null);
            }
        });
    }

    /**
     * Requests a Token for the session user with the same auth pair. The checks and status mapping
     * are the same as in getPrecallToken.
     */
    public void getAccessToken(User user, final ObjectCallback callback) {

        if (user == null) { callback.done(new MethodAuthException(), null); return; }
        if (!Utils.isConnected(context)) { callback.done(new NoConnectivityException(), null); return; }

        Call<Token> precallCall = service.accessToken(user.ps_token, user.id_usuario);
        precallCall.enqueue(new Callback<Token>() {
            @Override
            public void onResponse(Call<Token> call, Response<Token> response) {

                // The Token reaches the caller only on 200. A 401 becomes MethodAuthException and
                // the rest Error404Exception.
                if (response.code() == 401) callback.done(new MethodAuthException(), null);
                else if (response.code() != 200) callback.done(new Error404Exception(), null);
                else {
                    Token token = response.body();
                    callback.done(null, token);
                }
            }

            @Override
            public void onFailure(Call<Token> call, Throwable t) {
                if (t != null) callback.done((Exception) t, null);
            }
        });
    }

    public void getClinics(User user, int clinicType, int offset, Consultation c, final ListCallback callback) {

        // Pages through clinics that match the consultation's patient age, specialty, health
        // insurance and payment type. Only user is null-checked, so the consultation c must be
        // non-null.
        if (user == null) { callback.done(new MethodAuthException(), null); return; }
        if (!Utils.isConnected(context)) { callback.done(new NoConnectivityException(), null); return; }

        String healthId = null;
        // A healthId of 0 means no insurance and is sent as null instead of the string "0".
        if (c.healthId != 0) healthId = String.valueOf(c.healthId);

        int paymentId = c.paymentTypeId;
        // The page size is a fixed constant. The caller's offset argument is turned into the value
        // sent by Doc24Constants.Pager.OFFSET and then replaces the parameter.
        int limit = Doc24Constants.Pager.LIMIT;
        offset = Doc24Constants.Pager.OFFSET(offset);

        // clinicType goes straight from the caller, and the auth pair comes last, as in the other
        // session calls.
        Call<ArrayList<Clinic>> clinicsCall = service.clinics(c.pacientAge, c.specialtyId, healthId, paymentId, clinicType, limit, offset, user.ps_token, user.id_usuario);
        clinicsCall.enqueue(new Callback<ArrayList<Clinic>>() {
            @Override
            public void onResponse(Call<ArrayList<Clinic>> call, Response<ArrayList<Clinic>> response) {

                if (response.code() == 401) callback.done(new MethodAuthException(), null);
                else if (response.code() != 200) callback.done(new Error404Exception(), null);
                else callback.done(null, response.body());
            }

            @Override
            public void onFailure(Call<ArrayList<Clinic>> call, Throwable t) {
                if (t != null) callback.done((Exception) t, null);
            }
        });
    }

    /* ****************************************************************************************************
     * MISC
     *****************************************************************************************************/

    public void getTerms(String language, final ObjectCallback callback) {

        // Fetches the terms text for the app's brand in the given language. The brand comes from
        // CommonApp.BRAND, not from a parameter.
        if (!Utils.isConnected(context)) { callback.done(new NoConnectivityException(), null); return; }

        Call<Terms> accessTokenCall = service.disclaimer(CommonApp.BRAND, language);
        accessTokenCall.enqueue(new Callback<Terms>() {
            @Override
            public void onResponse(Call<Terms> call, Response<Terms> response) {

                // Terms need no session, so 401 is not singled out and any non-200 status becomes
                // Error404Exception.
                if (response.code() != 200) callback.done(new Error404Exception(), null);
                else callback.done(null, response.body());
            }

            @Override
            public void onFailure(Call<Terms> call, Throwable t) {
                if (t != null) callback.done((Exception) t, null);
            }
        });
    }

    public void getInfoConfigAnura(String id_config, User user, final ObjectCallback callback) {
        // Loads an InfoConfigAnura by its id for the session user. Here connectivity is checked
        // before the user, the reverse of getPrecallToken.
        if (!Utils.isConnected(context)) { callback.done(new NoConnectivityException(), null); return; }

        if (user == null) { callback.done(new MethodAuthException(), null); return; }
        Call<InfoConfigAnura> call = service.getInfoConfigAnura(id_config, user.ps_token, user.id_usuario);
        call.enqueue(new Callback<InfoConfigAnura>() {
            @Override
            public void onResponse(Call<InfoConfigAnura> call, Response<InfoConfigAnura> response) {

                // A 401 is not treated differently here: any non-200 status, including a rejected
                // session, is reported as Error404Exception.
                if (response.code() != 200) callback.done(new Error404Exception(), null);
                else callback.done(null, response.body());
            }

            @Override
            public void onFailure(Call<InfoConfigAnura> call, Throwable t) {
                if (t != null) callback.done((Exception) t, null);
            }
        });
    }

    /* ****************************************************************************************************
     * TIPOS DE IDENTIFICACIÓN
     *****************************************************************************************************/

    public void getCountries(final ListCallback callback) {

        // Anonymous country list. The lookups below read a country's id_pais to fetch its
        // identification types.
        if (!Utils.isConnected(context)) { callback.done(new NoConnectivityException(), null); return; }

        Call<ArrayList<Country>> countriesCall = service.countries();
        countriesCall.enqueue(new Callback<ArrayList<Country>>() {
            @Override
            public void onResponse(Call<ArrayList<Country>> call, Response<ArrayList<Country>> response) {

                // Only 200 succeeds, and the list is passed on unchanged.
                if (response.code() != 200) callback.done(new Error404Exception(), null);
                else callback.done(null, response.body());
            }

            @Override
            public void onFailure(Call<ArrayList<Country>> call, Throwable t) {
                if (t != null) callback.done((Exception) t, null);
            }
        });
    }

    public void getIdentificationTypes(Country country, final ListCallback callback) {

        // Identification types for one country. country and its id_pais must be non-null. The id
        // is upper-cased before sending, so lower-case and upper-case codes produce the same
        // request.
        if (!Utils.isConnected(context)) { callback.done(new NoConnectivityException(), null); return; }

        // The request uses the default locale's upper-casing of the code.
        Call<ArrayList<IdentificationType>> identificationTypesCall = service.identificationTypes(country.id_pais.toUpperCase());
        identificationTypesCall.enqueue(new Callback<ArrayList<IdentificationType>>() {
            @Override
            public void onResponse(Call<ArrayList<IdentificationType>> call, Response<ArrayList<IdentificationType>> response) {

                if (response.code() != 200) callback.done(new Error404Exception(), null);
                else callback.done(null, response.body());
            }

            @Override
            public void onFailure(Call<ArrayList<IdentificationType>> call, Throwable t) {
                if (t != null) callback.done((Exception) t, null);
            }
        });
    }

    public void getIdentificationTypesAll(Country country, final ListCallback callback) {

        // Same lookup as getIdentificationTypes, but with a second argument fixed at 1 sent next
        // to the upper-cased country code. The result is the same list type.
        if (!Utils.isConnected(context)) { callback.done(new NoConnectivityException(), null); return; }

        Call<ArrayList<IdentificationType>> identificationTypesCall = service.identificationTypesAll(country.id_pais.toUpperCase(), 1);
        identificationTypesCall.enqueue(new Callback<ArrayList<IdentificationType>>() {
            @Override
            public void onResponse(Call<ArrayList<IdentificationType>> call, Response<ArrayList<IdentificationType>> response) {

                if (response.code() != 200) callback.done(new Error404Exception(), null);
                else callback.done(null, response.body());
            }

            @Override
            public void onFailure(Call<ArrayList<IdentificationType>> call, Throwable t) {
                if (t != null) callback.done((Exception) t, null);
            }
        });
    }

    /* ****************************************************************************************************
     * VIDEO
     *****************************************************************************************************/

    public void getHomeVideo(final ObjectCallback callback) {

        // Fetches the home video list and hands back only its first element, as a single object
        // through ObjectCallback.
        if (!Utils.isConnected(context)) { callback.done(new NoConnectivityException(), null); return; }

        Call<ArrayList<Video>> videoCall = service.homeVideo();
        videoCall.enqueue(new Callback<ArrayList<Video>>() {
            @Override
            public void onResponse(Call<ArrayList<Video>> call, Response<ArrayList<Video>> response) {

                if (response.code() != 200) callback.done(new Error404Exception(), null);
                else {
                    ArrayList<Video> videos = response.body();
                    // An empty or null list counts as Error404Exception even though the status was
                    // 200, so a successful callback never receives a null video.
                    if (videos == null || videos.isEmpty()) callback.done(new Error404Exception(), null);
                    else callback.done(null, videos.get(0));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Video>> call, Throwable t) {
                if (t != null) callback.done((Exception) t, null);
            }
        });
    }

    /* ****************************************************************************************************
     * PERSONAS ASOCIADAS
     *****************************************************************************************************/

    public void addPerson(final User user, final User person, Bitmap picture, final SimpleCallback callback) {

        // Registers a person associated with the user, optionally with a photo, by posting a
        // hand-built multipart form instead of going through Retrofit. On success the
        // SimpleCallback receives the parsed patientId, and failures come back as exceptions. Only
        // connectivity is checked, so user and person must be non-null.
        if (!Utils.isConnected(context)) { callback.done(new NoConnectivityException()); return; }

        RequestBody formBody;
        MultipartBody.Builder mpFormBody = new MultipartBody.Builder();
        mpFormBody.setType(MultipartBody.FORM);
        // The field names are the server's form keys. OkHttp's addFormDataPart fails on a null
        // value, so every person field listed here must be set, or an exception is thrown before
        // any request exists.
        mpFormBody.addFormDataPart("apellido", person.apellido)
                .addFormDataPart("nombre", person.nombre)
                .addFormDataPart("id_tipo_identificacion", String.valueOf(person.id_tipo_identificacion))
                .addFormDataPart("valor_identificacion", person.valor_identificacion)
                .addFormDataPart("id_pais", person.id_pais)
                .addFormDataPart("fecha_nacimiento", person.fecha_nacimiento)
                .addFormDataPart("sexo", person.sexo)
                .addFormDataPart("p_id_idioma", String.valueOf(person.id_idioma));

        // status is optional and is sent only when Utils.isValid accepts it.
        if(Utils.isValid(person.status))
            mpFormBody.addFormDataPart("status", person.status);

        if (picture != null) {
            try {

                // The bitmap is re-encoded to JPEG at quality 60 and written to a randomly named
                // file path built from the cache directory's path. Re-encoding bounds the upload
                // size whatever the source bitmap's format was.
                String filePath = context.getCacheDir().getAbsolutePath() + "file_" + Utils.getSecureRandom();
                FileOutputStream out = new FileOutputStream(filePath);
                picture.compress(Bitmap.CompressFormat.JPEG, 60, out);
                out.close();

                File photoFile = new File(filePath);
                // The server reads the photo from the contenido_adjunto part under a fixed file
                // name, declared as image/jpg to match the JPEG encoding above.
                mpFormBody.addFormDataPart("contenido_adjunto", "user_picture.jpg", RequestBody.create(MediaType.parse("image/jpg"), photoFile));

            } catch (Exception e) {
                // A failure while writing the image stops the upload. It is reported synchronously
                // on the calling thread, and no request is sent.
                callback.done(e);
                return;
            }
        }

        formBody = mpFormBody.build();

        Request.Builder requestBuilder = new Request.Builder();

        // Because this request bypasses Retrofit, the auth pair that other methods pass as service
        // parameters is appended to the URL's query string here.
        final String url = WS_ENDPOINT + "/ws/pte/personas-asociadas/agregar" + "?" +
                "psToken=" + user.ps_token + "&" +
                "psIdUsuario=" + user.id_usuario;

        requestBuilder.url(url);
        requestBuilder.post(formBody);

        Request request = requestBuilder.build();
        // The call is enqueued on the shared client. OkHttp runs these callbacks on its own worker
        // thread, not the main thread, so callers must switch threads before touching views.
        okhttp3.Call call = client().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                if (e != null) callback.done(e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {

                // The status handling mirrors the Retrofit methods: 401 for a rejected session,
                // and any other non-200 as Error404Exception.
                if (response.code() == 401) callback.done(new MethodAuthException());
                else if (response.code() != 200) callback.done(new Error404Exception());
                else {
                    // The body can be read as text only once. PatientAddedParser turns it into a
                    // result where state 1 means the person was created and patientId identifies
                    // them.
                    String responseBody = response.body().string();

                    PatientAdded patientAdded = PatientAddedParser.Parse(responseBody);
                    if (patientAdded.state == 1) {
                        callback.done(patientAdded.patientId);
                        return;
                    } else {
                        // A state other than 1 that carries a server message is reported as a
                        // plain Exception holding that message.
                        if (patientAdded.getMessage() != null)
                            callback.done(new Exception(patientAdded.getMessage()));
                    }
                }
            }
        });

    }

    /* ****************************************************************************************************
     * MASCOTAS ASOCIADAS
     *****************************************************************************************************/

    public void addPet(final User user, final Pet pet, Bitmap picture, final SimpleCallback callback) {

        // Same multipart flow as addPerson, but for a pet. Species id, breed and free-form extra
        // data replace the identity fields, the photo is named pet_picture.jpg, and the path
        // targets the pets endpoint. The response goes through the same PatientAddedParser, so the
        // new pet's id arrives as patientId.
        if (!Utils.isConnected(context)) { callback.done(new NoConnectivityException()); return; }

        RequestBody formBody;
        MultipartBody.Builder mpFormBody = new MultipartBody.Builder();
        mpFormBody.setType(MultipartBody.FORM);
        // Every pet text field here is required, including raza and otrosDatos, because OkHttp
        // throws on a null form value before the request is built.
        mpFormBody.addFormDataPart("nombre", pet.nombre)
                .addFormDataPart("fecha_nacimiento", pet.fecha_nacimiento)
                .addFormDataPart("sexo", pet.sexo)
                .addFormDataPart("id_especie", String.valueOf(pet.idEspecie))
                .addFormDataPart("raza", pet.raza)
                .addFormDataPart("otros_datos", pet.otrosDatos);
        // The optional photo gets the same JPEG quality 60 cache-file treatment as addPerson.
        if (picture != null) {
            try {

                String filePath = context.getCacheDir().getAbsolutePath() + "file_" + Utils.getSecureRandom();
                FileOutputStream out = new FileOutputStream(filePath);
                picture.compress(Bitmap.CompressFormat.JPEG, 60, out);
                out.close();

                File photoFile = new File(filePath);
                mpFormBody.addFormDataPart("contenido_adjunto", "pet_picture.jpg", RequestBody.create(MediaType.parse("image/jpg"), photoFile));

            } catch (Exception e) {
                callback.done(e);
                return;
            }
        }

        formBody = mpFormBody.build();

        Request.Builder requestBuilder = new Request.Builder();

        // The auth pair is appended to the query string exactly as in addPerson.
        final String url = WS_ENDPOINT + "/ws/pte/mascotas-asociadas/agregar" + "?" +
                "psToken=" + user.ps_token + "&" +
                "psIdUsuario=" + user.id_usuario;

        requestBuilder.url(url);
        requestBuilder.post(formBody);

        Request request = requestBuilder.build();
        okhttp3.Call call = client().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                if (e != null) callback.done(e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {

                if (response.code() == 401) callback.done(new MethodAuthException());
                else if (response.code() != 200) callback.done(new Error404Exception());
                else {
                    // The pet response is read once and parsed with the person parser, because
                    // both endpoints share the same reply shape.
                    String responseBody = response.body().string();

                    PatientAdded patientAdded = PatientAddedParser.Parse(responseBody);
                    if (patientAdded.state == 1) {
                        callback.done(patientAdded.patientId);
                        return;
                    } else {
                        if (patientAdded.getMessage() != null)
                            callback.done(new Exception(patientAdded.getMessage()));
                    }
                }
            }
        });
    }

    // Controller that calls the remote API for user signup and for queries about languages,
    // associated people, causes and health insurance.
    /**
     * Registrar el usuario
     * @param user objeto a guardar
     * @param image foto del usuario
     * @param brand
     * @param requestCallback
     */
    public void signup(final User user, Bitmap image, String brand,
                       String app_version,
                       String platform,
                       String platform_version,
                       String manufacturer,
                       String model,
                       String carrier,
                       PushUser push_user,
                       final ObjectCallback requestCallback) {
        // Registers a new user with a multipart form carrying identity, credentials, device
        // details and an optional photo. On success the callback receives the User parsed from the
        // response. brand is compared as text, so callers pass the numeric brand id as a string
        // such as "7".
        if (!Utils.isConnected(context)) {
            requestCallback.done(new NoConnectivityException(), null);
            return;
        }

        // Null device details become the same placeholder texts login uses.
        if (manufacturer == null) manufacturer = "Manufacturer Unknown";
        if (model == null) model = "Model Unknown";
        if (carrier == null) carrier = "Carrier Unknown";

        // The push identifiers default to empty strings. Unlike login, signup sends no firebase
        // token.
        String push_user_id = "";
        String push_registration_id = "";
        if (push_user != null) {
            if (push_user.userId != null) {
                push_user_id = push_user.userId;
            }
            if (push_user.registrationId != null) {
                push_registration_id = push_user.registrationId;
            }
        }

        // New multipart request builder
        MultipartBody.Builder multiBuilder = new MultipartBody.Builder();
        multiBuilder.setType(MultipartBody.FORM);
        // Set data
        multiBuilder.addFormDataPart("apellido", user.apellido)
                .addFormDataPart("nombre", user.nombre)
                .addFormDataPart("id_tipo_identificacion", String.valueOf(user.id_tipo_identificacion))
                .addFormDataPart("valor_identificacion", user.valor_identificacion)
                .addFormDataPart("id_pais", user.id_pais)
                .addFormDataPart("fecha_nacimiento", user.fecha_nacimiento)
                .addFormDataPart("forzar_reset_password", String.valueOf(user.forzar_reset_password))
                .addFormDataPart("sexo", user.sexo)
                .addFormDataPart("p_id_idioma", String.valueOf(user.id_idioma))
                .addFormDataPart("email", user.email)
                .addFormDataPart("password", user.getPass())
                .addFormDataPart("brand", brand)
                .addFormDataPart("app_version", app_version)
                .addFormDataPart("platform", platform)
                .addFormDataPart("platform_version", platform_version)
                .addFormDataPart("manufacturer", manufacturer)
                .addFormDataPart("model", model)
                .addFormDataPart("carrier", carrier)
                .addFormDataPart("push_user_id", push_user_id)
                .addFormDataPart("push_registration_id", push_registration_id);

        // Add custom data
        if (String.valueOf(1).equals(brand)) {
            // Only brand "1" adds the device language as tag_idioma.
            multiBuilder.addFormDataPart("tag_idioma", Utils.getMobileLanguage());
        }
        // Brands "7", "17" and "22" send the affiliate number as brand_id, and brand "19" sends
        // the phone number as telefono. Those User fields must be set for those brands, because a
        // null form value throws.
        if (String.valueOf(7).equals(brand) || String.valueOf(17).equals(brand) || String.valueOf(22).equals(brand)) {
            multiBuilder.addFormDataPart("brand_id", user.numeroAfiliado);
        }
        if (String.valueOf(19).equals(brand)) {
            multiBuilder.addFormDataPart("telefono", user.numero_telefono);
        }


        if (image != null) {
            try {
                // Get temp file to reduce size
                String tempName = "user_picture.jpg";
                // The photo follows the addPerson pattern: JPEG at quality 60, written to a
                // randomly named cache path, and sent as contenido_adjunto.
                String filePath = context.getCacheDir().getAbsolutePath() + "file_" + Utils.getSecureRandom();
                FileOutputStream fileOutputStream = new FileOutputStream(filePath);
                image.compress(Bitmap.CompressFormat.JPEG, 60, fileOutputStream);
                fileOutputStream.close();
                File file = new File(filePath);
                // add file to request
                multiBuilder.addFormDataPart("contenido_adjunto", tempName,
                        RequestBody.create(MediaType.parse("image/jpg"), file));
            } catch (Exception e) {
                // A failure writing the photo ends the signup with that exception and a null
                // result, before any network activity.
                requestCallback.done(e, null);
                return;
            }
        }


        // URL request
        Request.Builder builder = new Request.Builder();
        // Registration happens before any session exists, so unlike the other uploads no psToken
        // or psIdUsuario is appended.
        builder.url(WS_ENDPOINT + "/ws/usr/register-user");
        builder.post(multiBuilder.build());
        Request request = builder.build();
        client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                if (e != null) {
                    requestCallback.done(e, null);
                }
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // @todo hacer un control mas inteligente de estado
                if (response.code() != 200) {
                    // Every non-200 status, including 401, is reported as Error404Exception.
                    requestCallback.done(new Error404Exception(), null);
                    return;
                }

                // UserParser reads the body text. If it returns null, the HTTP reason phrase is
                // the only detail left for the SignupException.
                User parsed = UserParser.Parse(response.body().string());
                if (parsed == null) {
                    requestCallback.done(new SignupException(response.message()), null);
                    return;
                }

                // state 1 marks a created account, and the parsed User is returned. Any other
                // state passes the server's message into SignupException.
                if (parsed.state == 1) {
                    requestCallback.done(null, parsed);
                } else {
                    requestCallback.done(new SignupException(parsed.getMessage()), null);
                }
            }
        });
    }

    /**
     * Obtener todos los idiomas
     * @param requestCallback
     */
    public void getLanguages(final ListCallback requestCallback) {
        // Anonymous list of all languages. 401 is not distinguished, and every non-200 status
        // becomes Error404Exception.
        if (!Utils.isConnected(context)) {
            requestCallback.done(new NoConnectivityException(), null);
            return;
        }

        service.languages().enqueue(new Callback<ArrayList<Language>>() {
            @Override
            public void onResponse(Call<ArrayList<Language>> call, Response<ArrayList<Language>> response) {
                if (response.code() != 200) {
                    requestCallback.done(new Error404Exception(), null);
                    return;
                }

                requestCallback.done(null, response.body());
            }

            @Override
            public void onFailure(Call<ArrayList<Language>> call, Throwable t) {
                if (t != null) {
                    requestCallback.done((Exception) t, null);
                }
            }
        });
    }

    /**
     * Obtener el idioma disponible
     * @param ps_token
     * @param id_idioma
     * @param system_name
     * @param requestCallback
     */
    public void getAvailableLanguage(User ps_token, int id_idioma, String system_name, final ObjectCallback requestCallback) {
        // Asks whether a language id is available for a given system name. The User parameter is
        // used only for its ps_token and id_usuario, and no null check guards it, so it must be
        // non-null.
        if (!Utils.isConnected(context)) {
            requestCallback.done(new NoConnectivityException(), null);
            return;
        }

        service.patientAvailableLanguage(id_idioma, system_name, ps_token.ps_token, ps_token.id_usuario)
                .enqueue(new Callback<LanguageAvailable>() {
                    @Override
                    public void onResponse(Call<LanguageAvailable> call, Response<LanguageAvailable> response) {
                        // Only 200 yields the LanguageAvailable body. Everything else is
                        // Error404Exception.
                        if (response.code() != 200) {
                            requestCallback.done(new Error404Exception(), null);
                            return;
                        }

                        requestCallback.done(null, response.body());
                    }

                    @Override
                    public void onFailure(Call<LanguageAvailable> call, Throwable t) {
                        if (t != null) {
                            requestCallback.done((Exception) t, null);
                        }
                    }
                });
    }


    /**
     * Obtener el usuario asociado
     * @param token
     * @param requestCallback
     */
    public void getPeopleAssociated(final User token, final ListCallback requestCallback) {
        // Lists the people associated with the session account. Connectivity is checked before the
        // null session, so a caller with no session who is also offline sees
        // NoConnectivityException.
        if (!Utils.isConnected(context)) {
            requestCallback.done(new NoConnectivityException(), null);
            return;
        }

        if (token == null) {
            requestCallback.done(new MethodAuthException(), null);
            return;
        }

        service.associated(token.ps_token, token.id_usuario).enqueue(new Callback<ArrayList<User>>() {
            @Override
            public void onResponse(Call<ArrayList<User>> call, Response<ArrayList<User>> response) {
                // @todo hacer un control de usuario logueado en cada call method que lo requiera
                if (response.code() == 401) {
                    requestCallback.done(new MethodAuthException(), null);
                    return;
                }

                if (response.code() != 200) {
                    requestCallback.done(new Error404Exception(), null);
                    return;
                }

                requestCallback.done(null, response.body());
            }

            @Override
            public void onFailure(Call<ArrayList<User>> call, Throwable t) {
                if (t != null) {
                    requestCallback.done((Exception) t, null);
                }
            }
        });
    }

    /**
     * Same guard order and status mapping as getPeopleAssociated, but against the separate
     * getSimplePeopleAssociated endpoint. The result is again a list of User.
     */
    public void getSimplePeopleAssociated(final User token, final ListCallback requestCallback) {
        if (!Utils.isConnected(context)) {
            requestCallback.done(new NoConnectivityException(), null);
            return;
        }

        if (token == null) {
            requestCallback.done(new MethodAuthException(), null);
            return;
        }

        service.getSimplePeopleAssociated(token.ps_token, token.id_usuario).enqueue(new Callback<ArrayList<User>>() {
            @Override
            public void onResponse(Call<ArrayList<User>> call, Response<ArrayList<User>> response) {
                // @todo hacer un control de usuario logueado en cada call method que lo requiera
                if (response.code() == 401) {
                    requestCallback.done(new MethodAuthException(), null);
                    return;
                }

                if (response.code() != 200) {
                    requestCallback.done(new Error404Exception(), null);
                    return;
                }

                requestCallback.done(null, response.body());
            }

            @Override
            public void onFailure(Call<ArrayList<User>> call, Throwable t) {
                if (t != null) {
                    requestCallback.done((Exception) t, null);
                }
            }
        });
    }

    /**
     * Buscar el usuario asociado
     * @param token
     * @param value
     * @param requestCallback
     */
    public void findPeopleAssociated(final User token, String value, final ListCallback requestCallback) {
        // Searches the associated people by the free-text value, with the same guards and status
        // mapping as getPeopleAssociated.
        if (!Utils.isConnected(context)) {
            requestCallback.done(new NoConnectivityException(), null);
            return;
        }

        if (token == null) {
            requestCallback.done(new MethodAuthException(), null);
            return;
        }

        // value is sent unchanged; an empty or null filter is left for the server to interpret.
        service.findAssociated(token.ps_token, token.id_usuario, value).enqueue(new Callback<ArrayList<User>>() {
            @Override
            public void onResponse(Call<ArrayList<User>> call, Response<ArrayList<User>> response) {
                if (response.code() == 401) {
                    requestCallback.done(new MethodAuthException(), null);
                    return;
                }

                if (response.code() != 200) {
                    requestCallback.done(new Error404Exception(), null);
                    return;
                }

                requestCallback.done(null, response.body());
            }

            @Override
            public void onFailure(Call<ArrayList<User>> call, Throwable t) {
                if (t != null) {
                    requestCallback.done((Exception) t, null);
                }
            }
        });
    }

    /**
     * Lists the consultation causes for the consultation's specialty, filtered by value. A null
     * consultation, or one with specialtyId 0, is rejected with a plain Exception before any
     * request, because the lookup needs a specialty.
     */
    public void getCauses(Consultation consultation, User token, String value,
                          final ListCallback requestCallback) {
        if (!Utils.isConnected(context)) {
            requestCallback.done(new NoConnectivityException(), null);
            return;
        }

        if (token == null) {
            requestCallback.done(new MethodAuthException(), null);
            return;
        }

        if (consultation == null) {
            requestCallback.done(new Exception(), null);
            return;
        }

        if (consultation.specialtyId == 0) {
            requestCallback.done(new Exception(), null);
            return;
        }

        // Only the specialty id and the filter select the causes. The rest of the consultation is
        // not sent.
        service.causes(consultation.specialtyId, value, token.ps_token, token.id_usuario)
                .enqueue(new Callback<ArrayList<Cause>>() {
            @Override
            public void onResponse(Call<ArrayList<Cause>> call, Response<ArrayList<Cause>> response) {

                // @todo hacer un control de usuario logueado en cada call method que lo requiera
                if (response.code() == 401) {
                    requestCallback.done(new MethodAuthException(), null);
                    return;
                }

                if (response.code() != 200) {
                    requestCallback.done(new Error404Exception(), null);
                    return;
                }

                requestCallback.done(null, response.body());
            }

            @Override
            public void onFailure(Call<ArrayList<Cause>> call, Throwable t) {
                if (t != null) {
                    requestCallback.done((Exception) t, null);
                }
            }
        });
    }

    /**
     * Obtener las preguntas de la causa
     * @param token
     * @param consultation
     * @param value
     * @param requestCallback
     */
    public void getCauseQuestions(User token, Consultation consultation,
                                  String value, final ListCallback requestCallback) {
        // Questions for the cause chosen in the consultation. A null consultation yields
        // NullCauseException. A causeId of 0 is not rejected here and is sent as it is.
        if (!Utils.isConnected(context)) {
            requestCallback.done(new NoConnectivityException(), null);
            return;
        }

        if (token == null) {
            requestCallback.done(new MethodAuthException(), null);
            return;
        }

        if (consultation == null) {
            requestCallback.done(new NullCauseException(), null);
            return;
        }

        // The cause id comes from the consultation and the filter text from value. The results
        // feed the answers that addConsultation formats later.
        service.causeQuestions(consultation.causeId, value, token.ps_token, token.id_usuario)
                .enqueue(new Callback<ArrayList<CauseQuestion>>() {
            @Override
            public void onResponse(Call<ArrayList<CauseQuestion>> call, Response<ArrayList<CauseQuestion>> response) {
                if (response.code() == 401) {
                    requestCallback.done(new MethodAuthException(), null);
                    return;
                }

                if (response.code() != 200) {
                    requestCallback.done(new Error404Exception(), null);
                    return;
                }

                requestCallback.done(null, response.body());
            }

            @Override
            public void onFailure(Call<ArrayList<CauseQuestion>> call, Throwable t) {
                if (t != null) {
                    requestCallback.done((Exception) t, null);
                }
            }
        });
    }


    /**
     * Obtener las coberturas
     * @param person
     * @param token
     * @param requestCallback
     */
    public Call<ArrayList<HealthInsurance>> getHealthInsurance(User person, User token,
                                                               final ListCallback requestCallback) {
        // Health insurances of one person. Unlike its neighbours, it returns the enqueued Call so
        // the caller can cancel it. It returns null whenever it answered early with an error, so
        // callers must null-check before calling cancel.
        if (!Utils.isConnected(context)) {
            requestCallback.done(new NoConnectivityException(), null);
            return null;
        }

        if (token == null) {
            requestCallback.done(new MethodAuthException(), null);
            return null;
        }

        // person supplies id_persona, and token supplies the auth pair. person is not
        // null-checked.
        Call<ArrayList<HealthInsurance>> insurancesCall = service.insurances(person.id_persona, token.ps_token, token.id_usuario);
        insurancesCall.enqueue(new Callback<ArrayList<HealthInsurance>>() {
            @Override
            public void onResponse(Call<ArrayList<HealthInsurance>> call, Response<ArrayList<HealthInsurance>> response) {
                if (response.code() == 401) {
                    requestCallback.done(new MethodAuthException(), null);
                    return;
                }

                if (response.code() != 200) {
                    requestCallback.done(new Error404Exception(), null);
                    return;
                }

                requestCallback.done(null, response.body());
            }

            @Override
            public void onFailure(Call<ArrayList<HealthInsurance>> call, Throwable t) {
                if (t != null) {
                    requestCallback.done((Exception) t, null);
                }
            }
        });

        // The same Call that was enqueued is returned. Cancelling it makes Retrofit deliver
        // onFailure with a cancellation IOException.
        return insurancesCall;
    }


    /**
     *
     * @param token
     * @param consultation
     * @param healthInsurance
     * @param requestCallback
     */
    public void checkCoverage(User token, Consultation consultation, HealthInsurance healthInsurance,
                              final ObjectCallback requestCallback) {
        // Checks whether an insurance plan covers a consultation type and specialty. consultation
        // and healthInsurance must be non-null, and the callback receives a
        // CheckCoveragePlanResponse on 200.
        if (!Utils.isConnected(context)) {
            requestCallback.done(new NoConnectivityException(), null);
            return;
        }

        if (token == null) {
            requestCallback.done(new MethodAuthException(), null);
            return;
        }

        // The plan is identified by healthInsurance.planId, not by the insurance's own id.
        service.checkCoverage(consultation.type, healthInsurance.planId,
                consultation.specialtyId, token.ps_token, token.id_usuario)
                .enqueue(new Callback<CheckCoveragePlanResponse>() {
                    @Override
                    public void onResponse(Call<CheckCoveragePlanResponse> call, Response<CheckCoveragePlanResponse> response) {
                        if (response.code() == 401) {
                            requestCallback.done(new MethodAuthException(), null);
                            return;
                        }

                        if (response.code() != 200) {
                            requestCallback.done(new Error404Exception(), null);
                            return;
                        }

                        requestCallback.done(null, response.body());
                    }

                    @Override
                    public void onFailure(Call<CheckCoveragePlanResponse> call, Throwable t) {
                        if (t != null) {
                            requestCallback.done((Exception) t, null);
                        }
                    }
                });
    }

    /**
     * @param idPerson
     * @param token
     * @param consultation
     * @param requestCallback
     */
    public void getAffiliatedValue(User idPerson, User token, Consultation consultation,
                                   final ObjectCallback requestCallback) {
        // Looks up the cost for a person's identification value, specialty and consultation type.
        // The affiliatedValues call takes id_usuario before ps_token, the reverse of getCauses and
        // many other calls here.
        if (!Utils.isConnected(context)) {
            requestCallback.done(new NoConnectivityException(), null);
            return;
        }

        if (token == null) {
            requestCallback.done(new MethodAuthException(), null);
            return;
        }

        service.affiliatedValues(idPerson.valor_identificacion,
                consultation.specialtyId, consultation.type, token.id_usuario, token.ps_token)
                .enqueue(new Callback<Cost>() {
                    @Override
                    public void onResponse(Call<Cost> call, Response<Cost> response) {
                        if (response.code() == 401) {
                            requestCallback.done(new MethodAuthException(), null);
                            return;
                        }

                        if (response.code() != 200) {
                            requestCallback.done(new Error404Exception(), null);
                            return;
                        }

                        // A 200 whose Cost has state 0 is still a failure and becomes
                        // StateException. Only a non-zero state delivers the Cost.
                        if (response.body().state == 0) {
                            requestCallback.done(new StateException(), null);
                            return;
                        }

                        requestCallback.done(null, response.body());
                    }

                    @Override
                    public void onFailure(Call<Cost> call, Throwable t) {
                        if (t != null) {
                            requestCallback.done((Exception) t, null);
                        }
                    }
                });
    }

    /**
     * Catalog of insurance types for a session user. Here the null-user check comes before the
     * connectivity check, the opposite order from getPeopleAssociated.
     */
    public void getInsuranceTypes(User token, final ListCallback requestCallback) {
        if (token == null) {
            requestCallback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            requestCallback.done(new NoConnectivityException(), null);
            return;
        }

        // The response list is passed on unchanged after the usual 401 and non-200 checks.
        service.insurancesTypes(token.ps_token, token.id_usuario).enqueue(new Callback<ArrayList<InsuranceType>>() {
            @Override
            public void onResponse(Call<ArrayList<InsuranceType>> call, Response<ArrayList<InsuranceType>> response) {
                if (response.code() == 401) {
                    requestCallback.done(new MethodAuthException(), null);
                    return;
                }

                if (response.code() != 200) {
                    requestCallback.done(new Error404Exception(), null);
                    return;
                }

                requestCallback.done(null, response.body());
            }

            @Override
            public void onFailure(Call<ArrayList<InsuranceType>> call, Throwable t) {
                if (t != null) {
                    requestCallback.done((Exception) t, null);
                }
            }
        });
    }

    /**
     * Obtener todas las coberturas que está asociado el paciente
     * @param token
     * @param requestCallback
     */
    public void getInsurances(User token, final ListCallback requestCallback) {
        // All insurances attached to the session's patient. The person is implied by the auth
        // pair, unlike getHealthInsurance, which names the person explicitly.
        if (token == null) {
            requestCallback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            requestCallback.done(new NoConnectivityException(), null);
            return;
        }

        service.getInsurances(token.ps_token, token.id_usuario).enqueue(new Callback<ArrayList<HealthInsurance>>() {
            @Override
            public void onResponse(Call<ArrayList<HealthInsurance>> call, Response<ArrayList<HealthInsurance>> response) {
                if (response.code() == 401) {
                    requestCallback.done(new MethodAuthException(), null);
                    return;
                }

                if (response.code() != 200) {
                    requestCallback.done(new Error404Exception(), null);
                    return;
                }

                requestCallback.done(null, response.body());
            }

            @Override
            public void onFailure(Call<ArrayList<HealthInsurance>> call, Throwable t) {
                if (t != null) {
                    requestCallback.done((Exception) t, null);
                }
            }
        });
    }

    /**
     * Plans of one insurance, selected by healthInsurance.id. healthInsurance must be non-null,
     * since only the token is checked.
     */
    public void getHealthPlans(User token, HealthInsurance healthInsurance, final ListCallback requestCallback) {
        if (token == null) {
            requestCallback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            requestCallback.done(new NoConnectivityException(), null);
            return;
        }

        service.insurancesPlans(healthInsurance.id, token.ps_token, token.id_usuario)
                .enqueue(new Callback<ArrayList<HealthInsurancePlan>>() {
                    @Override
                    public void onResponse(Call<ArrayList<HealthInsurancePlan>> call, Response<ArrayList<HealthInsurancePlan>> response) {
                        if (response.code() == 401) {
                            requestCallback.done(new MethodAuthException(), null);
                            return;
                        }

                        if (response.code() != 200) {
                            requestCallback.done(new Error404Exception(), null);
                            return;
                        }

                        requestCallback.done(null, response.body());
                    }

                    @Override
                    public void onFailure(Call<ArrayList<HealthInsurancePlan>> call, Throwable t) {
                        if (t != null) {
                            requestCallback.done((Exception) t, null);
                        }
                    }
                });
    }

    /**
     * Catalog of insurance situations. Their ids are what addHealthInsurance reads from
     * PersonInsurance.situation.
     */
    public void getInsuranceSituations(User token, final ListCallback requestCallback) {
        if (token == null) {
            requestCallback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            requestCallback.done(new NoConnectivityException(), null);
            return;
        }

        service.insuranceSituation(token.ps_token, token.id_usuario).enqueue(new Callback<ArrayList<HealthInsuranceSituation>>() {
            @Override
            public void onResponse(Call<ArrayList<HealthInsuranceSituation>> call, Response<ArrayList<HealthInsuranceSituation>> response) {
                if (response.code() == 401) {
                    requestCallback.done(new MethodAuthException(), null);
                    return;
                }

                if (response.code() != 200) {
                    requestCallback.done(new Error404Exception(), null);
                    return;
                }

                requestCallback.done(null, response.body());
            }

            @Override
            public void onFailure(Call<ArrayList<HealthInsuranceSituation>> call, Throwable t) {
                if (t != null) {
                    requestCallback.done((Exception) t, null);
                }
            }
        });
    }

    /**
     * Catalog of affiliation types. Their ids are what addHealthInsurance reads from
     * PersonInsurance.affiliationType.
     */
    public void getAffiliationTypes(User token, final ListCallback requestCallback) {
        if (token == null) {
            requestCallback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            requestCallback.done(new NoConnectivityException(), null);
            return;
        }

        service.insuranceAfilitation(token.ps_token, token.id_usuario).enqueue(new Callback<ArrayList<AffiliationType>>() {
            @Override
            public void onResponse(Call<ArrayList<AffiliationType>> call, Response<ArrayList<AffiliationType>> response) {
                if (response.code() == 401) {
                    requestCallback.done(new MethodAuthException(), null);
                    return;
                }

                if (response.code() != 200) {
                    requestCallback.done(new Error404Exception(), null);
                    return;
                }

                requestCallback.done(null, response.body());
            }

            @Override
            public void onFailure(Call<ArrayList<AffiliationType>> call, Throwable t) {
                if (t != null) {
                    requestCallback.done((Exception) t, null);
                }
            }
        });
    }

    /**
     * Agregar nueva cobertura
     * @param token
     * @param personInsurance cobertura
     * @param requestCallback
     */
    public void addHealthInsurance(User token, PersonInsurance personInsurance,
                                   final ar.com.dorravan.doc24commons.interfaces.Callback requestCallback) {
        // Attaches an insurance to a person. Every nested part of personInsurance (person,
        // healthInsurance, plan, situation and affiliationType) must be non-null, because their
        // ids are read directly. StateService handles the State reply and reports through the
        // plain Callback.
        if (token == null) {
            requestCallback.done(new MethodAuthException());
            return;
        }

        if (!Utils.isConnected(context)) {
            requestCallback.done(new NoConnectivityException());
            return;
        }

        // The argument order is person, insurance, affiliate number, plan, situation and
        // affiliation type, followed by the auth pair.
        service.addHealthInsurance(personInsurance.person.id_persona,
                personInsurance.healthInsurance.id,
                personInsurance.affiliateNumber,
                personInsurance.plan.id,
                personInsurance.situation.id,
                personInsurance.affiliationType.id,
                token.ps_token,
                token.id_usuario).enqueue(new StateService(requestCallback));

    }

    // region Pacient Data
    public void getPersonInfo(User current, final User user, final ListCallback callback) {
        // Clinical info records for a person. current supplies the auth pair and user only
        // supplies id_persona, so the two may differ. Only current is null-checked.
        if (current == null) {
            callback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

        Call<ArrayList<PersonInfo>> call = service.personInfo(user.id_persona, current.ps_token, current.id_usuario);
        call.enqueue(new Callback<ArrayList<PersonInfo>>() {
            @Override
            public void onResponse(Call<ArrayList<PersonInfo>> call, Response<ArrayList<PersonInfo>> response) {
                // The status code is read once and compared twice: 401 is an auth failure, and
                // everything else other than 200 is Error404Exception.
                int code = response.code();
                if (code == 401) {
                    callback.done(new MethodAuthException(), null);
                    return;
                }

                if (code != 200) {
                    callback.done(new Error404Exception(), null);
                    return;
                }

                callback.done(null, response.body());
            }

            @Override
            public void onFailure(Call<ArrayList<PersonInfo>> call, Throwable t) {
                if (t != null) {
                    callback.done((Exception) t, null);
                }
            }
        });
    }

    /**
     * Same shape as getPersonInfo, against the getFullPersonInfo endpoint. The result is again a
     * list of PersonInfo.
     */
    public void getFullPersonInfo(User current, final User user, final ListCallback callback) {
        if (current == null) {
            callback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

        Call<ArrayList<PersonInfo>> call = service.getFullPersonInfo(user.id_persona, current.ps_token, current.id_usuario);
        call.enqueue(new Callback<ArrayList<PersonInfo>>() {
            @Override
            public void onResponse(Call<ArrayList<PersonInfo>> call, Response<ArrayList<PersonInfo>> response) {
                int code = response.code();
                if (code == 401) {
                    callback.done(new MethodAuthException(), null);
                    return;
                }

                if (code != 200) {
                    callback.done(new Error404Exception(), null);
                    return;
                }

                callback.done(null, response.body());
            }

            @Override
            public void onFailure(Call<ArrayList<PersonInfo>> call, Throwable t) {
                if (t != null) {
                    callback.done((Exception) t, null);
                }
            }
        });
    }
    // endregion

    // region Image Studies

    /**
     * Allows to get the image studies of the specified user
     *
     * @param current  Current working user
     * @param user     User which studies we want to obtain
     * @param callback Callback to be executed on operation completed
     */
    public void getImageStudies(User current, final User user, final ListCallback callback) {
        // Only current is null-checked. user must be non-null, since its id_persona is read
        // directly.
        if (current == null) {
            callback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }


        // The Study list comes from the image-studies endpoint for user's person, authorized by
        // current.
        Call<ArrayList<Study>> call = service.getImageStudies(user.id_persona, current.ps_token, current.id_usuario);
        call.enqueue(new Callback<ArrayList<Study>>() {
            @Override
            public void onResponse(Call<ArrayList<Study>> call, Response<ArrayList<Study>> response) {
                int code = response.code();
                if (code == 401) {
                    callback.done(new MethodAuthException(), null);
                    return;
                }

                if (code != 200) {
                    callback.done(new Error404Exception(), null);
                    return;
                }

                callback.done(null, response.body());
            }

            @Override
            public void onFailure(Call<ArrayList<Study>> call, Throwable t) {
                if (t != null) {
                    callback.done((Exception) t, null);
                }
            }
        });
    }
    // endregion

    // region Laboratory Studies

    /**
     * Allows to get the laboratory studies of the specified user
     *
     * @param current  Current working user
     * @param user     User which studies we want to obtain
     * @param callback Callback to be executed on operation completed
     */
    public void getLabStudies(User current, final User user, final ListCallback callback) {
        // Same guards as getImageStudies. The Study list comes from the laboratory endpoint
        // instead.
        if (current == null) {
            callback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // current authorizes, and user selects whose laboratory studies are returned.
        Call<ArrayList<Study>> call = service.getLabStudies(user.id_persona, current.ps_token, current.id_usuario);
        call.enqueue(new Callback<ArrayList<Study>>() {
            @Override
            public void onResponse(Call<ArrayList<Study>> call, Response<ArrayList<Study>> response) {
                int code = response.code();
                if (code == 401) {
                    callback.done(new MethodAuthException(), null);
                    return;
                }

                if (code != 200) {
                    callback.done(new Error404Exception(), null);
                    return;
                }

                callback.done(null, response.body());
            }

            @Override
            public void onFailure(Call<ArrayList<Study>> call, Throwable t) {
                if (t != null) {
                    callback.done((Exception) t, null);
                }
            }
        });
    }

    /**
     * Allows to get the general studies of the specified user
     *
     * @param current  Current working user
     * @param user     User which studies we want to obtain
     * @param callback Callback to be executed on operation completed
     */
    public void getOtherStudies(User current, final User user, final ListCallback callback) {
        // Same guards and mapping as getImageStudies, for the studies that are neither image nor
        // laboratory.
        if (current == null) {
            callback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

        Call<ArrayList<Study>> call = service.getOtherStudies(user.id_persona, current.ps_token, current.id_usuario);
        call.enqueue(new Callback<ArrayList<Study>>() {
            @Override
            public void onResponse(Call<ArrayList<Study>> call, Response<ArrayList<Study>> response) {
                int code = response.code();
                if (code == 401) {
                    callback.done(new MethodAuthException(), null);
                    return;
                }

                if (code != 200) {
                    callback.done(new Error404Exception(), null);
                    return;
                }

                callback.done(null, response.body());
            }

            @Override
            public void onFailure(Call<ArrayList<Study>> call, Throwable t) {
                if (t != null) {
                    callback.done((Exception) t, null);
                }
            }
        });
    }
    // endregion

    // region Consultations History (List)
    public void getConsultationsHistory(User current, final User user, final ListCallback callback) {
        // History of consultations for user's person, delivered as a list of PatientConsultations.
        if (current == null) {
            callback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // Authorization comes from current, and the person comes from user, matching the study
        // lookups.
        Call<ArrayList<PatientConsultations>> call = service.getConsultationsHistory(user.id_persona, current.ps_token, current.id_usuario);
        call.enqueue(new Callback<ArrayList<PatientConsultations>>() {
            @Override
            public void onResponse(Call<ArrayList<PatientConsultations>> call, Response<ArrayList<PatientConsultations>> response) {
                int code = response.code();
                if (code == 401) {
                    callback.done(new MethodAuthException(), null);
                    return;
                }

                if (code != 200) {
                    callback.done(new Error404Exception(), null);
                    return;
                }

                callback.done(null, response.body());
            }

            @Override
            public void onFailure(Call<ArrayList<PatientConsultations>> call, Throwable t) {
                if (t != null) {
                    callback.done((Exception) t, null);
                }
            }
        });
    }
    // endregion

    // region Previous Consultations (Object)
    public void getPreviousConsultations(User current, final User user, final ObjectCallback callback) {
        // Returns a single PatientConsultations object rather than a list, so it reports through
        // ObjectCallback.
        if (current == null) {
            callback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

        Call<PatientConsultations> call = service.getPreviousConsultations(user.id_persona, current.ps_token, current.id_usuario);
        call.enqueue(new Callback<PatientConsultations>() {
            @Override
            public void onResponse(Call<PatientConsultations> call, Response<PatientConsultations> response) {
                int code = response.code();
                if (code == 401) {
                    callback.done(new MethodAuthException(), null);
                    return;
                }

                if (code != 200) {
                    callback.done(new Error404Exception(), null);
                    return;
                }

                callback.done(null, response.body());
            }

            @Override
            public void onFailure(Call<PatientConsultations> call, Throwable t) {
                if (t != null) {
                    callback.done((Exception) t, null);
                }
            }
        });
    }
    // endregion

    // region Consultation Detail
    public void getConsultationDetail(User current, int consultationId, final ObjectCallback callback) {
        // Detail of one consultation by id. consultationId is sent as given, without a check for 0
        // or negative values.
        if (current == null) {
            callback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

        Call<ConsultationDetail> call = service.getConsultationDetail(consultationId, current.ps_token, current.id_usuario);
        call.enqueue(new Callback<ConsultationDetail>() {
            @Override
            public void onResponse(Call<ConsultationDetail> call, Response<ConsultationDetail> response) {
                int code = response.code();
                if (code == 401) {
                    callback.done(new MethodAuthException(), null);
                    return;
                }

                if (code != 200) {
                    callback.done(new Error404Exception(), null);
                    return;
                }

                callback.done(null, response.body());
            }

            @Override
            public void onFailure(Call<ConsultationDetail> call, Throwable t) {
                if (t != null) {
                    callback.done((Exception) t, null);
                }
            }
        });
    }
    // endregion

    // region Image Upload

    /**
     * Inserts an image study into the server (with the info needed for it)
     *
     * @param current Current working user
     * @param user    User which studies we want to upload
     * @param study   Study to be inserted
     * @param bitmap  Bitmap of the image to be inserted
     * @return Call object of the web request
     */
    public okhttp3.Call insertImageStudy(User current, User user, Study study, final Bitmap bitmap, File attachmentFile, String genericFileMimeType, final ar.com.dorravan.doc24commons.interfaces.Callback callback) {
        // Uploads a study with either a bitmap, re-encoded to PNG, or an arbitrary file with its
        // own MIME type. With neither, only the description, date and person id are sent. Returns
        // the OkHttp Call for cancellation, or null when it answered early. Only connectivity is
        // checked, so current, user and study must be non-null.
        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException());
            return null;
        }

        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        multipartBuilder.addFormDataPart("detalle", study.description);
        multipartBuilder.addFormDataPart("fecha_practica", study.date);
        multipartBuilder.addFormDataPart("id_persona", String.valueOf(user.id_persona));
        // When both are present the bitmap wins, and attachmentFile is ignored.
        if (bitmap != null) {//case for binary pictures
            File outputFile;
            try {
                String filePath = context.getCacheDir().getAbsolutePath() + "file_" + Utils.getSecureRandom();
                FileOutputStream fileOutputStream = new FileOutputStream(filePath);
                // PNG is lossless, so Android ignores the quality value 60 for this format and the
                // file keeps full fidelity.
                bitmap.compress(Bitmap.CompressFormat.PNG, 60, fileOutputStream);
                fileOutputStream.close();
                outputFile = new File(filePath);
                multipartBuilder.addFormDataPart("contenido_adjunto", "study_picture.png", RequestBody.create(MediaType.parse("image/png"), outputFile));
            } catch (Exception ex) {
                callback.done(ex);
                return null;
            }
        } else if (attachmentFile != null) {//case for other types of files
            // genericFileMimeType should be a valid MIME string. OkHttp's MediaType.parse returns
            // null for an unparsable one, and the part is then sent without a content type.
            multipartBuilder.addFormDataPart("contenido_adjunto", attachmentFile.getName(), RequestBody.create(MediaType.parse(genericFileMimeType), attachmentFile));
        }

        String url = WS_ENDPOINT;
        // The endpoint depends on study.type: 4 posts to the laboratory path, 5 to images and 6 to
        // other studies.
        switch (study.type) {
            case 4: //Lab Studies
                url += "/ws/pte/insertar-phr-upload-laboratorio";
                break;
            case 5: //Image Studies
                url += "/ws/pte/insertar-phr-upload-imagenes";
                break;
            case 6: //Other Studies
                url += "/ws/pte/insertar-phr-upload-otros";
                break;
        }

        // current, not user, authorizes the upload. Its auth pair is appended after the path, as
        // in the other manual uploads.
        url = url + "?psToken=" + current.ps_token + "&psIdUsuario=" + current.id_usuario;

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.post(multipartBuilder.build());

        // This is the Call that gets returned. OkHttp delivers its callbacks on a worker thread.
        okhttp3.Call call = client().newCall(requestBuilder.build());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                if (e != null) callback.done(e);
            }

            @Override
            public void onResponse(okhttp3.Call call, final okhttp3.Response response) throws IOException {
                if (response.code() == 401) {//Not authenticated
                    callback.done(new MethodAuthException());
                    return;
                }

                if (response.code() != 200) {
                    callback.done(new Error404Exception());
                    return;
                }

                // StateParser reads the JSON status. state 1 completes with a null exception, and
                // anything else becomes an Exception carrying the server message.
                State state = StateParser.Parse(response.body().string());
                if (state.state == 1) {
                    callback.done(null);
                } else {
                    callback.done(new Exception(state.getMessage()));
                }
            }
        });

        return call;
    }

    // endregion

    // region Specialties

    /**
     * Allows to get all the specialties
     *
     * @param current  Current working user
     * @param filter   Filter net
     * @param callback Callback to be executed on operation completed
     */
    public void getSpontaneousSpecialties(User current, String filter, final ListCallback callback) {
        // Specialties from the spontaneousSpecialties endpoint, filtered by text. filter is passed
        // through as given, and no language is sent.
        if (current == null) {
            callback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

        Call<ArrayList<Specialty>> call = service.spontaneousSpecialties(filter, current.ps_token, current.id_usuario);
        call.enqueue(new Callback<ArrayList<Specialty>>() {
            @Override
            public void onResponse(Call<ArrayList<Specialty>> call, Response<ArrayList<Specialty>> response) {
                int code = response.code();
                if (code == 401) {
                    callback.done(new MethodAuthException(), null);
                    return;
                }

                if (code != 200) {
                    callback.done(new Error404Exception(), null);
                    return;
                }

                callback.done(null, response.body());
            }

            @Override
            public void onFailure(Call<ArrayList<Specialty>> call, Throwable t) {
                if (t != null) {
                    callback.done((Exception) t, null);
                }
            }
        });
    }

    /**
     * Allows to get all the specialties
     *
     * @param current  Current working user
     * @param filter   Filter net
     * @param language Language to be used
     * @param callback Callback to be executed on operation completed
     */
    public void getSpecialties(User current, String filter, String language, final ListCallback callback) {
        if (current == null) {
            callback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // An empty or invalid language falls back to the device language from Utils before the
        // request is built.
        if (!Utils.isValid(language))
            language = Utils.getMobileLanguage();

        Call<ArrayList<Specialty>> call = service.specialties(filter, language, current.ps_token, current.id_usuario);
        call.enqueue(new Callback<ArrayList<Specialty>>() {
            @Override
            public void onResponse(Call<ArrayList<Specialty>> call, Response<ArrayList<Specialty>> response) {
                int code = response.code();
                if (code == 401) {
                    callback.done(new MethodAuthException(), null);
                    return;
                }

                if (code != 200) {
                    callback.done(new Error404Exception(), null);
                    return;
                }

                callback.done(null, response.body());
            }

            @Override
            public void onFailure(Call<ArrayList<Specialty>> call, Throwable t) {
                if (t != null) {
                    callback.done((Exception) t, null);
                }
            }
        });
    }
    // endregion

    // region Pacient Info
    public void updatePacientInfo(User current, User user, PersonInfo data, final ObjectCallback callback) {
        // Saves the allergy, disease and medication answers in data for user's person. Each topic
        // is sent as a flag followed by its text. The State body is returned as it is, so callers
        // must inspect its state themselves.
        if (current == null) {
            callback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

        Call<State> call = service.updatePacientInfo(
                user.id_persona,
                data.hasAlergies,
                data.alergies,
                data.hasDeseases,
                data.deseases,
                data.hasMedication,
                data.medication,
                current.ps_token,
                current.id_usuario);

        call.enqueue(new Callback<State>() {
            @Override
            public void onResponse(Call<State> call, Response<State> response) {
                int code = response.code();
                if (code == 401) {
                    callback.done(new MethodAuthException(), null);
                    return;
                }

                if (code != 200) {
                    callback.done(new Error404Exception(), null);
                    return;
                }

                callback.done(null, response.body());
            }

            @Override
            public void onFailure(Call<State> call, Throwable t) {
                if (t != null) {
                    callback.done((Exception) t, null);
                }
            }
        });
    }
    // endregion

    // region Affiliates
    /**
     * Check if the specified health insurance allows a direct consultation service
     *
     * @param current   Active user
     * @param insurance Health insurance to be checked
     * @param callback  Callback to be executed on operation completed
     */
    public void checkInsuranceAgreement(User current, HealthInsurance insurance, final ObjectCallback callback) {
        // The body is a bare JSON boolean. On 200 the Boolean is handed to the callback unchanged,
        // and it may be true or false.
        if (current == null) {
            callback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // The agreement is looked up by insurance.id, so insurance must be non-null.
        Call<Boolean> call = service.checkInsuranceAgreement(insurance.id, current.ps_token, current.id_usuario);
        call.enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                int code = response.code();
                if (code == 401) {
                    callback.done(new MethodAuthException(), null);
                    return;
                }

                if (code != 200) {
                    callback.done(new Error404Exception(), null);
                    return;
                }

                callback.done(null, response.body());
            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                if (t != null) {
                    callback.done((Exception) t, null);
                }
            }
        });
    }

    /**
     * Verify if there's a free consultation available for the user
     *
     * @param currentUser User to be verified (current user)
     */
    public void checkFreeConsultation(User currentUser, final ObjectCallback callback) {
        // Returns whether a free consultation is available, as a Boolean body. Only the auth pair
        // is sent.
        if (currentUser == null) {
            callback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

        Call<Boolean> call = service.checkFreeConsultation(currentUser.ps_token, currentUser.id_usuario);
        call.enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                int code = response.code();
                if (code == 401) {
                    callback.done(new MethodAuthException(), null);
                    return;
                }

                if (code != 200) {
                    callback.done(new Error404Exception(), null);
                    return;
                }

                callback.done(null, response.body());
            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                if (t != null) {
                    callback.done((Exception) t, null);
                }
            }
        });
    }

    /**
     * Indicates that a free consultation has been used
     *
     * @param currentUser Current user
     * @param insurance   Selected insurance
     * @param callback    Callback to be executed once the operation is completed
     */
    public void useFreeConsultation(User currentUser, HealthInsurance insurance, ar.com.dorravan.doc24commons.interfaces.Callback callback) {
        // Marks a free consultation as used for the given insurance. insurance must be non-null.
        // StateService turns the State reply into the plain callback.
        if (currentUser == null) {
            callback.done(new MethodAuthException());
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException());
            return;
        }

        service.useFreeConsultation(insurance.id, currentUser.ps_token, currentUser.id_usuario)
                .enqueue(new StateService(callback));
    }
    //endregion

    // region Medical Consultation
    public void addConsultation(User current, Consultation consultation, String consultationLanguageTag, final ObjectCallback callback) {
        // Creates a medical consultation. It builds the optional cost and cause fields, then picks
        // one of three service calls: the voucher call when paymentType is "V", the extended call
        // when assistCardInfo is set, and the standard call otherwise. Success needs a JSON object
        // whose estado is not 0; a missing estado counts as failure.
        if (current == null) {
            callback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

        String cost = null;
        // A consultationCost of -1 means no cost and is sent as null. Any other value, including
        // 0, is sent as its decimal text, so 150 becomes "150".
        if (consultation.consultationCost != -1) {
            cost = String.valueOf(consultation.consultationCost);
        }

        String causeId = null;
        String causeQuestions = null;
        String causeComment = null;
        // Cause data is sent only when a cause was chosen, meaning causeId is not 0. Otherwise all
        // three cause fields stay null.
        if (consultation.causeId != 0) {
            // The questions list must be non-null whenever a cause is set, because its size is
            // read directly.
            ArrayList<CauseQuestion> questions = consultation.getQuestions();
            String[] finalQuestions = new String[questions.size()];
            for (int i = 0; i < questions.size(); i++) {
                CauseQuestion question = questions.get(i);
                // Each answered question is formatted with the consultation_question_post string
                // resource from its id and answer. With questions 5 and 7, the final value is the
                // piece built from 5, then &, then the piece built from 7.
                finalQuestions[i] = String.format(context.getResources().getString(R.string.consultation_question_post), question.id, question.answer);
            }

            causeId = String.valueOf(consultation.causeId);
            causeComment = consultation.causeComment;
            // Utils.Join concatenates the formatted pieces with & between them. A single question
            // yields its piece alone, with no separator.
            causeQuestions = Utils.Join(finalQuestions, "&");
        }

        // paymentType must be non-null. "V" selects the voucher call, which sends the voucher code
        // and no payment type, cost, questions or comment.
        if (consultation.paymentType.equals("V")) {//case for voucher based consultation
            Call<JsonElement> call = service.addVoucherConsultation(
                    consultation.pacientId,
                    Doc24Constants.Mock.DEFAULT_CLINIC,
                    causeId,
                    consultation.specialtyId,
                    consultation.voucher,
                    "M",
                    current.ps_token,
                    current.id_usuario
            );

            call.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    int code = response.code();
                    if (code == 401) {
                        callback.done(new MethodAuthException(), null);
                        return;
                    }

                    if (code != 200) {
                        callback.done(new Error404Exception(), null);
                        return;
                    }

                    JsonElement mainObj = response.body();
                    // Success requires an estado key. estado 0 is a rejection, reported here as
                    // NullConsultationException, and any other estado passes the raw JsonElement
                    // to the caller, who reads the new consultation from it.
                    if (mainObj.getAsJsonObject().has("estado")) {
                        Gson gson = new Gson();
                        // The JSON is re-serialized and parsed into State only to read estado. The
                        // caller still receives the original JsonElement.
                        State state = gson.fromJson(mainObj.toString(), State.class);
                        if (state.state == 0) {
                            callback.done(new NullConsultationException(), null);
                        } else {
                            callback.done(null, response.body());
                        }
                    } else {
                        callback.done(new NullConsultationException(), null);
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    if (t != null) {
                        callback.done((Exception) t, null);
                    }
                }
            });
        } else {
            Call<JsonElement> call;
            // assistCardInfo selects the extended form, which also sends the country and
            // translator flag. It uses the language tag already stored on the consultation, so the
            // consultationLanguageTag argument is ignored on this path.
            if (consultation.assistCardInfo != null) {
                call = service.addConsultation(
                    consultation.pacientId,
                    Doc24Constants.Mock.DEFAULT_CLINIC,
                    consultation.paymentType,
                    consultation.paymentTypeId,
                    causeId,
                    causeQuestions,
                    causeComment,
                    cost,
                    consultation.specialtyId,
                    consultation.idCountry,
                    consultation.assistCardInfo,
                    "M",
                    consultation.consultationLanguageTag,
                    consultation.translatorRequired,
                    current.ps_token,
                    current.id_usuario
                );
            } else {
                // On the standard path the argument overwrites the consultation's language tag
                // before sending, so the caller's Consultation object is modified.
                consultation.consultationLanguageTag = consultationLanguageTag;

                // The standard form adds consultation.affiliate in front and leaves out the
                // country, assistCardInfo and the translator flag.
                call = service.addConsultation(
                    consultation.affiliate,
                    consultation.pacientId,
                    Doc24Constants.Mock.DEFAULT_CLINIC,
                    consultation.paymentType,
                    consultation.paymentTypeId,
                    causeId,
                    causeQuestions,
                    causeComment,
                    cost,
                    consultation.specialtyId,
                    "M",
                    consultation.consultationLanguageTag,
                    current.ps_token,
                    current.id_usuario
                );
            }

            call.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    int code = response.code();
                    if (code == 401) {
                        callback.done(new MethodAuthException(), null);
                        return;
                    }

                    if (code != 200) {
                        callback.done(new Error404Exception(), null);
                        return;
                    }

                    JsonElement mainObj = response.body();
                    if (mainObj.getAsJsonObject().has("estado")) {
                        Gson gson = new Gson();
                        State state = gson.fromJson(mainObj.toString(), State.class);
                        if (state.state == 0) {
                            // A rejection on the non-voucher paths carries the server message and
                            // the display hints isHtml, showModal and localizedKey in
                            // StateException. The voucher path only gives a plain
                            // NullConsultationException.
                            callback.done(new StateException(state.getMessage(), state.isHtml, state.showModal, state.localizedKey), null);
                        } else {
                            callback.done(null, response.body());
                        }
                    } else {
                        // A 200 body without estado is treated as a failure, never as a created
                        // consultation.
                        callback.done(new NullConsultationException(), null);
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    if (t != null) {
                        callback.done((Exception) t, null);
                    }
                }
            });
        }
    }
    // endregion

    public void validateConsultation(User user, Consultation consultation, Place place, ar.com.dorravan.doc24commons.interfaces.Callback callback) {
        // Sends the patient's time window and location from place for validation. consultation and
        // place must be non-null. The nested checks answer MethodAuthException for a null user
        // before NoConnectivityException.
        if (user != null) {
            if (Utils.isConnected(context)) {
                // Coordinates become decimal strings through String.valueOf, so a latitude of
                // -34.6 is sent as "-34.6". The StateService wrapper reports the server's verdict.
                service.validateConsultation(consultation.pacientId, place.endDate, place.startDate, String.valueOf(place.lat), String.valueOf(place.lng), place.idCountry, place.state, place.city, place.address, place.phone, user.ps_token, user.id_usuario).enqueue(new StateService(callback));
            } else {
                callback.done(new NoConnectivityException());
            }
        } else {
            callback.done(new MethodAuthException());
        }
    }

    /**
     * Consultations that are active for the session user. This method tests 200 before the
     * catch-all, but it maps outcomes the same way as the methods written with early returns.
     */
    public void getActiveConsultations(User user, final ListCallback callback) {
        if (user != null) {
            if (Utils.isConnected(context)) {

                service.activeConsultations(user.ps_token, user.id_usuario).enqueue(new Callback<ArrayList<Consultation>>() {
                    @Override
                    public void onResponse(Call<ArrayList<Consultation>> call, retrofit2.Response<ArrayList<Consultation>> response) {
                        if (response.code() == 401) {
                            callback.done(new MethodAuthException(), null);
                        } else if (response.code() == 200) {
                            callback.done(null, response.body());
                        } else {
                            callback.done(new Error404Exception(), null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<Consultation>> call, Throwable t) {
                        if (t != null) {
                            callback.done((Exception) t, null);
                        }
                    }
                });
            } else {
                callback.done(new NoConnectivityException(), null);
            }
        } else {
            callback.done(new MethodAuthException(), null);
        }
    }

    /**
     * Ads from the waitingRoomBanners endpoint. The status mapping matches getActiveConsultations.
     */
    public void getWaitingRoomAds(User user, final ListCallback callback) {
        if (user != null) {
            if (Utils.isConnected(context)) {

                service.waitingRoomBanners(user.ps_token, user.id_usuario).enqueue(new Callback<ArrayList<Ad>>() {
                    @Override
                    public void onResponse(Call<ArrayList<Ad>> call, retrofit2.Response<ArrayList<Ad>> response) {
                        if (response.code() == 401) {
                            callback.done(new MethodAuthException(), null);
                        } else if (response.code() == 200) {
                            callback.done(null, response.body());
                        } else {
                            callback.done(new Error404Exception(), null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<Ad>> call, Throwable t) {
                        if (t != null) {
                            callback.done((Exception) t, null);
                        }
                    }
                });
            } else {
                callback.done(new NoConnectivityException(), null);
            }
        } else {
            callback.done(new MethodAuthException(), null);
        }
    }

    /**
     * Cancels a consultation using its id, patient, clinic and waitingTime. A null consultation
     * yields NullConsultationException, but only after the session and connectivity checks pass.
     */
    public void cancelConsultation(User user, Consultation consultation, final ar.com.dorravan.doc24commons.interfaces.Callback callback) {
        if (user != null) {
            if (Utils.isConnected(context)) {
                if (consultation != null) {
                    service.cancelConsultation(consultation.id, consultation.pacientId, consultation.clinicId, consultation.waitingTime, user.ps_token, user.id_usuario).enqueue(new StateService(callback));
                } else {
                    callback.done(new NullConsultationException());
                }
            } else {
                callback.done(new NoConnectivityException());
            }
        } else {
            callback.done(new MethodAuthException());
        }
    }

    /**
     * Overload that also sends a cancellation category, free-text detail and a pay share. payShare
     * is cast to int, which truncates toward zero, so 12.9 is sent as 12 and -0.5 as 0.
     */
    public void cancelConsultation(User user, Consultation consultation, int category, String detail, double payShare, ar.com.dorravan.doc24commons.interfaces.Callback callback) {
        if (user != null) {
            if (Utils.isConnected(context)) {
                if (consultation != null) {
                    service.cancelConsultation(consultation.id, consultation.pacientId, consultation.clinicId, consultation.waitingTime, category, detail, (int) payShare, user.ps_token, user.id_usuario).enqueue(new StateService(callback));
                } else {
                    callback.done(new NullConsultationException());
                }
            } else {
                callback.done(new NoConnectivityException());
            }
        } else {
            callback.done(new MethodAuthException());
        }
    }

    /**
     * List of Atention records that give access to a consultation. consultation is read directly
     * and must be non-null, unlike cancelConsultation, which checks it.
     */
    public void getConsultationAccess(User user, Consultation consultation, final ListCallback callback) {
        if (user != null) {
            if (Utils.isConnected(context)) {

                // The access list is keyed by consultation.id, and the auth pair authorizes it.
                service.getConsultationAccess(consultation.id, user.ps_token, user.id_usuario).enqueue(new Callback<ArrayList<Atention>>() {
                    @Override
                    public void onResponse(Call<ArrayList<Atention>> call, retrofit2.Response<ArrayList<Atention>> response) {
                        if (response.code() == 401) {
                            callback.done(new MethodAuthException(), null);
                        } else if (response.code() == 200) {
                            callback.done(null, response.body());
                        } else {
                            callback.done(new Error404Exception(), null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<Atention>> call, Throwable t) {
                        if (t != null) {
                            callback.done((Exception) t, null);
                        }
                    }
                });
            } else {
                callback.done(new NoConnectivityException(), null);
            }
        } else {
            callback.done(new MethodAuthException(), null);
        }
    }

    /**
     * Simulación del acceso a la consulta con el medico
     */
    public void mockConsultationAccess(User user, Consultation consultation, final ar.com.dorravan.doc24commons.interfaces.Callback callback) {
        // Asks the server to simulate the doctor's access for the consultation and the user's
        // pushUserId. Both the response and the failure complete the callback with null, so the
        // outcome is not reported to the caller.
        if (user != null) {
            if (Utils.isConnected(context)) {
                service.mockConsultationAccess(consultation.id, user.pushUserId, user.ps_token, user.id_usuario).enqueue(new Callback<Consultation>() {
                    @Override
                    public void onResponse(Call<Consultation> call, Response<Consultation> response) {
                        callback.done(null);
                    }

                    @Override
                    public void onFailure(Call<Consultation> call, Throwable t) {
                        callback.done(null);
                    }
                });
            } else {
                callback.done(new NoConnectivityException());
            }
        } else {
            callback.done(new MethodAuthException());
        }
    }

    /**
     * Submits ratings and comments for an Atention. atention is read before the consultation check
     * and must be non-null.
     */
    public void rateConsultation(User user, Consultation consultation, Atention atention, ar.com.dorravan.doc24commons.interfaces.Callback callback) {
        if (user != null) {
            if (Utils.isConnected(context)) {
                // Null comments become empty strings, so both detail fields are always sent as
                // text.
                final String profDetail = atention.professionalDetail == null ? "" : atention.professionalDetail;
                final String platDetail = atention.platformDetail == null ? "" : atention.platformDetail;

                if (consultation != null) {
                    // Both rates are cast to int, which truncates, so a rate of 4.5 is sent as 4.
                    service.rateConsultation(atention.id, consultation.clinicId, atention.finishDate, (int) atention.professionalRate, (int) atention.platformRate, profDetail, platDetail, atention.professionalId, user.ps_token, user.id_usuario).enqueue(new StateService(callback));
                } else {
                    callback.done(new NullConsultationException());
                }
            } else {
                callback.done(new NoConnectivityException());
            }
        } else {
            callback.done(new MethodAuthException());
        }
    }

    public void expireConsultation(User user, Consultation consultation, ar.com.dorravan.doc24commons.interfaces.Callback callback) {
        if (user != null) {
            if (Utils.isConnected(context)) {
                // consultation must be non-null. The call sends the patient and the attention id,
                // and StateService reports the result.
                service.expireConsultation(consultation.pacientId, consultation.atentionId, user.ps_token, user.id_usuario).enqueue(new StateService(callback));
            } else {
                callback.done(new NoConnectivityException());
            }
        } else {
            callback.done(new MethodAuthException());
        }
    }

    public void enterConsultation(User user, Consultation consultation, Atention atention, final ObjectCallback callback) {
        if (user != null) {
            if (Utils.isConnected(context)) {
                if (consultation != null) {
                    // Enters the consultation with the clinic, professional, attention id and
                    // waitingTime. The server's State is returned on 200 without reading its state
                    // field, so callers must check it.
                    service.enterConsultation(consultation.clinicId, atention.professionalId, consultation.atentionId, consultation.waitingTime, user.ps_token, user.id_usuario).enqueue(new Callback<State>() {
                        @Override
                        public void onResponse(Call<State> call, Response<State> response) {
                            if (response.code() == 401) {
                                callback.done(new MethodAuthException(), null);
                            } else if (response.code() == 200) {
                                callback.done(null, response.body());
                            } else {
                                callback.done(new Error404Exception(), null);
                            }
                        }

                        @Override
                        public void onFailure(Call<State> call, Throwable t) {
                            if (t != null) {
                                callback.done((Exception) t, null);
                            }
                        }
                    });
                } else {
                    callback.done(new NullConsultationException(), null);
                }
            } else {
                callback.done(new NoConnectivityException(), null);
            }
        } else {
            callback.done(new MethodAuthException(), null);
        }
    }

    public void endConsultation(User user, Consultation consultation, Atention atention, ar.com.dorravan.doc24commons.interfaces.Callback callback) {
        if (user != null) {
            if (Utils.isConnected(context)) {
                // Sends callTime where enterConsultation sends waitingTime. Otherwise it uses the
                // same identifiers, and consultation and atention must be non-null.
                service.endConsultation(consultation.clinicId, atention.professionalId, consultation.atentionId, consultation.callTime, user.ps_token, user.id_usuario).enqueue(new StateService(callback));
            } else {
                callback.done(new NoConnectivityException());
            }
        } else {
            callback.done(new MethodAuthException());
        }
    }

    /**
     * Uploads an attachment for a consultation's attention, using the first available of a bitmap
     * (re-encoded to JPEG at quality 70), a file path sent as a JPEG part, or a file with the
     * given MIME type. With none of the three, it answers StateException at once and sends
     * nothing. Returns the OkHttp Call, or null whenever no request was made.
     */
    public okhttp3.Call attachVideoCallImage(User user, Consultation consultation, String description, Bitmap image, String imagePath, File fileImage, String type, ar.com.dorravan.doc24commons.interfaces.Callback callback) {
        okhttp3.Call call = null;
        if (user != null) {
            if (Utils.isConnected(context)) {
                MultipartBody.Builder mpb = new MultipartBody.Builder();
                mpb.setType(MultipartBody.FORM);
                mpb.addFormDataPart("descripcion", description).addFormDataPart("id_atencion", String.valueOf(consultation.atentionId));
                // At least one source must be present. The attention id and description are always
                // added before this check.
                if (image != null || fileImage != null || imagePath != null) {
                    try {
                        // Generate a new random file name
                        String fileName = Utils.getSecureRandom();
                        String fileMB = context.getCacheDir().getAbsolutePath() + "file_" + fileName;

                        // Priority among the sources is image, then imagePath, then fileImage. The
                        // first two are named attach_ followed by the random value and .jpg, while
                        // fileImage keeps its own file name.
                        if (image != null) {
                            FileOutputStream fos = new FileOutputStream(fileMB);
                            image.compress(Bitmap.CompressFormat.JPEG, 70, fos);
                            fos.close();

                            File sourceFile = new File(fileMB);
                            mpb.addFormDataPart("contenido_adjunto", "attach_" + fileName + ".jpg", RequestBody.create(MediaType.parse("image/jpg"), sourceFile));
                        } else if (imagePath != null) {
                            // Here fileMB is only logged. The file at imagePath is sent directly,
                            // and no cache file is written.
                            Log.i("here", fileMB);
                            File sourceFile = new File(imagePath);
                            mpb.addFormDataPart("contenido_adjunto", "attach_" + fileName + ".jpg", RequestBody.create(MediaType.parse("image/jpg"), sourceFile));
                        } else {
                            Log.i("here", fileMB);
                            // type must be a valid MIME string, because MediaType.parse returns
                            // null for an invalid one and the part then has no content type.
                            mpb.addFormDataPart("contenido_adjunto", fileImage.getName(), RequestBody.create(MediaType.parse(type), fileImage));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.done(e);
                        return null;
                    }

                    Request.Builder rb = new Request.Builder();
                    // The auth pair is appended to the attachment path, matching the other manual
                    // uploads.
                    rb.url(WS_ENDPOINT + "/ws/pte/adjuntar-contenido" + "?psToken=" + user.ps_token + "&psIdUsuario=" + user.id_usuario);
                    rb.post(mpb.build());
                    Request uploadImageRequest = rb.build();
                    call = client().newCall(uploadImageRequest);
                    call.enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(okhttp3.Call call, IOException e) {
                            if (e != null) {
                                callback.done(e);
                            }
                        }

                        @Override
                        public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                            if (response.code() == 401) {
                                callback.done(new MethodAuthException());
                            } else if (response.code() == 200) {
                                // state 1 completes with a null exception. Otherwise the server
                                // message, when present, goes into StateException.
                                State state = StateParser.Parse(response.body().string());
                                if (state.state == 1) {
                                    callback.done(null);
                                } else {
                                    if (state.getMessage() != null) {
                                        callback.done(new StateException(state.getMessage()));
                                    } else {
                                        callback.done(new StateException());
                                    }
                                }
                            } else {
                                callback.done(new Error404Exception());
                            }
                        }
                    });
                } else {
                    callback.done(new StateException());
                }
            } else {
                callback.done(new NoConnectivityException());
            }
        } else {
            callback.done(new MethodAuthException());
        }

        return call;
    }

    /**
     * Same attachment flow as attachVideoCallImage, but keyed by chat.chatId, marking the sender
     * type as "P", and posting to the patient chat attachment path.
     */
    public okhttp3.Call attachPostChatImage(User user, Chat chat, String description, Bitmap image, String imagePath, File fileImage, String type, ar.com.dorravan.doc24commons.interfaces.Callback callback) {
        okhttp3.Call call = null;
        if (user != null) {
            if (Utils.isConnected(context)) {
                MultipartBody.Builder mpb = new MultipartBody.Builder();
                mpb.setType(MultipartBody.FORM);
                mpb.addFormDataPart("descripcion", description).addFormDataPart("id_consulta_chat", String.valueOf(chat.chatId)).addFormDataPart("tipo_usuario", "P");
                if (image != null || fileImage != null || imagePath != null) {
                    try {
                        // Generate a new random file name
                        String fileName = Utils.getSecureRandom();
                        String fileMB = context.getCacheDir().getAbsolutePath() + "file_" + fileName;

                        if (image != null) {
                            FileOutputStream fos = new FileOutputStream(fileMB);
                            image.compress(Bitmap.CompressFormat.JPEG, 70, fos);
                            fos.close();

                            File sourceFile = new File(fileMB);
                            mpb.addFormDataPart("contenido_adjunto", "attach_" + fileName + ".jpg", RequestBody.create(MediaType.parse("image/jpg"), sourceFile));
                        } else if (imagePath != null) {
                            Log.i("here", fileMB);
                            File sourceFile = new File(imagePath);
                            mpb.addFormDataPart("contenido_adjunto", "attach_" + fileName + ".jpg", RequestBody.create(MediaType.parse("image/jpg"), sourceFile));
                        } else {
                            Log.i("here", fileMB);
                            mpb.addFormDataPart("contenido_adjunto", fileImage.getName(), RequestBody.create(MediaType.parse(type), fileImage));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.done(e);
                        return null;
                    }

                    Request.Builder rb = new Request.Builder();
                    // The upload targets the chat path, with the same query-string authentication
                    // as the other uploads.
                    rb.url(WS_ENDPOINT + "/ws/cht/adjuntar-contenido-chat-paciente" + "?psToken=" + user.ps_token + "&psIdUsuario=" + user.id_usuario);
                    rb.post(mpb.build());
                    Request uploadImageRequest = rb.build();
                    call = client().newCall(uploadImageRequest);
                    call.enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(okhttp3.Call call, IOException e) {
                            if (e != null) {
                                callback.done(e);
                            }
                        }

                        @Override
                        public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                            if (response.code() == 401) {
                                callback.done(new MethodAuthException());
                            } else if (response.code() == 200) {
                                // The response is handled exactly as in attachVideoCallImage:
                                // state 1 succeeds, and otherwise StateException carries the
                                // server message if there is one.
                                State state = StateParser.Parse(response.body().string());
                                if (state.state == 1) {
                                    callback.done(null);
                                } else {
                                    if (state.getMessage() != null) {
                                        callback.done(new StateException(state.getMessage()));
                                    } else {
                                        callback.done(new StateException());
                                    }
                                }
                            } else {
                                callback.done(new Error404Exception());
                            }
                        }
                    });
                } else {
                    callback.done(new StateException());
                }
            } else {
                callback.done(new NoConnectivityException());
            }
        } else {
            callback.done(new MethodAuthException());
        }

        return call;
    }

    public void logout(User user, ar.com.dorravan.doc24commons.interfaces.Callback callback) {
        if (user != null) {
            if (Utils.isConnected(context)) {

                // Ends the session on the server. A fixed flag of 1 is sent as the third argument,
                // and StateService reports the result.
                service.logout(user.ps_token, user.id_usuario, 1).enqueue(new StateService(callback));
            } else {
                callback.done(new NoConnectivityException());
            }
        } else {
            callback.done(new MethodAuthException());
        }
    }

    public void getUploads(User user, Consultation consultation, final ListCallback callback) {
        if (user != null) {
            if (Utils.isConnected(context)) {

                // Lists the uploads attached to the consultation's attention. consultation must be
                // non-null.
                service.uploadsAtention(consultation.atentionId, user.ps_token, user.id_usuario).enqueue(new Callback<ArrayList<Upload>>() {
                    @Override
                    public void onResponse(Call<ArrayList<Upload>> call, retrofit2.Response<ArrayList<Upload>> response) {
                        if (response.code() == 401) {
                            callback.done(new MethodAuthException(), null);
                        } else if (response.code() == 200) {
                            callback.done(null, response.body());
                        } else {
                            callback.done(new Error404Exception(), null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<Upload>> call, Throwable t) {
                        if (t != null) {
                            callback.done((Exception) t, null);
                        }
                    }
                });
            } else {
                callback.done(new NoConnectivityException(), null);
            }
        } else {
            callback.done(new MethodAuthException(), null);
        }
    }

    public void recover(int type, String username, ar.com.dorravan.doc24commons.interfaces.Callback callback) {
        // Starts an account recovery by username, without a session. type 2 uses the recover call.
        // Any other type uses recoverRequest, which also sends the device language when
        // CommonApp.BRAND is 1 and an empty string otherwise.
        if (Utils.isConnected(context)) {
            String language = "";
            if (CommonApp.BRAND == 1) {
                language = Utils.getMobileLanguage();
            }
            if (type == 2) {
                service.recover(type, "P", username).enqueue(new StateService(callback));
            } else {
                service.recoverRequest(type, "P", username, language).enqueue(new StateService(callback));
            }
        } else {
            callback.done(new NoConnectivityException());
        }
    }

    public void searchDocs(User user, String keyword, final ListCallback callback) {
        if (user != null) {
            if (Utils.isConnected(context)) {

                // Doctor search by keyword for the session user. The keyword is sent after the
                // auth pair.
                service.searchDocs(user.ps_token, user.id_usuario, keyword).enqueue(new Callback<ArrayList<Doctor>>() {
                    @Override
                    public void onResponse(Call<ArrayList<Doctor>> call, retrofit2.Response<ArrayList<Doctor>> response) {
                        if (response.code() == 401) {
                            callback.done(new MethodAuthException(), null);
                        } else if (response.code() == 200) {
                            callback.done(null, response.body());
                        } else {
                            callback.done(new Error404Exception(), null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<Doctor>> call, Throwable t) {
                        if (t != null) {
                            callback.done((Exception) t, null);
                        }
                    }
                });
            } else {
                callback.done(new NoConnectivityException(), null);
            }
        } else {
            callback.done(new MethodAuthException(), null);
        }
    }

    public void getConsultationCost(User user, Consultation consultation, String userCountry, final ListCallback callback) {
        if (user != null) {
            if (Utils.isConnected(context)) {
                // The payment type id becomes the last coded argument, and clinic, payment type,
                // consultation type, country, specialty and patient complete the query.
                int psCo = consultation.paymentTypeId;

                service.consultationCost(consultation.clinicId, consultation.paymentType, consultation.type, psCo, userCountry, consultation.specialtyId, consultation.pacientId, user.ps_token, user.id_usuario).enqueue(new Callback<ArrayList<Cost>>() {
                    @Override
                    public void onResponse(Call<ArrayList<Cost>> call, retrofit2.Response<ArrayList<Cost>> response) {
                        if (response.code() == 401) {
                            callback.done(new MethodAuthException(), null);
                        } else if (response.code() == 200) {
                            callback.done(null, response.body());
                        } else {
                            callback.done(new Error404Exception(), null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<Cost>> call, Throwable t) {
                        if (t != null) {
                            callback.done((Exception) t, null);
                        }
                    }
                });
            } else {
                callback.done(new NoConnectivityException(), null);
            }
        } else {
            callback.done(new MethodAuthException(), null);
        }
    }

    public void getOfflineConsultationCost(User user, User patient, Consultation consultation, String userCountry, final ObjectCallback callback) {
        if (user != null) {
            if (Utils.isConnected(context)) {
                int psCo = consultation.paymentTypeId;
                // patient supplies id_persona while user authenticates. patient must be non-null.
                service.offlineConsultationCost(consultation.paymentType, psCo, patient.id_persona, userCountry, user.ps_token, user.id_usuario).enqueue(new Callback<OfflineConsultation>() {
                    @Override
                    public void onResponse(Call<OfflineConsultation> call, retrofit2.Response<OfflineConsultation> response) {
                        if (response.code() == 401) {
                            callback.done(new MethodAuthException(), null);
                        } else if (response.code() == 200) {
                            callback.done(null, response.body());
                        } else {
                            callback.done(new Error404Exception(), null);
                        }
                    }

                    @Override
                    public void onFailure(Call<OfflineConsultation> call, Throwable t) {
                        if (t != null) {
                            callback.done((Exception) t, null);
                        }
                    }
                });
            } else {
                callback.done(new NoConnectivityException(), null);
            }
        } else {
            callback.done(new MethodAuthException(), null);
        }
    }

    // check payment consultaion
    public void checkPayment(User option, Consultation consultation, ObjectCallback callback) {
        // Looks up the payment state of a consultation by its electronic reference and id. The
        // Payment body is handed back unchanged on 200.
        if (option == null) {
            callback.done(new MethodAuthException(), null);
        } else if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
        } else {
            service.checkPayment(consultation.electronicReference, consultation.id, option.ps_token, option.id_usuario).enqueue(new Callback<Payment>() {
                @Override
                public void onResponse(Call<Payment> call, Response<Payment> response) {
                    if (response.code() == 401) {
                        callback.done(new MethodAuthException(), null);
                    } else if (response.code() != 200) {
                        callback.done(new Error404Exception(), null);
                    } else {
                        callback.done(null, response.body());
                    }
                }

                @Override
                public void onFailure(Call<Payment> call, Throwable t) {
                    if (t != null)
                        callback.done((Exception) t, null);
                }
            });
        }
    }

    //////////////////////////////////////////////////
    // CHAT FUNCTIONS

    // checkChatPayment
    public void checkChatPayment(User option, Consultation consultation, ObjectCallback callback) {
        if (option == null) {
            callback.done(new MethodAuthException(), null);
        } else if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
        } else {
            // Language sent: the device language when the brand is 2, or when the brand is 1 and
            // the device language is not EN. Every other case sends "ES". So brand 1 with an EN
            // device sends "ES", and brand 3 sends "ES" whatever the device uses.
            String appLang = ((CommonApp.BRAND == 1 && !Utils.getMobileLanguage().equalsIgnoreCase("EN")) || CommonApp.BRAND == 2) ? Utils.getMobileLanguage() : "ES";
            service.checkChatPayment(consultation.electronicReference, consultation.id, appLang, option.ps_token, option.id_usuario).enqueue(new Callback<Payment>() {
                @Override
                public void onResponse(Call<Payment> call, Response<Payment> response) {
                    if (response.code() == 401) {
                        callback.done(new MethodAuthException(), null);
                    } else if (response.code() != 200) {
                        callback.done(new Error404Exception(), null);
                    } else {
                        callback.done(null, response.body());
                    }
                }

                @Override
                public void onFailure(Call<Payment> call, Throwable t) {
                    if (t != null)
                        callback.done((Exception) t, null);
                }
            });
        }
    }

    //////////////////////////////////////////////////
    // AGENDA FUNCTIONS

    // get agenda
    public void getAgenda(User option, ListCallback callback) {
        if (option == null) {
            callback.done(new MethodAuthException(), null);
        } else if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
        } else {
            // Returns the session user's agenda as a list of Appointment after the usual status
            // checks.
            service.getAgenda(option.ps_token, option.id_usuario).enqueue(new Callback<ArrayList<Appointment>>() {
                @Override
                public void onResponse(Call<ArrayList<Appointment>> call, Response<ArrayList<Appointment>> response) {
                    if (response.code() == 401) {
                        callback.done(new MethodAuthException(), null);
                    } else if (response.code() != 200) {
                        callback.done(new Error404Exception(), null);
                    } else {
                        callback.done(null, response.body());
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<Appointment>> call, Throwable t) {
                    if (t != null)
                        callback.done((Exception) t, null);
                }
            });
        }
    }

    //////////////////////////////////////////////////
    // APPOINTMENTS FUNCTIONS

    // search Doctors
    public void searchDoctors(int page, User option, Appointment appointment, SearchFilter filter, ListCallback callback) {
        // Sends a doctor search to one of three private queries, chosen by brand and payment type.
        // Brands 17, 19, 22, 18, 13, 29 and 84 always use the health search. For other brands, "P"
        // selects the electronic search, "V" or "F" with paymentTypeId 9999999 selects the voucher
        // search, and anything else the health search.
        if (option == null) {
            callback.done(new MethodAuthException(), null);
        } else if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
        } else {
            if (filter != null && filter.paymentType != null) {
                if(CommonApp.BRAND == 17 || CommonApp.BRAND == 19 ||
                        CommonApp.BRAND == 22 || CommonApp.BRAND == 18 ||
                        CommonApp.BRAND == 13 || CommonApp.BRAND == 29 ||
                        CommonApp.BRAND == 84){

                    healthAppointments(page, option, appointment, filter, callback);

                } else {

                    // The comparisons ignore case, so "f" with paymentTypeId 9999999 goes to the
                    // voucher search, while "F" with any other id goes to the health search.
                    if (filter.paymentType.equalsIgnoreCase("P")) {
                        // electronic payment appointments
                        electronicAppointments(page, option, appointment, filter, callback);
                    } else if ((filter.paymentType.equalsIgnoreCase("F") && appointment.paymentTypeId == 9999999) || filter.paymentType.equalsIgnoreCase("V")) {
                        // voucher appointments
                        voucherAppointments(page, option, appointment, filter, callback);
                    } else {
                        healthAppointments(page, option, appointment, filter, callback);
                    }

                }
            }
        }
    }

    /**
     * Doctor search for health-insurance payment. A preferedDay of -1 and a pId of 0 or less mean
     * no filter and are sent as null. The offset comes from the page index. The language tag
     * follows the same rule as checkChatPayment and is written into appointment, so the caller's
     * object changes.
     */
    private void healthAppointments(int page, User user, Appointment appointment, SearchFilter filter, ListCallback callback) {

        String preferedDay = filter.preferedDay != -1 ? String.valueOf(filter.preferedDay) : null;
        String pID = filter.pId > 0 ? String.valueOf(filter.pId) : null;
        // this constant is for the pager
        int limit = Doc24Constants.Pager.LIMIT;
        int offset = Doc24Constants.Pager.OFFSET(page);
        appointment.consultationLanguageTag = (CommonApp.BRAND == 1 && !Utils.getMobileLanguage().equalsIgnoreCase("EN")) || CommonApp.BRAND == 2 ? Utils.getMobileLanguage() : "ES";

        // Sends the appointment's paymentTypeId and then a fixed 0 before the pager values. The
        // from-date is reformatted by Utils.DateFormatter with the pattern given here.
        service.healthAppointment(appointment.pacientAge, appointment.specialtyId, pID, appointment.paymentTypeId,
                0, limit, offset, preferedDay, Utils.DateFormatter(filter.fromDate, "yyyy-mm-dd"), filter.fromTime, filter.toTime,
                filter.docCode, appointment.consultationLanguageTag, user.ps_token, user.id_usuario).enqueue(new Callback<ArrayList<Appointment>>() {
            @Override
            public void onResponse(Call<ArrayList<Appointment>> call, Response<ArrayList<Appointment>> response) {
                if (response.code() == 401) {
                    callback.done(new MethodAuthException(), null);
                } else if (response.code() != 200) {
                    callback.done(new Error404Exception(), null);
                } else {
                    callback.done(null, response.body());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Appointment>> call, Throwable t) {
                if (t != null)
                    callback.done((Exception) t, null);
            }
        });

    }

    /**
     * Same filters and language rule as healthAppointments, but the voucher query takes no payment
     * type id, only the fixed 0.
     */
    private void voucherAppointments(int page, User user, Appointment appointment, SearchFilter filter, ListCallback callback) {

        String preferedDay = filter.preferedDay != -1 ? String.valueOf(filter.preferedDay) : null;
        String pID = filter.pId > 0 ? String.valueOf(filter.pId) : null;
        // this constant is for the pager
        int limit = Doc24Constants.Pager.LIMIT;
        int offset = Doc24Constants.Pager.OFFSET(page);
        appointment.consultationLanguageTag = (CommonApp.BRAND == 1 && !Utils.getMobileLanguage().equalsIgnoreCase("EN")) || CommonApp.BRAND == 2 ? Utils.getMobileLanguage() : "ES";

        service.voucherAppointment(
                appointment.pacientAge, appointment.specialtyId, pID, 0,
                limit, offset, preferedDay, Utils.DateFormatter(filter.fromDate, "yyyy-mm-dd"),
                filter.fromTime, filter.toTime, filter.docCode, appointment.consultationLanguageTag,
                user.ps_token, user.id_usuario).enqueue(new Callback<ArrayList<Appointment>>() {
            @Override
            public void onResponse(Call<ArrayList<Appointment>> call, Response<ArrayList<Appointment>> response) {
                if (response.code() == 401) {
                    callback.done(new MethodAuthException(), null);
                } else if (response.code() != 200) {
                    callback.done(new Error404Exception(), null);
                } else {
                    callback.done(null, response.body());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Appointment>> call, Throwable t) {
                if (t != null)
                    callback.done((Exception) t, null);
            }
        });

    }

    /**
     * Same as healthAppointments, but fixed values 1 and 0 take the place of the payment type id
     * and the argument after it.
     */
    private void electronicAppointments(int page, User user, Appointment appointment, SearchFilter filter, ListCallback callback){

        String preferedDay = filter.preferedDay != -1 ? String.valueOf(filter.preferedDay) : null;
        String pID = filter.pId > 0 ? String.valueOf(filter.pId) : null;
        // this constant is for the pager
        int limit = Doc24Constants.Pager.LIMIT;
        int offset = Doc24Constants.Pager.OFFSET(page);
        appointment.consultationLanguageTag = (CommonApp.BRAND == 1 && !Utils.getMobileLanguage().equalsIgnoreCase("EN")) || CommonApp.BRAND == 2 ? Utils.getMobileLanguage() : "ES";

        service.electronicAppointment(appointment.pacientAge, appointment.specialtyId, pID, 1, 0,
                limit, offset, preferedDay, Utils.DateFormatter(filter.fromDate, "yyyy-mm-dd"), filter.fromTime, filter.toTime,
                filter.docCode, appointment.consultationLanguageTag, user.ps_token, user.id_usuario).enqueue(new Callback<ArrayList<Appointment>>() {
            @Override
            public void onResponse(Call<ArrayList<Appointment>> call, Response<ArrayList<Appointment>> response) {
                if (response.code() == 401) {
                    callback.done(new MethodAuthException(), null);
                } else if (response.code() != 200) {
                    callback.done(new Error404Exception(), null);
                } else {
                    callback.done(null, response.body());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Appointment>> call, Throwable t) {
                if (t != null)
                    callback.done((Exception) t, null);
            }
        });

    }

    // search Doctors
    public void searchDoctor(int page, User option, User pacient, Integer specialtyID, SearchFilter filter, String ClinicLenguageTag, boolean takeOnlyThisPremium, ObjectCallback callback) {
        // Professional search by specialty. Unlike searchDoctors, it checks neither the session
        // nor connectivity, and it passes page straight through without converting it with OFFSET.
        // filter, pacient and option must all be non-null.
        String preferedDay = filter.preferedDay != -1 ? String.valueOf(filter.preferedDay) : null;
        // this constant is for the pager
        int limit = Doc24Constants.Pager.LIMIT;

        // takeOnlyThisPremium is sent as 1 or 0. The caller's language tag and the session user's
        // idioma_tag are both sent.
        service.searchDoctor(pacient.edad, filter.specialtyCode, filter.docCode, limit, page, specialtyID, preferedDay,
                Utils.DateFormatter(filter.fromDate, "yyyy-mm-dd"), filter.fromTime, filter.toTime, option.idioma_tag, ClinicLenguageTag,
                takeOnlyThisPremium ? 1 : 0, option.ps_token, option.id_usuario).enqueue(new Callback<SpecialtyProfessional>() {
            @Override
            public void onResponse(Call<SpecialtyProfessional> call, Response<SpecialtyProfessional> response) {
                if (response.code() == 401) {
                    callback.done(new MethodAuthException(), null);
                } else if (response.code() != 200) {
                    callback.done(new Error404Exception(), null);
                } else {
                    callback.done(null, response.body());
                }
            }

            @Override
            public void onFailure(Call<SpecialtyProfessional> call, Throwable t) {
                if (t != null)
                    callback.done((Exception) t, null);
            }
        });
    }

    // add Appointments
    public void addAppointment(User option, Appointment appointment, ar.com.dorravan.doc24commons.interfaces.Callback callback) {
        // Books an appointment. "V" sends the voucher code. Any other paymentType, including null,
        // sends paymentTypeId.
        if (option == null) {
            callback.done(new MethodAuthException());
        } else if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException());
        } else {
            if (appointment.paymentType != null && appointment.paymentType.equals("V")) {
                // Both booking paths give StateService a second argument of true, unlike every
                // other StateService use in this class.
                service.addAppointmentVoucher(appointment.apppointmentId, appointment.pacientId, appointment.paymentType, appointment.voucher, appointment.specialtyId, option.ps_token, option.id_usuario).enqueue(new StateService(callback, true));
            } else {
                service.addAppointment(appointment.apppointmentId, appointment.pacientId, appointment.paymentType, appointment.paymentTypeId, appointment.specialtyId, option.ps_token, option.id_usuario).enqueue(new StateService(callback, true));
            }
        }
    }

    public void insertParams(User option, User affiliate, PersonInfo personInfo, ar.com.dorravan.doc24commons.interfaces.Callback callback) {
        if (option == null) {
            callback.done(new MethodAuthException());
        } else if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException());
        } else {
            // Saves the weight and height from personInfo for affiliate's person. affiliate and
            // personInfo must be non-null.
            service.insertParams(affiliate.id_persona, personInfo.weight, personInfo.height, option.ps_token, option.id_usuario).enqueue(new StateService(callback));
        }
    }

    // cancel Appointments
    public void cancelAppointment(User option, Appointment appointment, ar.com.dorravan.doc24commons.interfaces.Callback callback) {
        if (option == null) {
            callback.done(new MethodAuthException());
        } else if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException());
        } else {
            // Cancels by the appointment id alone. StateService reports the result.
            service.cancelAppointment(appointment.apppointmentId, option.ps_token, option.id_usuario).enqueue(new StateService(callback));
        }
    }

    // is Appointments available
    public void isAppointmentAvailable(User option, Appointment appointment, ObjectCallback callback) {
        if (option == null) {
            callback.done(new MethodAuthException(), null);
        } else if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
        } else {
            // On 200 the Available body is returned as is. Callers read the availability from it.
            service.isAppointmentAvailable(appointment.apppointmentId, option.ps_token, option.id_usuario).enqueue(new Callback<Available>() {
                @Override
                public void onResponse(Call<Available> call, Response<Available> response) {
                    if (response.code() == 401) {
                        callback.done(new MethodAuthException(), null);
                    } else if (response.code() != 200) {
                        callback.done(new Error404Exception(), null);
                    } else {
                        callback.done(null, response.body());
                    }
                }

                @Override
                public void onFailure(Call<Available> call, Throwable t) {
                    if (t != null)
                        callback.done((Exception) t, null);
                }
            });
        }
    }

    // reprogramCallback
    public void reprogramCallback(Appointment appointmentToReprogram, Appointment appointment, User option, ar.com.dorravan.doc24commons.interfaces.Callback callback) {
        if (option == null) {
            callback.done(new MethodAuthException());
        } else if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException());
        } else {
            // Moves appointmentToReprogram to the slot in appointment. The new slot contributes
            // only its id, and the patient, payment and specialty all come from the old
            // appointment.
            service.reprogramAppointment(appointmentToReprogram.apppointmentId, appointment.apppointmentId, appointmentToReprogram.idPacient, appointmentToReprogram.paymentType, appointmentToReprogram.paymentTypeId, appointmentToReprogram.specialtyId, option.ps_token, option.id_usuario).enqueue(new StateService(callback));
        }
    }

    // add consultation
    public void addAppointmentConsultation(User option, Appointment appointment, ObjectCallback callback) {
        if (option == null) {
            callback.done(new MethodAuthException(), null);
        } else if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
        } else {
            // Turns a booked appointment into a consultation, sending the affiliate, patient,
            // clinic, payment, slot id, cost and specialty.
            service.addScheduledConsultation(appointment.affiliate, appointment.idPacient, appointment.clinicId, appointment.paymentType, appointment.paymentTypeId, appointment.apppointmentId, appointment.consultationCost, appointment.specialtyId, "M", option.ps_token, option.id_usuario).enqueue(new Callback<Appointment>() {
                @Override
                public void onResponse(Call<Appointment> call, Response<Appointment> response) {
                    if (response.code() == 401) {
                        callback.done(new MethodAuthException(), null);
                    } else if (response.code() != 200) {
                        callback.done(new Error404Exception(), null);
                    } else {
                        Appointment _appointment = response.body();
                        // On 200, an id above 0 means success. Otherwise state 0 becomes
                        // StateException with the server's display hints, and any other body,
                        // including null, is still passed on as success.
                        if (_appointment != null && _appointment.id > 0) {
                            callback.done(null, response.body());
                        } else if (_appointment != null && _appointment.state == 0) {
                            callback.done(new StateException(_appointment.getMessage(), _appointment.isHtml, _appointment.showModal, _appointment.localizedKey), null);
                        } else {
                            callback.done(null, response.body());
                        }
                    }
                }

                @Override
                public void onFailure(Call<Appointment> call, Throwable t) {
                    if (t != null)
                        callback.done((Exception) t, null);
                }
            });
        }
    }

    //////////////////////////////////////////////////
    // ACTIVAR CHAT

    public void activeChats(User option, ListCallback callback) {
        if (option == null) {
            callback.done(new MethodAuthException(), null);
        } else if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
        } else {
            // The open chats of the session user, returned as a list of Chat.
            service.activeChats(option.ps_token, option.id_usuario).enqueue(new Callback<ArrayList<Chat>>() {
                @Override
                public void onResponse(Call<ArrayList<Chat>> call, Response<ArrayList<Chat>> response) {
                    if (response.code() == 401) {
                        callback.done(new MethodAuthException(), null);
                    } else if (response.code() != 200) {
                        callback.done(new Error404Exception(), null);
                    } else {
                        callback.done(null, response.body());
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<Chat>> call, Throwable t) {
                    if (t != null)
                        callback.done((Exception) t, null);
                }
            });
        }
    }

    //////////////////////////////////////////////////
    // CHAT FUNCTIONS

    public void chatDoctors(int page, User option, Appointment appointment, SearchFilter filter, ListCallback callback) {
        if (option == null) {
            callback.done(new MethodAuthException(), null);
        } else if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
        } else {
            // A pId of 0 or less sends null, so the search is not limited to one professional.
            String pID = filter.pId > 0 ? String.valueOf(filter.pId) : null;
            // this constant is for the pager
            int limit = Doc24Constants.Pager.LIMIT;
            int offset = Doc24Constants.Pager.OFFSET(page);

            // The language tag follows the checkChatPayment rule and is written into appointment,
            // changing the caller's object.
            appointment.consultationLanguageTag = (CommonApp.BRAND == 1 && !Utils.getMobileLanguage().equalsIgnoreCase("EN")) || CommonApp.BRAND == 2 ? Utils.getMobileLanguage() : "ES";

            // waitTime and docCode come from the filter unchanged, and the pager values come from
            // the page index.
            service.chatDoctors(
                    appointment.pacientAge, appointment.specialtyId, pID, appointment.paymentTypeId,
                    0, limit, offset, filter.waitTime, filter.docCode, appointment.consultationLanguageTag,
                    option.ps_token, option.id_usuario).enqueue(new Callback<ArrayList<Chat>>() {
                @Override
                public void onResponse(Call<ArrayList<Chat>> call, Response<ArrayList<Chat>> response) {
                    if (response.code() == 401) {
                        callback.done(new MethodAuthException(), null);
                    } else if (response.code() != 200) {
                        callback.done(new Error404Exception(), null);
                    } else {
                        callback.done(null, response.body());
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<Chat>> call, Throwable t) {
                    if (t != null)
                        callback.done((Exception) t, null);
                }
            });
        }
    }

    //////////////////////////////////////////////////
    // UPDATE CREDENTIALSS

    public void updateCredentials(String credentials, User option, ar.com.dorravan.doc24commons.interfaces.Callback callback) {
        if (option == null) {
            callback.done(new MethodAuthException());
        } else if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException());
        } else {
            // Sends the new credentials string for the session user. StateService reports the
            // result.
            service.updateCredentials(credentials, option.ps_token, option.id_usuario).enqueue(new StateService(callback));
        }
    }

    // BEGIN UPDATE PACIENT
    public void updatePacient(User user, User userLogged, Bitmap foto, final ar.com.dorravan.doc24commons.interfaces.Callback callback) {

        // Updates a person's data and optional photo with a multipart POST to a path carrying
        // user.id_persona, authorized by userLogged. Every non-200 status, including 401, becomes
        // Error404Exception, and a state other than 1 becomes SignupException.
        if(userLogged == null) {
            callback.done(new MethodAuthException());
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException());
            return;
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        // Unlike signup, the language field here is named id_idioma instead of p_id_idioma, and no
        // credentials or device fields are sent.
        builder.addFormDataPart("apellido",user.apellido)
                .addFormDataPart("nombre",user.nombre)
                .addFormDataPart("id_tipo_identificacion", String.valueOf(user.id_tipo_identificacion))
                .addFormDataPart("valor_identificacion",user.valor_identificacion)
                .addFormDataPart("id_pais",user.id_pais)
                .addFormDataPart("fecha_nacimiento",user.fecha_nacimiento)
                .addFormDataPart("sexo",user.sexo)
                .addFormDataPart("id_idioma",String.valueOf(user.id_idioma));

        if(foto != null) {
            try {
                // The photo is re-encoded to JPEG at quality 60 in a random cache path, as in
                // signup.
                String fotoString = context.getCacheDir().getAbsolutePath() + "file_" + Utils.getSecureRandom();
                FileOutputStream out = new FileOutputStream(fotoString);
                foto.compress(Bitmap.CompressFormat.JPEG, 60, out);
                out.close();
                final File file = new File(fotoString);
                builder.addFormDataPart("contenido_adjunto", "user_picture.jpg",
                        RequestBody.create(MediaType.parse("image/jpg"), file));
            } catch (Exception e) {
                callback.done(e);
                return;
            }
        }

        String url = WS_ENDPOINT + "/ws/pte/update-persona/{pid}";
        // {pid} is replaced textually with the person id, so person 42 posts to
        // /ws/pte/update-persona/42 before the auth query is added.
        url = url.replace("{pid}", String.valueOf(user.id_persona));

        url += "?psToken=" + userLogged.ps_token + "&psIdUsuario=" + userLogged.id_usuario;

        final Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.post(builder.build());

        client().newCall(requestBuilder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                if(e!=null){
                    callback.done(e);
                }
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                if(response.code()!=200){
                    callback.done(new Error404Exception());
                } else {
                    String resp = response.body().string();
                    State estado = StateParser.Parse(resp);
                    // state 1 reports success with a null exception. Other states use
                    // SignupException, with the server message when there is one.
                    if(estado.state == 1) { // status OK
                        callback.done(null);
                    } else {
                        if(estado.getMessage()!=null) {
                            callback.done(new SignupException(estado.getMessage()));
                        } else {
                            callback.done(new SignupException());
                        }
                    }
                }
            }
        });
    }
    //END UPDATE PACIENT

    //BEGIN REMOVE PACIENT
    public void removePacient(User pacient, User pedidoBy, final ar.com.dorravan.doc24commons.interfaces.Callback callback) {

        if(pedidoBy == null) {
            callback.done(new MethodAuthException());
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException());
            return;
        }

        // Removes pacient's person, authorized by pedidoBy. pacient must be non-null.
        Call<State> call = service.removePacient(pacient.id_persona, pedidoBy.ps_token, pedidoBy.id_usuario);
        call.enqueue(new StateService(callback));
    }
    //END REMOVE PACIENT

    //BEGIN REMOVE USER
    public void removeUser(User user, final ar.com.dorravan.doc24commons.interfaces.Callback callback) {

        if(user == null) {
            callback.done(new MethodAuthException());
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException());
            return;
        }

        // Deletes the session user's own account. StateService reports the result.
        Call<State> call = service.removeUser(user.ps_token, user.id_usuario);
        call.enqueue(new StateService(callback));
    }
    //END REMOVE USER

    //BEGIN UPDATE PROFILE
    public void updateProfile(User pacient, User userLogged, Bitmap foto, final ObjectCallback callback) {

        // Updates the patient profile and returns the updated User through the callback. The
        // identification type comes from userLogged, while the other identity fields come from
        // pacient.
        if(userLogged == null) {
            callback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        builder.addFormDataPart("apellido",pacient.apellido)
                .addFormDataPart("nombre",pacient.nombre)
                .addFormDataPart("id_tipo_identificacion", String.valueOf(userLogged.id_tipo_identificacion))
                .addFormDataPart("valor_identificacion",pacient.valor_identificacion)
                .addFormDataPart("id_pais",pacient.id_pais)
                .addFormDataPart("fecha_nacimiento",pacient.fecha_nacimiento)
                .addFormDataPart("sexo",pacient.sexo)
                .addFormDataPart("id_idioma",String.valueOf(pacient.id_idioma));

        if(foto != null) {
            try {
                String fotoString = context.getCacheDir().getAbsolutePath() + "file_" + Utils.getSecureRandom();
                FileOutputStream out = new FileOutputStream(fotoString);
                foto.compress(Bitmap.CompressFormat.JPEG, 60, out);
                out.close();
                final File file = new File(fotoString);
                builder.addFormDataPart("contenido_adjunto", "user_picture.jpg",
                        RequestBody.create(MediaType.parse("image/jpg"), file));
            } catch (Exception e) {
                callback.done(e, null);
                return;
            }
        }

        // The profile path takes no person segment, so the person is implied by userLogged's auth
        // pair.
        String url = WS_ENDPOINT + "/ws/pte/update-perfil-paciente";
        url = url.replace("{pid}", String.valueOf(pacient.id_persona));

        url += "?psToken=" + userLogged.ps_token+"&psIdUsuario=" + userLogged.id_usuario;

        final Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.post(builder.build());

        client().newCall(requestBuilder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                if(e!=null){
                    callback.done(e, null);
                }
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                if(response.code()!=200){
                    callback.done(new Error404Exception(), null);
                } else {

                    String resp = response.body().string();
                    try {
                        JSONObject json = new JSONObject(resp);
                        // There are two reply shapes. With estado, the reply is a status and only
                        // state 1 succeeds. Without estado, success is assumed, and link_foto and
                        // thumbnail, when present, are copied onto pacient before it is returned.
                        if(json.has("estado")) {
                            State estado = StateParser.Parse(resp);
                            if(estado.state == 1) { // status OK
                                // The same pacient object passed in is returned, not a fresh copy
                                // from the server.
                                callback.done(null, pacient);
                            } else {
                                if(estado.getMessage()!=null) {
                                    callback.done(new SignupException(estado.getMessage()), null);
                                } else {
                                    callback.done(new SignupException(), null);
                                }
                            }
                        } else {
                            if(json.has("link_foto"))
                                pacient.picUrl = json.getString("link_foto");
                            if(json.has("thumbnail"))
                                pacient.thumbnailUrl = json.getString("thumbnail");
                            callback.done(null, pacient);
                        }
                    } catch (Exception e) {
                        // JSON parse errors and the getString calls are caught here, so a
                        // malformed 200 body still reaches the callback as an exception.
                        callback.done(e, null);
                    }
                }
            }
        });
    }
    //END UPDATE PROFILE

    //BEGIN SEND POST CHAT
    public void sendPostChat(User pacient, Chat idChat, String messagePaciente, final ar.com.dorravan.doc24commons.interfaces.Callback callback) {

        if(pacient == null) {
            callback.done(new MethodAuthException());
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException());
            return;
        }

        // Posts messagePaciente to the chat identified by idChat.chatId. idChat must be non-null.
        Call<State> call = service.sendPostChat(idChat.chatId, messagePaciente, pacient.ps_token, pacient.id_usuario);
        call.enqueue(new StateService(callback));
    }
    //END SEND POST CHAT


    //BEGIN GET POST CHAT FOR PACIENT
    public void getPostChatPacient(User pacient, final Chat idChat, final ListCallback callback) {

        if(pacient == null) {
            callback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // Reads the posts of the chat identified by idChat.chatId. The list is handed back
        // unchanged.
        Call<ArrayList<Post>> call = service.getPostChatPacient(idChat.chatId, pacient.ps_token, pacient.id_usuario);
        call.enqueue(new Callback<ArrayList<Post>>() {
            @Override
            public void onResponse(Call<ArrayList<Post>> call, Response<ArrayList<Post>> response) {

                if(response.code() == 401) {                // UNAUTHORIZED
                    callback.done(new MethodAuthException(), null);
                } else  if(response.code() != 200) {        // ERROR 404
                    callback.done(new Error404Exception(), null);
                } else {
                    ArrayList<Post> mostrarPlanes = response.body();
                    callback.done(null, mostrarPlanes);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Post>> call, Throwable t) {
                if(t!=null){
                    callback.done((Exception)t, null);
                }
            }
        });
    }
    //END GET POST CHAT FOR PACIENT

    //BEGIN ADD CHAT CONSULTATION
    public void addChatConsultation(User pacient, User doctor, Appointment idChat, final ObjectCallback callback) {

        if(pacient == null) {
            callback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // The language tag follows the checkChatPayment rule and is written into the Appointment
        // passed as idChat, which also supplies the clinic, specialty and chat token.
        idChat.consultationLanguageTag = (((CommonApp.BRAND == 1 && !Utils.getMobileLanguage().equalsIgnoreCase("EN")) || CommonApp.BRAND == 2)) ? Utils.getMobileLanguage() : "ES";
        // doctor supplies only id_persona, and pacient's auth pair authorizes the request.
        Call<Chat> call = service.addChatConsultation(doctor.id_persona,
                idChat.clinicId, idChat.specialtyId, idChat.chatToken,
                idChat.consultationLanguageTag, pacient.ps_token, pacient.id_usuario);

        call.enqueue(new Callback<Chat>() {
            @Override
            public void onResponse(Call<Chat> call, Response<Chat> response) {

                if(response.code() == 401) {                // UNAUTHORIZED
                    callback.done(new MethodAuthException(), null);
                } else  if(response.code() != 200) {        // ERROR 404
                    callback.done(new Error404Exception(), null);
                } else {
                    Chat chat = response.body();
                    callback.done(null, chat);
                }
            }

            @Override
            public void onFailure(Call<Chat> call, Throwable t) {
                if(t!=null){
                    callback.done((Exception)t, null);
                }
            }
        });
    }
    //END ADD CHAT CONSULTATION

    //BEGIN CHAT BY ID
    public void getChatById(User doctor, int chatToken, final ListCallback callback) {

        if(doctor == null) {
            callback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // The User is named doctor, but only its auth pair is used. chatToken selects the chat.
        Call<ArrayList<Chat>> call = service.getChatById(chatToken, doctor.ps_token, doctor.id_usuario);

        call.enqueue(new Callback<ArrayList<Chat>>() {
            @Override
            public void onResponse(Call<ArrayList<Chat>> call, Response<ArrayList<Chat>> response) {

                if(response.code() == 401) {                // UNAUTHORIZED
                    callback.done(new MethodAuthException(), null);
                } else if(response.code() != 200) {         // ERROR 404
                    callback.done(new Error404Exception(), null);
                }
                else {
                    ArrayList<Chat> chatResults = response.body();
                    callback.done(null, chatResults);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Chat>> call, Throwable t) {
                if(t!=null){
                    callback.done((Exception) t, null);
                }
            }
        });
    }
    //END CHAT BY ID

    //BEGIN CANCEL CHAT CONSULTATION
    public void cancelChatConsultation(User pacient, Consultation idChat, final ar.com.dorravan.doc24commons.interfaces.Callback callback) {

        if(pacient == null) {
            callback.done(new MethodAuthException());
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException());
            return;
        }

        // Cancels the chat consultation by idChat.id. idChat must be non-null.
        Call<State> call = service.cancelChatConsultation(idChat.id, pacient.ps_token, pacient.id_usuario);
        call.enqueue(new StateService(callback));
    }
    //END CANCEL CHAT CONSULTATION

    //BEGIN GET STUDY TYPES
    public void getStudiesTypes(User user, final ListCallback callback) {

        if(user == null) {
            callback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // Catalog of study types, delivered as a list after the usual status checks.
        Call<ArrayList<StudyType>> call = service.getStudiesTypes(user.ps_token, user.id_usuario);
        call.enqueue(new Callback<ArrayList<StudyType>>() {
            @Override
            public void onResponse(Call<ArrayList<StudyType>> call, Response<ArrayList<StudyType>> response) {

                if(response.code() == 401) {                // UNAUTHORIZED
                    callback.done(new MethodAuthException(), null);
                } else if(response.code() != 200) {         // ERROR 404
                    callback.done(new Error404Exception(), null);
                } else {
                    ArrayList<StudyType> notifications = response.body();
                    callback.done(null, notifications);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<StudyType>> call, Throwable t) {
                if(t!=null){
                    callback.done((Exception)t, null);
                }
            }
        });
    }
    //END GET STUDY TYPES

    //BEGIN GET JOURNAL EVENTS
    public void getJournalEvents(User user, User pacient, final ListCallback callback) {

        if(user == null) {
            callback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // Journal events for pacient's person, authorized by user. pacient must be non-null.
        Call<ArrayList<JournalEvent>> call = service.getJournalEvents(pacient.id_persona, user.ps_token, user.id_usuario);
        call.enqueue(new Callback<ArrayList<JournalEvent>>() {
            @Override
            public void onResponse(Call<ArrayList<JournalEvent>> call, Response<ArrayList<JournalEvent>> response) {

                if(response.code() == 401) {                // UNAUTHORIZED
                    callback.done(new MethodAuthException(), null);
                } else if(response.code() != 200) {         // ERROR 404
                    callback.done(new Error404Exception(), null);
                } else {
                    ArrayList<JournalEvent> notifications = response.body();
                    callback.done(null, notifications);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<JournalEvent>> call, Throwable t) {
                if(t!=null){
                    callback.done((Exception)t, null);
                }
            }
        });
    }
    //END GET JOURNAL EVENTS

    //BEGIN GET EVENT TYPES
    public void getEventTypes(User user, final ListCallback callback) {

        if(user == null) {
            callback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // Catalog of event types for the journal, as a list of EventType.
        Call<ArrayList<EventType>> call = service.getEventTypes(user.ps_token, user.id_usuario);
        call.enqueue(new Callback<ArrayList<EventType>>() {
            @Override
            public void onResponse(Call<ArrayList<EventType>> call, Response<ArrayList<EventType>> response) {

                if(response.code() == 401) {                // UNAUTHORIZED
                    callback.done(new MethodAuthException(), null);
                } else if(response.code() != 200) {         // ERROR 404
                    callback.done(new Error404Exception(), null);
                } else {
                    ArrayList<EventType> eventTypes = response.body();
                    callback.done(null, eventTypes);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<EventType>> call, Throwable t) {
                if(t!=null){
                    callback.done((Exception)t, null);
                }
            }
        });
    }
    //END GET EVENT TYPES

    //BEGIN INSERT EVENT
    public void insertEvent(User user, User pacient, JournalEvent event, final ar.com.dorravan.doc24commons.interfaces.Callback callback) {

        if(user == null) {
            callback.done(new MethodAuthException());
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException());
            return;
        }

        // Adds a journal event of event.typeId, with its date and observations, for pacient's
        // person.
        Call<State> call = service.insertEvent(event.typeId, event.date, pacient.id_persona, event.observations, user.ps_token, user.id_usuario);
        call.enqueue(new StateService(callback));
    }
    //END INSERT EVENT

    //BEGIN CHECK VOUCHER
    public void checkVoucher(String voucher, User user, final ObjectCallback callback) {

        if(user == null) {
            callback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // Returns the server State for a voucher code without reading its state field, so callers
        // decide whether the voucher is usable.
        Call<State> call = service.checkVoucher(voucher, user.ps_token, user.id_usuario);
        call.enqueue(new Callback<State>() {
            @Override
            public void onResponse(Call<State> call, Response<State> response) {

                if(response.code() == 401) {                // UNAUTHORIZED
                    callback.done(new MethodAuthException(), null);
                } else if(response.code() != 200) {         // ERROR 404
                    callback.done(new Error404Exception(), null);
                } else {
                    State s = response.body();
                    callback.done(null, s);
                }
            }

            @Override
            public void onFailure(Call<State> call, Throwable t) {
                if(t!=null){
                    callback.done((Exception)t, null);
                }
            }
        });
    }
    //END CHECK VOUCHER

    //BEGIN CONSULTATION STATE
    public void getConsultationState(User user, int id, final ObjectCallback callback) {
        if(user == null) {
            callback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // Current state of a consultation by id, delivered as a ConsultationState on 200.
        Call<ConsultationState> call = service.getConsultationState(id, user.ps_token, user.id_usuario);
        call.enqueue(new Callback<ConsultationState>() {
            @Override
            public void onResponse(Call<ConsultationState> call, Response<ConsultationState> response) {
                if(response.code() == 401) {                // UNAUTHORIZED
                    callback.done(new MethodAuthException(), null);
                } else  if(response.code() != 200) {        // ERROR 404
                    callback.done(new Error404Exception(), null);
                } else {
                    ConsultationState state = response.body();
                    callback.done(null, state);
                }
            }

            @Override
            public void onFailure(Call<ConsultationState> call, Throwable t) {
                if(t!=null){
                    callback.done((Exception)t, null);
                }
            }
        });
    }
    //END CONSULTATION STATE

    //BEGIN GET APPOINTMENT BY ID
    public void getAppointmentById(User user, int id, final ObjectCallback callback) {
        if(user == null) {
            callback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // Appointment by id. The body is an AppointmentResponse rather than an Appointment.
        Call<AppointmentResponse> call = service.getAppointmentById(id, user.ps_token, user.id_usuario);
        call.enqueue(new Callback<AppointmentResponse>() {
            @Override
            public void onResponse(Call<AppointmentResponse> call, Response<AppointmentResponse> response) {
                if(response.code() == 401) {                // UNAUTHORIZED
                    callback.done(new MethodAuthException(), null);
                } else  if(response.code() != 200) {        // ERROR 404
                    callback.done(new Error404Exception(), null);
                } else {
                    AppointmentResponse appointment = response.body();
                    callback.done(null, appointment);
                }
            }

            @Override
            public void onFailure(Call<AppointmentResponse> call, Throwable t) {
                if(t!=null){
                    callback.done((Exception)t, null);
                }
            }
        });
    }
    //END GET APPOINTMENT BY ID

    public void getDoctorById(User user, int id, final ObjectCallback callback) {
        if(user == null) {
            callback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // Doctor by id, returned as a Doctor on 200.
        Call<Doctor> call = service.getDoctorById(id, user.ps_token, user.id_usuario);
        call.enqueue(new Callback<Doctor>() {
            @Override
            public void onResponse(Call<Doctor> call, Response<Doctor> response) {
                if(response.code() == 401) {                // UNAUTHORIZED
                    callback.done(new MethodAuthException(), null);
                } else  if(response.code() != 200) {        // ERROR 404
                    callback.done(new Error404Exception(), null);
                } else {
                    Doctor doctor = response.body();
                    callback.done(null, doctor);
                }
            }

            @Override
            public void onFailure(Call<Doctor> call, Throwable t) {
                if(t!=null){
                    callback.done((Exception)t, null);
                }
            }
        });
    }

    public void searchDoctorsAutocomplete(User user, String filtro, final ObjectCallback callback) {
        if(user == null) {
            callback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // Autocomplete search over doctors. filtro is sent unchanged.
        Call<SearchDocResults> call = service.searchDoctorAutocomplete(filtro, user.ps_token, user.id_usuario);
        call.enqueue(new Callback<SearchDocResults>() {
            @Override
            public void onResponse(Call<SearchDocResults> call, Response<SearchDocResults> response) {
                if(response.code() == 401) {                // UNAUTHORIZED
                    callback.done(new MethodAuthException(), null);
                } else  if(response.code() != 200) {        // ERROR 404
                    callback.done(new Error404Exception(), null);
                } else {
                    SearchDocResults res = response.body();
                    callback.done(null, res);
                }
            }

            @Override
            public void onFailure(Call<SearchDocResults> call, Throwable t) {
                if(t!=null){
                    callback.done((Exception)t, null);
                }
            }
        });
    }

    public void searchDoctorBySpecialty(User user, final ObjectCallback callback) {
        if(user == null) {
            callback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // Brand 1 sends the device language and every other brand sends "ES". This is narrower
        // than the chat rule, which also lets brand 2 use the device language.
        String lenguaje = (CommonApp.BRAND == 1) ? Utils.getMobileLanguage() : "ES";

        Call<SpecialtyProfessional> call = service.searchDoctorBySpecialty(lenguaje, user.ps_token, user.id_usuario);
        call.enqueue(new Callback<SpecialtyProfessional>() {
            @Override
            public void onResponse(Call<SpecialtyProfessional> call, Response<SpecialtyProfessional> response) {
                if(response.code() == 401) {                // UNAUTHORIZED
                    callback.done(new MethodAuthException(), null);
                } else  if(response.code() != 200) {        // ERROR 404
                    callback.done(new Error404Exception(), null);
                } else {
                    SpecialtyProfessional res = response.body();
                    callback.done(null, res);
                }
            }

            @Override
            public void onFailure(Call<SpecialtyProfessional> call, Throwable t) {
                if(t!=null){
                    callback.done((Exception)t, null);
                }
            }
        });
    }

    public void getChatRoomById(final User user, final int chat_id, final int chat_room_id, final ObjectCallback callback) {
        if (user == null) {
            callback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // Both chat_id and chat_room_id are required to address the room.
        service.getChatRoomById(chat_id, chat_room_id, user.ps_token, user.id_usuario).enqueue(new Callback<Chat>() {
            @Override
            public void onResponse(Call<Chat> call, Response<Chat> response) {
                if (response.code() == 401) {
                    callback.done(new MethodAuthException(), null);
                } else if (response.code() != 200) {
                    callback.done(new Error404Exception(), null);
                } else {
                    callback.done(null, response.body());
                }
            }

            @Override
            public void onFailure(Call<Chat> call, Throwable t) {
                if (t != null) {
                    callback.done((Exception) t, null);
                }
            }
        });
    }

    public void getUserInfoAC(String ac_username, String ac_userpassword, final ObjectCallback callback) {
        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // Fetches UserInfo with an account name and password instead of a session pair. A 401
        // means the pair was rejected.
        service.getUserInfoAC(ac_username, ac_userpassword).enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                if (response.code() == 401) {
                    callback.done(new MethodAuthException(), null);
                } else if (response.code() != 200) {
                    callback.done(new Error404Exception(), null);
                } else {
                    callback.done(null, response.body());
                }
            }

            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {
                if (t != null) {
                    callback.done((Exception) t, null);
                }
            }
        });
    }

    public void prevalidatePatient(final User user, String patientDocType, String patientDoctNumber, final ObjectCallback callback) {

        if (user == null) {
            callback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // Pre-validates a patient by document type and number. The PatientData body is handed back
        // on 200.
        service.prevalidatePatient(patientDocType, patientDoctNumber, user.ps_token, user.id_usuario).enqueue(new Callback<PatientData>() {
            @Override
            public void onResponse(Call<PatientData> call, Response<PatientData> response) {
                if (response.code() == 401) {
                    callback.done(new MethodAuthException(), null);
                } else if (response.code() != 200) {
                    callback.done(new Error404Exception(), null);
                } else {
                    callback.done(null, response.body());
                }
            }

            @Override
            public void onFailure(Call<PatientData> call, Throwable t) {
                if (t != null) {
                    callback.done((Exception) t, null);
                }
            }
        });
    }

    public void getPatientInfo(final User user, String patientDocType, String patientDocNumber, final ObjectCallback callback) {
        if (user == null) {
            callback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // Same inputs and mapping as prevalidatePatient, against the getPatientInfo endpoint.
        service.getPatientInfo(patientDocType, patientDocNumber, user.ps_token, user.id_usuario).enqueue(new Callback<PatientData>() {
            @Override
            public void onResponse(Call<PatientData> call, Response<PatientData> response) {
                if (response.code() == 401) {
                    callback.done(new MethodAuthException(), null);
                } else if (response.code() != 200) {
                    callback.done(new Error404Exception(), null);
                } else {
                    callback.done(null, response.body());
                }
            }

            @Override
            public void onFailure(Call<PatientData> call, Throwable t) {
                if (t != null) {
                    callback.done((Exception) t, null);
                }
            }
        });
    }

    public void getDisclaimer(final ObjectCallback callback) {
        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // Anonymous disclaimer from a different endpoint than getTerms. It sends no language or
        // brand.
        service.getDisclaimerAC().enqueue(new Callback<Terms>() {
            @Override
            public void onResponse(Call<Terms> call, Response<Terms> response) {
                if (response.code() != 200) {
                    callback.done(new Error404Exception(), null);
                } else {
                    callback.done(null, response.body());
                }
            }

            @Override
            public void onFailure(Call<Terms> call, Throwable t) {
                if (t != null) {
                    callback.done((Exception) t, null);
                }
            }
        });
    }

    public void getNewsAC(final ListCallback callback) {
        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // Anonymous news from a different endpoint than getNews. It takes no language.
        service.getNewsAC().enqueue(new Callback<ArrayList<News>>() {
            @Override
            public void onResponse(Call<ArrayList<News>> call, Response<ArrayList<News>> response) {
                if (response.code() != 200) {
                    callback.done(new Error404Exception(), null);
                } else {
                    callback.done(null, response.body());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<News>> call, Throwable t) {
                if (t != null) {
                    callback.done((Exception) t, null);
                }
            }
        });
    }

    public void getPlaces(String location, final ObjectCallback callback) {
        // Queries Foursquare through serviceFoursquare for places near location. Every other
        // argument is fixed in the code. No connectivity check runs, so an offline device reaches
        // onFailure with the network error, and a 401 is reported as LoginException.
        serviceFoursquare.getLocation("4bf58dd8d48988d1fa931735",
                "FOURSQUARE_CLIENT_ID",
                "FOURSQUARE_CLIENT_SECRET",
                location, 30, 20161228)
                .enqueue(new Callback<FoursquareResponse>() {
                    @Override
                    public void onResponse(Call<FoursquareResponse> call, Response<FoursquareResponse> response) {
                        if (response.code() == 401) {
                            callback.done(new LoginException(), null);
                        } else if (response.code() != 200) {
                            callback.done(new Error404Exception(), null);
                        } else {
                            callback.done(null, response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<FoursquareResponse> call, Throwable t) {
                        if (t != null) {
                            callback.done((Exception) t, null);
                        }
                    }
                });
    }

    public void getGooglePlaces(String latlng, String apiKey, final ObjectCallback callback) {
        // Geocodes latlng through serviceGPlace with Spanish results ("es"), restricted to the
        // listed result types joined by | into one value. The API key comes from the caller, and
        // no connectivity check runs.
        serviceGPlace.getGooglePlaces(apiKey,
                latlng,
                "es",
                "street_address|locality|administrative_area_level_2|administrative_area_level_1|country")
                .enqueue(new Callback<GooglePlaceResult>() {
                    @Override
                    public void onResponse(Call<GooglePlaceResult> call, Response<GooglePlaceResult> response) {
                        if (response.code() == 401) {
                            callback.done(new LoginException(), null);
                        } else if (response.code() != 200) {
                            callback.done(new Error404Exception(), null);
                        } else {
                            callback.done(null, response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<GooglePlaceResult> call, Throwable t) {
                        if (t != null) {
                            callback.done((Exception) t, null);
                        }
                    }
                });
    }

    public void getGooglePlacesReverse(String latlng, String apiKey, final ObjectCallback callback) {
        // Same host and status mapping as getGooglePlaces, but only the key and latlng are sent,
        // with no language or type filter.
        serviceGPlace.getGooglePlacesReverse(apiKey,
                latlng)
                .enqueue(new Callback<GooglePlaceResult>() {
                    @Override
                    public void onResponse(Call<GooglePlaceResult> call, Response<GooglePlaceResult> response) {
                        if (response.code() == 401) {
                            callback.done(new LoginException(), null);
                        } else if (response.code() != 200) {
                            callback.done(new Error404Exception(), null);
                        } else {
                            callback.done(null, response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<GooglePlaceResult> call, Throwable t) {
                        if (t != null) {
                            callback.done((Exception) t, null);
                        }
                    }
                });
    }

    /**
     * Checks a link or campaign code and sends device details with it. When both the account name
     * and password are given, they go through the overload that includes them; if either is null,
     * the overload without credentials is used. Every non-200 status is Error404Exception, with no
     * separate 401 case.
     */
    public void checkAppLinkAC(String linkSourceCode, String campaignCode, String ac_username, String ac_userpassword,
                               String mobileOs, String mobileVersion, String mobileDeviceId, String mobileNavigationLanguage,
                               String mobileMake, String mobileModel, String mobileCarrier, PushUser pushUser, int buildNumber, final ObjectCallback callback) {
        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // Null make, model and carrier become the usual placeholder texts.
        if (mobileMake == null) {
            mobileMake = "Manufacturer Unknown";
        }
        if (mobileModel == null) {
            mobileModel = "Model Unknown";
        }
        if (mobileCarrier == null) {
            mobileCarrier = "Carrier Unknown";
        }

        String push_userId = "";
        String push_deviceId = "";

        // Push ids default to empty strings when pushUser or the field is null.
        if (pushUser != null && pushUser.userId != null) {
            push_userId = pushUser.userId;
        }
        if (pushUser != null && pushUser.registrationId != null) {
            push_deviceId = pushUser.registrationId;
        }

        if (ac_username != null && ac_userpassword != null) {
            service.checkAppLinkAC(linkSourceCode, ac_username, ac_userpassword,
                    campaignCode,
                    "M",
                    mobileOs, mobileVersion, mobileDeviceId, mobileNavigationLanguage,
                    mobileMake, mobileModel, mobileCarrier,
                    push_userId, push_deviceId, buildNumber
            ).enqueue(new Callback<LinkConsultationDataAC>() {
                @Override
                public void onResponse(Call<LinkConsultationDataAC> call, Response<LinkConsultationDataAC> response) {
                    if (response.code() != 200) {
                        callback.done(new Error404Exception(), null);
                    } else {
                        callback.done(null, response.body());
                    }
                }

                @Override
                public void onFailure(Call<LinkConsultationDataAC> call, Throwable t) {
                    if (t != null) {
                        callback.done((Exception) t, null);
                    }
                }
            });
        } else {
            service.checkAppLinkAC(linkSourceCode, campaignCode,
                    "M",
                    mobileOs, mobileVersion, mobileDeviceId, mobileNavigationLanguage,
                    mobileMake, mobileModel, mobileCarrier,
                    push_userId, push_deviceId, buildNumber
            ).enqueue(new Callback<LinkConsultationDataAC>() {
                @Override
                public void onResponse(Call<LinkConsultationDataAC> call, Response<LinkConsultationDataAC> response) {
                    if (response.code() != 200) {
                        callback.done(new Error404Exception(), null);
                    } else {
                        callback.done(null, response.body());
                    }
                }

                @Override
                public void onFailure(Call<LinkConsultationDataAC> call, Throwable t) {
                    if (t != null) {
                        callback.done((Exception) t, null);
                    }
                }
            });
        }
    }

    /**
     * Logs in with a social token and device data. Null make, model or carrier become
     * placeholders, push ids default to empty, and no connectivity check runs before the call. The
     * brand sent is the caller's argument, while the language still depends on CommonApp.BRAND.
     */
    public void socialLogin(String mobileId, String email, int brand, String country, String city, String age,
                            String gender, String mobileMake, String mobileModel, String mobileCarrier,
                            PushUser pushUser, String fbToken, String accountKitToken, String accountKitId, final ObjectCallback callback) {
        if (mobileMake == null) {
            mobileMake = "Manufacturer Unknown";
        }
        if (mobileModel == null) {
            mobileModel = "Model Unknown";
        }
        if (mobileCarrier == null) {
            mobileCarrier = "Carrier Unknown";
        }

        String push_userId = "";
        String push_deviceId = "";

        if (pushUser != null && pushUser.userId != null) {
            push_userId = pushUser.userId;
        }
        if (pushUser != null && pushUser.registrationId != null) {
            push_deviceId = pushUser.registrationId;
        }

        // only brand 1 sends the device language
        String mobileLanguage = "";
        if (CommonApp.BRAND == 1) {
            mobileLanguage = Utils.getMobileLanguage();
        }
        // The facebook token and both account kit values are passed as given, null or not.
        service.socialLogin(mobileId, email, brand, country, city, age,
                gender, mobileMake, mobileModel, mobileCarrier,
                push_userId, push_deviceId, fbToken, accountKitToken, accountKitId, mobileLanguage).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (response.code() == 401) {
                    callback.done(new LoginException(), null);
                } else if (response.code() != 200) {
                    callback.done(new Error404Exception(), null);
                } else {
                    callback.done(null, response.body());
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                if (t != null) {
                    callback.done((Exception) t, null);
                }
            }
        });
    }

    /**
     * Registers with a social token. Unlike socialLogin, null make, model and carrier are sent
     * unchanged, and the brand comes from CommonApp.BRAND.
     */
    public void socialRegister(String firstName, String lastName, String mobileId, String age,
                               String gender, int countryId, int stateId, String mobileMake, String mobileModel, String mobileCarrier,
                               String fbToken, PushUser pushUser, final ObjectCallback callback) {
        String push_userId = "";
        String push_deviceId = "";

        if (pushUser != null && pushUser.userId != null) {
            push_userId = pushUser.userId;
        }
        if (pushUser != null && pushUser.registrationId != null) {
            push_deviceId = pushUser.registrationId;
        }

        // only brand 1 sends the device language
        String mobileLanguage = "";
        if (CommonApp.BRAND == 1) {
            mobileLanguage = Utils.getMobileLanguage();
        }
        // firstName and mobileId come before lastName in this call, matching the service's
        // parameter order rather than this method's.
        service.socialRegister(CommonApp.BRAND, firstName, mobileId, lastName, age,
                gender, countryId, stateId, mobileMake, mobileModel, mobileCarrier,
                fbToken, push_userId, push_deviceId, mobileLanguage).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (response.code() == 401) {
                    callback.done(new LoginException(), null);
                } else if (response.code() != 200) {
                    callback.done(new Error404Exception(), null);
                } else {
                    callback.done(null, response.body());
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                if (t != null) {
                    callback.done((Exception) t, null);
                }
            }
        });
    }


    public void checkUser(String email, String id, int brand, final ObjectCallback callback) {

        // Asks whether an account exists for the email and id within the brand. No connectivity
        // check runs, and 401 becomes LoginException.
        service.checkUser(email, id, brand).enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                if (response.code() == 401) {
                    callback.done(new LoginException(), null);
                } else if (response.code() != 200) {
                    callback.done(new Error404Exception(), null);
                } else {
                    callback.done(null, response.body());
                }
            }

            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {
                if (t != null) {
                    callback.done((Exception) t, null);
                }
            }
        });
    }

    public void associateSocialNetwork(String authorization_token, String userId,
                                       String email, String fbToken, String applicationId,
                                       String spm, final ObjectCallback callback) {
        // Links a social network token to an existing account authorized by authorization_token.
        // The brand is always CommonApp.BRAND.
        service.associateSocialNetwork(
                authorization_token,
                userId,
                CommonApp.BRAND,
                email,
                fbToken,
                applicationId,
                spm
        ).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (response.code() == 401) {
                    callback.done(new LoginException(), null);
                } else if (response.code() != 200) {
                    callback.done(new Error404Exception(), null);
                } else {
                    callback.done(null, response.body());
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                if (t != null) {
                    callback.done((Exception) t, null);
                }
            }
        });
    }

    public void sharedChatInfo(final User user, String shared_id, final ObjectCallback callback) {
        // Reads shared chat info by shared_id. There is no user or connectivity check, so user
        // must be non-null.
        service.sharedChatInfo(
                shared_id,
                user.ps_token,
                user.id_usuario
        ).enqueue(new Callback<SharedChat>() {
            @Override
            public void onResponse(Call<SharedChat> call, Response<SharedChat> response) {
                if (response.code() == 401) {
                    callback.done(new LoginException(), null);
                } else if (response.code() != 200) {
                    callback.done(new Error404Exception(), null);
                } else {
                    callback.done(null, response.body());
                }
            }

            @Override
            public void onFailure(Call<SharedChat> call, Throwable t) {
                if (t != null) {
                    callback.done((Exception) t, null);
                }
            }
        });
    }

    public void sharedVcInfo(final User user, String shared_id, final ObjectCallback callback) {
        service.sharedVcInfo(
                shared_id,
                user.ps_token,
                user.id_usuario
        ).enqueue(new Callback<SharedVc>() {
            @Override
            public void onResponse(Call<SharedVc> call, Response<SharedVc> response) {
                if (response.code() == 401) {
                    callback.done(new LoginException(), null);
                } else if (response.code() != 200) {
                    callback.done(new Error404Exception(), null);
                } else if (response.body() != null && response.body().state == 0) {
                    SharedVc sharedVc = response.body();
                    StateException e = new StateException(sharedVc.getMessage(), sharedVc.isHtml, sharedVc.showModal, sharedVc.localizedKey);
                    callback.done(e, sharedVc);
                } else {
                    callback.done(null, response.body());
                }
            }

            @Override
            public void onFailure(Call<SharedVc> call, Throwable t) {
                if (t != null) {
                    callback.done((Exception) t, null);
                }
            }
        });
    }

    public void shareInvitation(final User user, String userId, final ObjectCallback callback) {
        // Shares an invitation with userId. The State is returned as it is on 200.
        service.shareInvitation(
                userId,
                user.ps_token,
                user.id_usuario
        ).enqueue(new Callback<State>() {
            @Override
            public void onResponse(Call<State> call, Response<State> response) {
                if (response.code() == 401) {
                    callback.done(new MethodAuthException(), null);
                } else if (response.code() != 200) {
                    callback.done(new Error404Exception(), null);
                } else {
                    callback.done(null, response.body());
                }
            }

            @Override
            public void onFailure(Call<State> call, Throwable t) {
                if (t != null) {
                    callback.done((Exception) t, null);
                }
            }
        });
    }

    public void checkDoc24Code(User user, String doc24Code, int brand, final ar.com.dorravan.doc24commons.interfaces.Callback callback) {
        if (user == null) {
            callback.done(new MethodAuthException());
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException());
            return;
        }

        // Validates a code for a brand for the session user. StateService reports the result.
        service.checkDoc24Code(
                doc24Code, brand,
                user.ps_token,
                user.id_usuario
        ).enqueue(new StateService(callback));
    }

    public void checkCaseId(User user, String caseId, String brand, String country, String app, final ObjectCallback callback) {
        if (user == null) {
            callback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // Looks up a case by id, brand, country and app. The CaseAC body is returned on 200.
        service.checkCaseId(caseId, brand, country, app,
                user.ps_token,
                user.id_usuario
        ).enqueue(new Callback<CaseAC>() {
            @Override
            public void onResponse(Call<CaseAC> call, Response<CaseAC> response) {
                if (response.code() == 401) {
                    callback.done(new MethodAuthException(), null);
                } else if (response.code() != 200) {
                    callback.done(new Error404Exception(), null);
                } else {
                    callback.done(null, response.body());
                }
            }

            @Override
            public void onFailure(Call<CaseAC> call, Throwable t) {
                if (t != null) {
                    callback.done((Exception) t, null);
                }
            }
        });
    }

    public void insertVcOnGoing(final User user, String ac_consultation_id, String doctor_code, String has_monkey,
                                String is_related_to_vc, final ObjectCallback callback) {
        if (user == null) {
            callback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // Registers an ongoing video consultation. The caller's flags are passed as strings,
        // together with a fixed "M".
        service.insertVcOnGoing(ac_consultation_id, doctor_code, has_monkey,
                "M",
                is_related_to_vc,
                user.ps_token,
                user.id_usuario
        ).enqueue(new Callback<VcOngoing>() {
            @Override
            public void onResponse(Call<VcOngoing> call, Response<VcOngoing> response) {
                if (response.code() == 401) {
                    callback.done(new MethodAuthException(), null);
                } else if (response.code() != 200) {
                    callback.done(new Error404Exception(), null);
                } else if (response.body().state == 0) {
                    callback.done(new NullConsultationException(), null);
                } else {
                    callback.done(null, response.body());
                }
            }

            @Override
            public void onFailure(Call<VcOngoing> call, Throwable t) {
                if (t != null) {
                    callback.done((Exception) t, null);
                }
            }
        });
    }

    public void checkVersion(String ac_app, String version, final ObjectCallback callback) {
        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // The service takes version before ac_app, the reverse of this method's parameters.
        service.checkVersion(version, ac_app
        ).enqueue(new Callback<VersionApp>() {
            @Override
            public void onResponse(Call<VersionApp> call, Response<VersionApp> response) {
                if (response.code() == 401) {
                    callback.done(new MethodAuthException(), null);
                } else if (response.code() != 200) {
                    callback.done(new Error404Exception(), null);
                } else {
                    callback.done(null, response.body());
                }
            }

            @Override
            public void onFailure(Call<VersionApp> call, Throwable t) {
                if (t != null) {
                    callback.done((Exception) t, null);
                }
            }
        });
    }

    public void searchInsuranceAutocomplete(final User user, String s, final ListCallback callback) {

        if (user == null) {
            callback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // Autocomplete over insurances by the text s. The list is returned on 200.
        service.searchInsuranceAutocomplete(s, user.ps_token, user.id_usuario).enqueue(new Callback<ArrayList<HealthInsurance>>() {
            @Override
            public void onResponse(Call<ArrayList<HealthInsurance>> call, Response<ArrayList<HealthInsurance>> response) {
                if (response.code() == 401) {
                    callback.done(new MethodAuthException(), null);
                } else if (response.code() != 200) {
                    callback.done(new Error404Exception(), null);
                } else {
                    callback.done(null, response.body());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<HealthInsurance>> call, Throwable t) {
                if (t != null) {
                    callback.done((Exception) t, null);
                }
            }
        });
    }

    public void addHealthInsuranceMinimal(User user, int healthInsuranceId, int userHealthInsurance, final ar.com.dorravan.doc24commons.interfaces.Callback callback) {

        if (user==null){
            callback.done(new MethodAuthException());
            return;
        }

        if(!Utils.isConnected(context)){
            callback.done(new NoConnectivityException());
            return;
        }

        // Attaches an insurance by id alone, without the full PersonInsurance data. StateService
        // reports the result.
        service.addHealthInsuranceMinimal(healthInsuranceId, userHealthInsurance, user.ps_token, user.id_usuario)
                .enqueue(new StateService(callback));
    }

    public void addSharedConsultation (User user, String codeID, SharedVc sharedVc, final ObjectCallback callback) {

        if (user==null){
            callback.done(new MethodAuthException(), null);
            return;
        }

        if(!Utils.isConnected(context)){
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // Creates a consultation from a shared code, taking the person and payment data from
        // sharedVc.vcData. sharedVc and its vcData must be non-null.
        service.addSharedConsultation(codeID, sharedVc.vcData.personId, sharedVc.vcData.idPaymentType, sharedVc.vcData.paymentType, "M", user.ps_token, user.id_usuario).enqueue(new Callback<Consultation>() {
            @Override
            public void onResponse(Call<Consultation> call, Response<Consultation> response) {

                if (response.code() == 401){
                    callback.done(new MethodAuthException(), null);
                    return;
                }

                if (response.code() != 200){
                    callback.done(new Error404Exception(), null);
                    return;
                }

                callback.done(null, response.body());

            }

            @Override
            public void onFailure(Call<Consultation> call, Throwable t) {

                if (t!=null){
                    callback.done((Exception)t, null);
                    return;
                }
            }
        });
    }

    public void resendActivationLink(String username, int usuarioId, final ar.com.dorravan.doc24commons.interfaces.Callback callback) {

        if(!Utils.isConnected(context)){
            callback.done(new NoConnectivityException());
            return;
        }

        // Re-sends the activation link without a session. StateService reports the result.
        service.resendActivationLink(username, usuarioId).enqueue(new StateService(callback));
    }

    public void searchOpenCase(User user, int patientId, String caseCode, final ObjectCallback callback) {

        if (user==null){
            callback.done(new MethodAuthException(), null);
            return;
        }

        if(!Utils.isConnected(context)){
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // Searches an open case for patientId by caseCode. The CaseAC body is returned on 200.
        service.searchOpenCase(patientId, caseCode, user.ps_token, user.id_usuario).enqueue(new Callback<CaseAC>() {
            @Override
            public void onResponse(Call<CaseAC> call, Response<CaseAC> response) {

                if (response.code()== 401){
                    callback.done(new MethodAuthException(), null);
                    return;
                }

                if (response.code()!=200){
                    callback.done(new Error404Exception(), null);
                    return;
                }

                callback.done(null, response.body());

            }

            @Override
            public void onFailure(Call<CaseAC> call, Throwable t) {

                if (t!=null){
                    callback.done((Exception) t, null);
                    return;
                }
            }
        });
    }

    public void updateEmail (User user, String newEmail, final ar.com.dorravan.doc24commons.interfaces.Callback callback) {

        if (user==null){
            callback.done(new MethodAuthException());
            return;
        }

        if(!Utils.isConnected(context)){
            callback.done(new NoConnectivityException());
            return;
        }

        // Changes the session user's email to newEmail. StateService reports the result.
        service.updateEmail(newEmail, user.ps_token, user.id_usuario).enqueue(new StateService(callback));
    }

    /**
     * Login for the translator role. The push userId is sent as the registered id and
     * registrationId as the channel id, both defaulting to empty.
     */
    public void loginTranslator(String email, String password, PushUser pushUser, int brandId, final ObjectCallback callback){

        if(!Utils.isConnected(context)){
            callback.done(new NoConnectivityException(), null);
            return;
        }

        String registeredId = "";
        if (pushUser!=null){
            if (pushUser.userId!=null){
                registeredId = pushUser.userId;
            }
        }

        String channelId = "";
        if (pushUser!=null){
            if (pushUser.registrationId!=null){
                channelId = pushUser.registrationId;
            }
        }

        service.loginTraslator(email, password, registeredId, channelId, brandId).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {

                if (response.code() == 401){
                    try {
                        // A 401 passes the error body text into LoginException.
                        callback.done(new LoginException(response.errorBody().string()), null);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return;
                }

                // A 200 is always in the successful range, so the code test alone decides, and
                // isSuccessful adds nothing here.
                if (response.code() != 200 || !response.isSuccessful()){
                    callback.done(new Error404Exception(), null);
                    return;
                }

                // As in login, id_usuario 0 on a 200 means the login failed.
                if (response.body().id_usuario == 0){
                    callback.done(new LoginException(), null);
                    return;
                }

                callback.done(null, response.body());

            }
            @Override
            public void onFailure(Call<User> call, Throwable t) {

                if (t != null) {
                    callback.done((Exception)t, null);
                    return;
                }

            }
        });

    }

    public void getConsultationGuardTraslate(User user, final ListCallback callback){

        if (user==null){
            callback.done(new MethodAuthException(), null);
            return;
        }

        if(!Utils.isConnected(context)){
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // Consultations waiting for a translator, delivered as a list for the session user.
        service.getConsultationGuardTraslate(user.ps_token, user.id_usuario).enqueue(new Callback<ArrayList<Consultation>>() {
            @Override
            public void onResponse(Call<ArrayList<Consultation>> call, Response<ArrayList<Consultation>> response) {

                if (response.code() == 401){
                    callback.done(new MethodAuthException(), null);
                    return;
                }

                if (response.code() != 200){
                    callback.done(new Error404Exception(), null);
                    return;
                }

                callback.done(null, response.body());

            }

            @Override
            public void onFailure(Call<ArrayList<Consultation>> call, Throwable t) {

                if (t != null) {
                    callback.done((Exception)t, null);
                }

            }
        });

    }

    public void logoutTranslator (User user, final ar.com.dorravan.doc24commons.interfaces.Callback callback) {

        if (user==null){
            callback.done(new MethodAuthException());
            return;
        }

        if (!Utils.isConnected(context)){
            callback.done(new NoConnectivityException());
            return;
        }

        // Ends the translator session. StateService reports the result.
        service.logoutTraslator(user.ps_token, user.id_usuario).enqueue(new StateService(callback));

    }

    public void lockConsultiationTraslator (User user, int consultationId, final ar.com.dorravan.doc24commons.interfaces.Callback callback) {

        if (!Utils.isConnected(context)){
            callback.done(new NoConnectivityException());
            return;
        }

        // Locks a consultation by id for the translator. There is no null-user check, so user must
        // be set.
        service.lockConsultiationTraslator(consultationId, user.ps_token, user.id_usuario).enqueue(new StateService(callback));
    }

    public void enterAttention (User user, int attentionId, final ar.com.dorravan.doc24commons.interfaces.Callback callback) {

        if (user==null){
            callback.done(new MethodAuthException());
            return;
        }

        if (!Utils.isConnected(context)){
            callback.done(new NoConnectivityException());
            return;
        }

        // Enters an attention by id. StateService reports the result.
        service.enterAttention(attentionId, user.ps_token, user.id_usuario).enqueue(new StateService(callback));
    }

    public void getAttentionAccess (User user, int consultationId, final ListCallback callback) {

        if (user==null){
            callback.done(new MethodAuthException(), null);
            return;
        }

        if(!Utils.isConnected(context)){
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // Access records for a consultation by id, as a list of Atention, the same type
        // getConsultationAccess returns.
        service.getAttentionAccess(consultationId, user.ps_token, user.id_usuario).enqueue(new Callback<ArrayList<Atention>>() {
            @Override
            public void onResponse(Call<ArrayList<Atention>> call, Response<ArrayList<Atention>> response) {

                if (response.code() == 401){
                    callback.done(new MethodAuthException(), null);
                    return;
                }

                if (response.code()!=200){
                    callback.done(new Error404Exception(), null);
                    return;
                }

                callback.done(null, response.body());

            }

            @Override
            public void onFailure(Call<ArrayList<Atention>> call, Throwable t) {

                if (t != null) {
                    callback.done((Exception)t, null);
                }

            }
        });
    }

    public void unlockConsultiationTraslator (User user, int consultationId, final ar.com.dorravan.doc24commons.interfaces.Callback callback) {

        if (!Utils.isConnected(context)){
            callback.done(new NoConnectivityException());
            return;
        }

        // Releases the lock taken by lockConsultiationTraslator. As there, user is not
        // null-checked.
        service.unlockConsultiationTraslator(consultationId, user.ps_token, user.id_usuario).enqueue(new StateService(callback));

    }

    public void getConsultationStateTranslator (User user, int consultationId, final ObjectCallback callback) {

        if (user==null){
            callback.done(new MethodAuthException(), null);
            return;
        }

        if(!Utils.isConnected(context)){
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // Consultation state from the translator endpoint, delivered as a ConsultationState.
        service.getConsultationStateTranslator(consultationId, user.ps_token, user.id_usuario).enqueue(new Callback<ConsultationState>() {
            @Override
            public void onResponse(Call<ConsultationState> call, Response<ConsultationState> response) {

                if (response.code() == 401){
                    callback.done(new MethodAuthException(), null);
                    return;
                }

                if (response.code()!=200){
                    callback.done(new Error404Exception(), null);
                    return;
                }

                callback.done(null, response.body());

            }

            @Override
            public void onFailure(Call<ConsultationState> call, Throwable t) {

                if (t!= null) {
                    callback.done((Exception)t, null);
                }

            }
        });

    }

    public void finishAttentionTranslator (User user, int attentionId, final ar.com.dorravan.doc24commons.interfaces.Callback callback) {

        if (user==null){
            callback.done(new MethodAuthException());
            return;
        }

        if (!Utils.isConnected(context)){
            callback.done(new NoConnectivityException());
            return;
        }

        // Finishes an attention from the translator side. StateService reports the result.
        service.finishAttentionTranslator(attentionId, user.ps_token, user.id_usuario).enqueue(new StateService(callback));

    }

    /**
     * Sends an error message to the server along with an app descriptor and a device descriptor.
     * For brand 1 with version name V and build N on the production host, the app descriptor reads
     * "TELEMED V bN (PROD)".
     */
    public void logError (User user, String errorMessage, ar.com.dorravan.doc24commons.interfaces.Callback callback) {
        if (user==null){
            callback.done(new MethodAuthException());
            return;
        }
        if (!Utils.isConnected(context)){
            callback.done(new NoConnectivityException());
            return;
        }

        String SO = String.valueOf(Build.VERSION.RELEASE);
        String THIS_APP_VERSION = CommonApp.getAppVersionName();

        PackageInfo pInfo = null;

        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // versionCode supplies the build number that follows the b prefix in the app descriptor.
        int build = pInfo.versionCode;
        String PHONE_BRAND = Build.MANUFACTURER;
        String PHONE_MODEL = Build.MODEL;

        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The carrier is the network operator name reported by TelephonyManager, which can be an
        // empty string when there is no network.
        String CARRIER_APP = manager.getNetworkOperatorName();

        String api = "unknown";

        // Brand 2 is matched against the alternative hosts and every other brand against the
        // default hosts. An endpoint in neither list leaves the label "unknown", without
        // parentheses.
        if (CommonApp.BRAND!=2){
            // default hosts
            switch (WS_ENDPOINT){
                case "https://api.telemed.example": api = "(PROD)"; break;
                case "https://demoapi.telemed.example": api = "(DEMO)"; break;
                case "https://dapi.telemed.example": api = "(DEV)"; break;
                case "https://tapi.telemed.example": api = "(TEST)"; break;
            }
        }else {
            //AWS
            switch (WS_ENDPOINT){
                case "https://apiaws.telemed.example": api = "(PROD)"; break;
                case "https://demoapiaws.telemed.example": api = "(DEMO)"; break;
                case "https://dapiaws.telemed.example": api = "(DEV)"; break;
                case "https://tapiaws.telemed.example": api = "(TEST)"; break;
            }
        }


        String APP_MODEL = "";
        // Known brands map to fixed names. Any other brand is labelled "BRAND: " plus its number,
        // so brand 29 gives "BRAND: 29".
        switch (CommonApp.BRAND){
            case 1: APP_MODEL = "TELEMED"; break;
            case 2: APP_MODEL = "AC"; break;
            case 4: APP_MODEL = "SN"; break;
            case 12: APP_MODEL = "PARAMEDIC"; break;
            case 7: APP_MODEL = "UNIONCARE"; break;
            case 8: APP_MODEL = "HEALTHPLAN"; break;
            default: APP_MODEL = "BRAND: "+CommonApp.BRAND;
        }

        APP_MODEL = APP_MODEL+" "+THIS_APP_VERSION+" b"+build+" "+api;

        // The device descriptor joins manufacturer, model, "Android", the release and the carrier
        // name, separated by single spaces.
        String phoneModel = PHONE_BRAND+" "+PHONE_MODEL+" Android "+SO+" "+CARRIER_APP;

        // logError passes id_usuario before ps_token.
        service.logError(APP_MODEL, phoneModel, errorMessage, user.id_usuario, user.ps_token).enqueue(new StateService(callback));

    }

    public void getUserMembership (final int source, String transactionId, String authKey, final ObjectCallback callback) {

        if(!Utils.isConnected(context)){
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // Membership lookup by source, transaction id and auth key. No session is involved.
        service.getUserMembership(source, transactionId, authKey).enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {

                if (response.code()==401){
                    callback.done(new MethodAuthException(), null);
                    return;
                }

                if (response.code()!=200){
                    callback.done(new Error404Exception(), null);
                    return;
                }

                callback.done(null, response.body());

            }

            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {

                if (t!=null){
                    callback.done((Exception) t, null);
                    return;
                }
            }
        });

    }

    public void getPersonMembership(User user, String dniNumber, String sex, final ObjectCallback callback) {

        if(!Utils.isConnected(context)){
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // Membership by document number and sex. There is no null-user check, so user must be set,
        // and the auth pair goes id first.
        service.getPersonMembership(dniNumber, sex, user.id_usuario, user.ps_token).enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {

                if (response.code()==401){
                    callback.done(new MethodAuthException(), null);
                    return;
                }

                if (response.code()!=200){
                    callback.done(new Error404Exception(), null);
                    return;
                }

                callback.done(null, response.body());

            }

            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {

                if (t!=null){
                    callback.done((Exception) t, null);
                    return;
                }
            }
        });

    }

    public void getAlertContacts (User user, final ListCallback callback) {

        if (user==null){
            callback.done(new MethodAuthException(), null);
            return;
        }

        if(!Utils.isConnected(context)){
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // The alert contacts of the session user, as a list of Contact.
        service.getContactAlerts(user.id_usuario, user.ps_token).enqueue(new Callback<ArrayList<Contact>>() {
            @Override
            public void onResponse(Call<ArrayList<Contact>> call, Response<ArrayList<Contact>> response) {

                if (response.code() == 401){
                    callback.done(new MethodAuthException(), null);
                    return;
                }

                if (response.code()!=200){
                    callback.done(new Error404Exception(), null);
                    return;
                }

                callback.done(null, response.body());

            }

            @Override
            public void onFailure(Call<ArrayList<Contact>> call, Throwable t) {

                if (t!=null){
                    callback.done((Exception) t, null);
                    return;
                }
            }
        });

    }

    public void addUserContact(User user, String name, String phone, final ObjectCallback callback) {

        if (user==null){
            callback.done(new MethodAuthException(), null);
            return;
        }

        if(!Utils.isConnected(context)){
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // The service takes phone before name, the reverse of this method's parameters. The State
        // is returned as it is.
        service.addUserContact(phone, name, user.id_usuario, user.ps_token).enqueue(new Callback<State>() {
            @Override
            public void onResponse(Call<State> call, Response<State> response) {

                if (response.code() == 401) {
                    callback.done(new MethodAuthException(), null);
                    return;
                }

                if (response.code()!=200){
                    callback.done(new Error404Exception(), null);
                    return;
                }

                callback.done(null, response.body());

            }

            @Override
            public void onFailure(Call<State> call, Throwable t) {

                if (t!=null){
                    callback.done((Exception) t, null);
                    return;
                }
            }
        });

    }

    public void updateUserContact(User user, String name, String phone, int contactId, ar.com.dorravan.doc24commons.interfaces.Callback callback) {

        if (user == null) {
            callback.done(new MethodAuthException());
            return;
        }
        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException());
            return;
        }

        // Updates a contact by contactId, again with phone first. StateService reports the result.
        service.updateUserContact(phone, name, contactId, user.id_usuario, user.ps_token).enqueue(new StateService(callback));

    }

    public void getObtainPoints(User user, int clasification, final ListCallback callback) {

        if (user==null){
            callback.done(new MethodAuthException(), null);
            return;
        }

        if(!Utils.isConnected(context)){
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // Points of the given classification for the session user, delivered as a list of MapUpcn.
        service.getObtainPoints(clasification, user.id_usuario, user.ps_token).enqueue(new Callback<ArrayList<MapUpcn>>() {
            @Override
            public void onResponse(Call<ArrayList<MapUpcn>> call, Response<ArrayList<MapUpcn>> response) {

                if (response.code() == 401){
                    callback.done(new MethodAuthException(), null);
                    return;
                }

                if (response.code()!=200){
                    callback.done(new Error404Exception(), null);
                    return;
                }

                callback.done(null, response.body());

            }

            @Override
            public void onFailure(Call<ArrayList<MapUpcn>> call, Throwable t) {

                if (t!=null){
                    callback.done((Exception) t, null);
                    return;
                }
            }
        });

    }

    public void deleteUserContact(User user, int contactId, final ObjectCallback callback) {

        if (user==null){
            callback.done(new MethodAuthException(), null);
            return;
        }

        if(!Utils.isConnected(context)){
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // Deletes a contact by contactId and returns the server State unchecked.
        service.deleteUserContact(contactId, user.id_usuario, user.ps_token).enqueue(new Callback<State>() {
            @Override
            public void onResponse(Call<State> call, Response<State> response) {

                if (response.code() == 401) {
                    callback.done(new MethodAuthException(), null);
                    return;
                }

                if (response.code()!=200){
                    callback.done(new Error404Exception(), null);
                    return;
                }

                callback.done(null, response.body());

            }

            @Override
            public void onFailure(Call<State> call, Throwable t) {

                if (t!=null){
                    callback.done((Exception) t, null);
                    return;
                }
            }
        });

    }

    public void sendUserAlert(User user, double userLatitude, double userLongitude, String contactMessage, final ObjectCallback callback) {

        if (user==null){
            callback.done(new MethodAuthException(), null);
            return;
        }

        if(!Utils.isConnected(context)){
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // Sends the coordinates and a message with the session pair. The State is returned without
        // reading its state field.
        service.sendUserAlert(userLatitude, userLongitude, contactMessage, user.id_usuario, user.ps_token).enqueue(new Callback<State>() {
            @Override
            public void onResponse(Call<State> call, Response<State> response) {

                if (response.code() == 401){
                    callback.done(new MethodAuthException(), null);
                    return;
                }

                if (response.code()!=200){
                    callback.done(new Error404Exception(), null);
                    return;
                }

                callback.done(null, response.body());

            }

            @Override
            public void onFailure(Call<State> call, Throwable t) {
                if (t!=null){
                    callback.done((Exception) t, null);
                    return;
                }
            }
        });
    }

    public void getLoginParams (int brandId, final ObjectCallback callback) {

        if(!Utils.isConnected(context)){
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // Login configuration for a brand, fetched before any session exists.
        service.getLoginParams (brandId).enqueue(new Callback<ClientInfo>() {
            @Override
            public void onResponse(Call<ClientInfo> call, Response<ClientInfo> response) {

                if (response.code() == 401){
                    callback.done(new MethodAuthException(), null);
                    return;
                }

                if (response.code()!=200){
                    callback.done(new Error404Exception(), null);
                    return;
                }

                callback.done(null, response.body());

            }

            @Override
            public void onFailure(Call<ClientInfo> call, Throwable t) {

                if (t!=null){
                    callback.done((Exception) t, null);
                    return;
                }

            }
        });

    }

    public void externalLogin(int brandId, String idpersona, final ObjectCallback cb) {

        if(!Utils.isConnected(context)){
            cb.done(new NoConnectivityException(), null);
            return;
        }

        // Logs in by brand id and person id alone, with no password, and returns a User on 200.
        service.externalLogin(brandId, idpersona).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {

                if (response.code() == 401){
                    cb.done(new MethodAuthException(), null);
                    return;
                }

                if (response.code()!=200){
                    cb.done(new Error404Exception(), null);
                    return;
                }

                cb.done(null, response.body());

            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                if (t!=null){
                    cb.done((Exception) t, null);
                    return;
                }
            }
        });

    }

    public void externalLogin(String ps_login, String ps_password, String ps_ANDROID_ID, String ps_SOFTWARE_OS, String ps_SOFTWARE_VERSION, String ps_DEVICE_MANUFACTURER, String ps_DEVICE_MODEL, String ps_SOFTWARE_ISP, final PushUser fpushUser, String language, int platform,  final ObjectCallback callback){
        // Full external login with credentials and device data. Null device details become
        // placeholders, and the push ids default to empty.
        if(!Utils.isConnected(context)){
            callback.done(new NoConnectivityException(), null);
            return;
        }

        if(!Utils.isConnected(context)){
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // Fall back to placeholder device values when unknown
        if(ps_DEVICE_MANUFACTURER == null){
            ps_DEVICE_MANUFACTURER = "Manufacturer Unknown";
        }

        if(ps_DEVICE_MODEL == null){
            ps_DEVICE_MODEL = "Model Unknown";
        }

        if(ps_SOFTWARE_ISP == null){
            ps_SOFTWARE_ISP = "Carrier Unknown";
        }

        String userId = fpushUser != null && fpushUser.userId!= null ? fpushUser.userId : "";
        String registrationId = fpushUser != null && fpushUser.registrationId!= null ? fpushUser.registrationId : "";
        // The firebase token falls back to empty only when fpushUser is null, so an fpushUser
        // without a token passes null.
        String fbToken = fpushUser == null ? "" : fpushUser.firebaseToken;
        service.externalLogin(ps_login, ps_password, ps_ANDROID_ID, ps_SOFTWARE_OS, ps_SOFTWARE_VERSION, ps_DEVICE_MANUFACTURER, ps_DEVICE_MODEL, ps_SOFTWARE_ISP, userId , registrationId, fbToken, language, platform).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (response.code()==401){
                    callback.done(new MethodAuthException(), null);
                }else{
                    if (response.code() == 200){
                        callback.done(null, response.body());
                    }else{
                        callback.done(new Error404Exception(), null);
                    }
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                if (t!=null){
                    callback.done((Exception)t, null);
                }
            }
        });
    }

    public void getFamilyGroup(User user, final ListCallback callback){
        if(!Utils.isConnected(context)){
            callback.done(new NoConnectivityException(), null);
            return;
        }
        if(user==null){
            callback.done(new MethodAuthException(), null);
            return;
        }
        // The family group of the session user, as a list of User.
        service.familyGroup(user.ps_token, user.id_usuario).enqueue(new Callback<ArrayList<User>>() {
            @Override
            public void onResponse(Call<ArrayList<User>> call, Response<ArrayList<User>> response) {
                if (response.code()==401){
                    callback.done(new MethodAuthException(), null);
                }else{
                    if (response.code() == 200){
                        callback.done(null, response.body());
                    }else{
                        callback.done(new Error404Exception(), null);
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<User>> call, Throwable t) {
                if (t!=null){
                    callback.done((Exception)t, null);
                }
            }
        });
    }

    public void authorizePractice(User user, int practiceId, String practiceName, int appId, final ObjectCallback callback){
        if(!Utils.isConnected(context)){
            callback.done(new NoConnectivityException(), null);
            return;
        }
        // An appId of 0 or less is sent as null instead of a number. user must be non-null.
        Integer optAppId = appId > 0 ? appId : null;
        service.authorizePractice(practiceId, practiceName, optAppId, user.ps_token, user.id_usuario).enqueue(new Callback<AuthorizedPractice>() {
            @Override
            public void onResponse(Call<AuthorizedPractice> call, Response<AuthorizedPractice> response) {
                if (response.code()==401){
                    callback.done(new MethodAuthException(), null);
                }else{
                    if (response.code() == 200){
                        callback.done(null, response.body());
                    }else{
                        callback.done(new Error404Exception(), null);
                    }
                }
            }

            @Override
            public void onFailure(Call<AuthorizedPractice> call, Throwable t) {
                if (t!=null){
                    callback.done((Exception)t, null);
                }
            }
        });
    }

    public void previousConsultationLink(User user, int psID, final ObjectCallback callback){

        try {

            // Fetches a link as a plain String body. Exceptions thrown while building or enqueuing
            // the call are printed rather than reported to the callback.
            service.previousConsultationGetLink(psID,  user.ps_token, user.id_usuario).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.code()== 401){
                        callback.done(new MethodAuthException(),null);
                    }else if (response.code() != 200){
                        callback.done(new Error404Exception(), null);
                    }else{
                        callback.done(null, response.body());
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (t!= null){

                        callback.done((Exception)t,null );
                    }
                }
            });
        }catch(Exception e){e.printStackTrace();}
    }

    public void loginMedicus(String username,String password, int idCenter, String token, final ObjectCallback callback){

        if(!Utils.isConnected(context)){
            callback.done(new NoConnectivityException(),null);
            return;
        }
        // Logs in against a center with idCenter and token plus credentials. The service takes the
        // center data first.
        service.loginMedicus(idCenter,token,username,password).enqueue(new Callback<UserLoginMedicus>() {
            @Override
            public void onResponse(Call<UserLoginMedicus> call, Response<UserLoginMedicus> response) {
                if (response.code()==401){
                    try{
                        // A 401 carries the error body text into LoginException.
                        callback.done(new LoginException(response.errorBody().string()), null);
                    } catch (IOException error){error.printStackTrace();}

                }else{
                    if (response.code() == 200 && response.isSuccessful()){
                        callback.done(null, response.body());
                    }else{
                        callback.done(new Error404Exception(), null);
                    }
                }
            }

            @Override
            public void onFailure(Call<UserLoginMedicus> call, Throwable t) {
                if (t!=null){
                    callback.done((Exception)t, null);
                }

            }
        });

    }

    public void acceptTyC(User user, final ObjectCallback callback){
        if(!Utils.isConnected(context)){
            callback.done(new NoConnectivityException(),null);
            return;
        }
        // Records acceptance of the terms for the session user. The TermsAccepted body is returned
        // on 200.
        service.acceptTyC(user.id_usuario,user.ps_token).enqueue(new Callback<TermsAccepted>() {
            @Override
            public void onResponse(Call<TermsAccepted> call, Response<TermsAccepted> response) {
                if (response.code()==401){
                    try{
                        callback.done(new LoginException(response.errorBody().string()), null);
                    } catch (IOException error){error.printStackTrace();}

                }else{
                    if (response.code() == 200 && response.isSuccessful()){
                        callback.done(null, response.body());
                    }else{
                        callback.done(new Error404Exception(), null);
                    }
                }
            }

            @Override
            public void onFailure(Call<TermsAccepted> call, Throwable t) {
                if (t!=null){
                    callback.done((Exception)t, null);
                }
            }
        });
    }

    public void updatePushData(User user, final String ps_ANDROID_ID, String ps_SOFTWARE_VERSION, final String ps_SOFTWARE_OS, final String ps_DEVICE_LANGUAGE, String ps_DEVICE_MANUFACTURER, String ps_DEVICE_MODEL, String ps_SOFTWARE_ISP, final PushUser fpushUser, final ObjectCallback callback){
        if(!Utils.isConnected(context)){
            callback.done(new NoConnectivityException(),null);
            return;
        }
        if (ps_DEVICE_MANUFACTURER == null){
            ps_DEVICE_MANUFACTURER = "Manufacturer Unknown";
        }

        if (ps_DEVICE_MODEL == null){
            ps_DEVICE_MODEL = "Model Unknown";
        }

        if (ps_SOFTWARE_ISP == null){
            ps_SOFTWARE_ISP = "Carrier Unknown";
        }
        String userId = fpushUser != null && fpushUser.userId!= null ? fpushUser.userId : "";
        String registrationId = fpushUser != null && fpushUser.registrationId!= null ? fpushUser.registrationId : "";
        // Refreshes device and push data for the session user. Null make, model and carrier become
        // placeholders, and the push ids default to empty.
        service.updatePushData(ps_ANDROID_ID,  ps_SOFTWARE_VERSION,  ps_SOFTWARE_OS,  ps_DEVICE_LANGUAGE,  ps_DEVICE_MANUFACTURER,  ps_DEVICE_MODEL,  ps_SOFTWARE_ISP, userId, registrationId, user.ps_token, user.id_usuario).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (response.code()==401){
                    try{
                        callback.done(new LoginException(response.errorBody().string()), null);
                    } catch (IOException error){error.printStackTrace();}

                }else{
                    if (response.code() == 200 && response.isSuccessful()){
                        callback.done(null, response.body());
                    }else{
                        callback.done(new Error404Exception(), null);
                    }
                }
            }
            @Override
            public void onFailure(Call<User> call, Throwable t) {
                if (t!= null){

                    callback.done((Exception)t, null );
                }
            }
        });
    }

    public void preLoginExternal(int idSite, String user, String password, String softwareOS, String softwareVersion, final  ObjectCallback callback){
        if(!Utils.isConnected(context)){
            callback.done(new NoConnectivityException(),null);
            return;
        }
        // Pre-login for an external site that returns a Token. A 401 becomes LoginException.
        service.preLoginExternal(idSite,user,password,softwareOS,softwareVersion).enqueue(new Callback<Token>() {
            @Override
            public void onResponse(Call<Token> call, Response<Token> response) {
                if (response.code()==401){
                    callback.done(new LoginException(), null);
                }else{
                    if (response.code() == 200 && response.isSuccessful()){
                        callback.done(null, response.body());
                    }else{
                        callback.done(new Error404Exception(), null);
                    }
                }
            }

            @Override
            public void onFailure(Call<Token> call, Throwable t) {
                if (t != null){
                    callback.done((Exception)t, null);
                }
            }
        });
    }


    public void checkLoginExternalStatus(User user, final ObjectCallback callback){
        if(user==null){
            callback.done(new MethodAuthException(), null);
            return;
        }
        if(!Utils.isConnected(context)){
            callback.done(new NoConnectivityException(),null);
            return;
        }
        // Status of the external login for the session user, returned as a State without reading
        // its state field.
        service.checkLoginExternalStatus(user.id_usuario, user.ps_token).enqueue(new Callback<State>() {
            @Override
            public void onResponse(Call<State> call, Response<State> response) {
                if (response.code()==401){
                    callback.done(new MethodAuthException(), null);
                }else{
                    if (response.code() == 200){
                        callback.done(null, response.body());
                    }else{
                        callback.done(new Error404Exception(), null);
                    }
                }
            }

            @Override
            public void onFailure(Call<State> call, Throwable t) {
                if (t!=null){
                    callback.done((Exception)t, null);
                }
            }
        });


    }

    public void getSpecialtyGuard(User user, int idSpecialty, String digesture, final ObjectCallback callback){

        if(!Utils.isConnected(context)){
            callback.done(new NoConnectivityException(),null);
            return;
        }
        // Specialty details by id and the digesture value, from the guard endpoint. A 401 becomes
        // LoginException.
        service.getSpecialtyGuard(idSpecialty, digesture, user.ps_token, user.id_usuario).enqueue(new Callback<Specialty>() {
            @Override
            public void onResponse(Call<Specialty> call, Response<Specialty> response) {
                if (response.code()==401){
                    callback.done(new LoginException(), null);
                }else{
                    if (response.code() == 200 && response.isSuccessful()){
                        callback.done(null, response.body());
                    }else{
                        callback.done(new Error404Exception(), null);
                    }
                }
            }

            @Override
            public void onFailure(Call<Specialty> call, Throwable t) {
                if (t != null){
                    callback.done((Exception)t, null);
                }

            }
        });


    }

    public void getSpecialtyGeneralConsultation(User user, int idSpecialty, String digesture, final ObjectCallback callback){

        if(!Utils.isConnected(context)){
            callback.done(new NoConnectivityException(),null);
            return;
        }
        // Same inputs and mapping as getSpecialtyGuard, from the general-consultation endpoint.
        service.getSpecialtyGeneralConsultation(idSpecialty, digesture, user.ps_token, user.id_usuario).enqueue(new Callback<Specialty>() {
            @Override
            public void onResponse(Call<Specialty> call, Response<Specialty> response) {
                if (response.code()==401){
                    callback.done(new LoginException(), null);
                }else{
                    if (response.code() == 200 && response.isSuccessful()){
                        callback.done(null, response.body());
                    }else{
                        callback.done(new Error404Exception(), null);
                    }
                }
            }

            @Override
            public void onFailure(Call<Specialty> call, Throwable t) {
                if (t != null){
                    callback.done((Exception)t, null);
                }

            }
        });


    }

    public void getVideoPollOptions(User user, int idAttention, final ObjectCallback  callback){

        if(!Utils.isConnected(context)){
            callback.done(new NoConnectivityException(),null);
            return;
        }
        // Poll options for an attention, as a VideoPollInfo. user must be non-null.
        service.getVideoPollOptions(idAttention, user.ps_token, user.id_usuario).enqueue(new Callback<VideoPollInfo>() {
            @Override
            public void onResponse(Call<VideoPollInfo> call, Response<VideoPollInfo> response) {
                if (response.code()==401){
                    callback.done(new LoginException(), null);
                }else{
                    if (response.code() == 200 && response.isSuccessful()){
                        callback.done(null, response.body());
                    }else{
                        callback.done(new Error404Exception(), null);
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoPollInfo> call, Throwable t) {
                if (t != null){
                    callback.done((Exception)t, null);
                }

            }
        });
    }

    public void sendPoll(User user, int idAtention, VideoPollInfoQuery query, final ObjectCallback callback){

        if(!Utils.isConnected(context)){
            callback.done(new NoConnectivityException(),null);
            return;
        }
        // The attention id is written into query before sending, so the caller's query object is
        // modified.
        query.idAttention = idAtention;
        service.sendPoll(user.ps_token, user.id_usuario, query).enqueue(new Callback<State>() {
            @Override
            public void onResponse(Call<State> call, Response<State> response) {
                if (response.code()==401){
                    callback.done(new LoginException(), null);
                }else{
                    if (response.code() == 200 && response.isSuccessful()){
                        callback.done(null, response.body());
                    }else{
                        callback.done(new Error404Exception(), null);
                    }
                }
            }

            @Override
            public void onFailure(Call<State> call, Throwable t) {
                if (t != null){
                    callback.done((Exception)t, null);
                }

            }
        });
    }


    public void checkPasswordStrengthUpdate(User user, int idPassword, String password, final ar.com.dorravan.doc24commons.interfaces.Callback callback){
        if(user == null) {
            callback.done(new MethodAuthException());
            return;
        }
        if(!Utils.isConnected(context)){
            callback.done(new NoConnectivityException());
            return;
        }
        // Checks password strength for a logged-in user. The service takes the password before
        // idPassword.
        service.checkPasswordStrengthUpdate(password, idPassword, user.ps_token, user.id_usuario).enqueue(new StateService(callback));
    }

    public void checkPasswordStrength(String password, int idPassword, final ar.com.dorravan.doc24commons.interfaces.Callback callback){
        if(!Utils.isConnected(context)){
            callback.done(new NoConnectivityException());
            return;
        }
        // Anonymous variant, where the service takes idPassword before the password, the reverse
        // of the update variant.
        service.checkPasswordStrength(idPassword, password).enqueue(new StateService(callback));
    }

    public void getPetAssociated(User user, String externalId, final ListCallback callback){
        if(!Utils.isConnected(context)){
            callback.done(new NoConnectivityException(), null);
            return;
        }
        if(user==null){
            callback.done(new MethodAuthException(), null);
            return;
        }
        // The pets associated with the session user, filtered by externalId.
        service.petAssociated(externalId, user.ps_token, user.id_usuario).enqueue(new Callback<ArrayList<Pet>>() {
            @Override
            public void onResponse(Call<ArrayList<Pet>> call, Response<ArrayList<Pet>> response) {
                if (response.code()==401){
                    callback.done(new MethodAuthException(), null);
                }else{
                    if (response.code() == 200){
                        callback.done(null, response.body());
                    }else{
                        callback.done(new Error404Exception(), null);
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Pet>> call, Throwable t) {
                if (t!=null){
                    callback.done((Exception)t, null);
                }
            }
        });
    }

    public void getSpecies(User user, String descripcion, final ListCallback callback){
        if(!Utils.isConnected(context)){
            callback.done(new NoConnectivityException(), null);
            return;
        }

        // Species list filtered by descripcion. Every non-200 status, including 401, is
        // Error404Exception, and user must be non-null.
        service.species(descripcion, user.ps_token, user.id_usuario).enqueue(new Callback<ArrayList<Species>>() {
            @Override
            public void onResponse(Call<ArrayList<Species>> call, Response<ArrayList<Species>> response) {

                if (response.code() == 200 && response.isSuccessful()){
                    callback.done(null, response.body());
                }else{
                    callback.done(new Error404Exception(), null);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Species>> call, Throwable t) {
                if (t != null){
                    callback.done((Exception)t, null);
                }

            }
        });
    }

    public void updatePet(Pet pet, User user,Bitmap bitmap, final ar.com.dorravan.doc24commons.interfaces.Callback callback){

        // Updates a pet with a multipart POST whose path carries pet.id_persona. The same six text
        // fields as addPet are required. A non-200 status is Error404Exception, and a state other
        // than 1 is SignupException.
        if(user == null){
            callback.done(new MethodAuthException());
            return;
        }
        if(!Utils.isConnected(context)){
            callback.done(new NoConnectivityException());
            return;
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);


        builder
                .addFormDataPart("nombre",pet.nombre)
                .addFormDataPart("id_especie",String.valueOf(pet.idEspecie))
                .addFormDataPart("fecha_nacimiento", pet.fecha_nacimiento)
                .addFormDataPart("raza", pet.raza)
                .addFormDataPart("sexo", pet.sexo)
                .addFormDataPart("otros_datos", pet.otrosDatos);

        if(bitmap != null ){

            try {
                // The optional photo becomes JPEG at quality 60 in a random cache path, but is
                // sent under the user_picture.jpg name.
                String path = context.getCacheDir().getAbsolutePath() + "file_" + Utils.getSecureRandom();
                FileOutputStream stream = new FileOutputStream(path);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
                stream.close();
                File file = new File(path);
                builder.addFormDataPart("contenido_adjunto", "user_picture.jpg", RequestBody.create(MediaType.parse("image/jpg"), file));

            }catch (Exception e){
                callback.done(e);
                return;
            }

        }

        String URL =  WS_ENDPOINT + "/ws/pte/update-mascota/{pid}";   //base url
        // Pet 42 posts to /ws/pte/update-mascota/42, and the auth query is added next.
        URL = URL.replace("{pid}",String.valueOf(pet.id_persona));
        URL += "?psToken=" + user.ps_token + "&psIdUsuario=" + user.id_usuario; //Suffix with ps auth
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(URL);
        requestBuilder.post(builder.build());
        client().newCall(requestBuilder.build()).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {


                if(e!= null){
                    callback.done(e);
                }

            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                if (response.code() == 200 && response.isSuccessful()){
                    State state = StateParser.Parse(response.body().string());

                    if(state.state == 1){
                        callback.done(null);
                    }else{
                        if(state.getMessage()!= null)
                            callback.done(new SignupException(state.getMessage()));
                        else
                            callback.done(new SignupException());
                    }

                }else{
                    callback.done(new Error404Exception());
                }


            }
        });
    }


    public void getInfoSharedVc(int channel, String token, int brand, final ObjectCallback callback){
        // Reads a shared video consultation by channel, token and brand, with no session or
        // connectivity check.
        service.sharedVcInfo(channel, token, brand).enqueue(new Callback<SharedVc>() {
            @Override
            public void onResponse(Call<SharedVc> call, Response<SharedVc> response) {
                if (response.code() == 401){
                    callback.done(new LoginException(), null);
                }else{
                    if (response.code() == 200 && response.isSuccessful()){
                        SharedVc sharedVc =  response.body();
                        // As in sharedVcInfo, state 0 yields StateException together with the
                        // body.
                        if(sharedVc != null && sharedVc.state == 0){
                            callback.done(new StateException(sharedVc.getMessage(), sharedVc.isHtml, sharedVc.showModal, sharedVc.localizedKey), sharedVc );
                        }else{
                            callback.done(null, response.body());
                        }
                    }else{
                        callback.done(new Error404Exception(), null);
                    }
                }
            }

            @Override
            public void onFailure(Call<SharedVc> call, Throwable t) {
                if (t != null){
                    callback.done((Exception)t, null);
                }

            }
        });
    }


    /**
     * Confirms a shared video consultation with the patient's name and birthdate from
     * sharedVcData.vcData, plus device and push data.
     */
    public void confirmSharedVc(SharedVc sharedVcData, PushUser fpushUser, String deviceId, String softwareVersion, String softwareOsVersion, String language, String manufacturer, String model, String carrier, final ObjectCallback callback){
        if(!Utils.isConnected(context)){
            callback.done(new NoConnectivityException(), null);
            return;
        }

        if(manufacturer == null) manufacturer = "Manufacturer Unknown";
        if(model == null) model = "Model Unknown";
        if(carrier == null) carrier = "Carrier Unknown";


        String userId = fpushUser != null && fpushUser.userId!= null ? fpushUser.userId : "";
        String registrationId = fpushUser != null && fpushUser.registrationId!= null ? fpushUser.registrationId : "";


        service.confirmSharedVc(sharedVcData.vcToken, sharedVcData.brand,"M",sharedVcData.vcData.lastName,sharedVcData.vcData.firstName,sharedVcData.vcData.birthdate,sharedVcData.channel, userId, registrationId, deviceId, softwareVersion, softwareOsVersion, language, manufacturer, model, carrier).enqueue(new Callback<SharedConsultation>() {
            @Override
            public void onResponse(Call<SharedConsultation> call, Response<SharedConsultation> response) {
                if (response.code() == 401){
                    callback.done(new MethodAuthException(), null);
                }else{
                    if (response.code() == 200){
                        SharedConsultation sharedConsultation =  response.body();
                        if(sharedConsultation != null && sharedConsultation.state == 0){
                            // On a rejection, localizedKey comes from sharedVcData, the request
                            // object, rather than from the response.
                            callback.done(new StateException(sharedConsultation.getMessage(), sharedConsultation.isHtml, sharedConsultation.showModal, sharedVcData.localizedKey), null );
                        }else{
                            callback.done(null, response.body());
                        }
                    }else{
                        callback.done(new Error404Exception(), null);
                    }
                }
            }

            @Override
            public void onFailure(Call<SharedConsultation> call, Throwable t) {
                if (t!=null){
                    callback.done((Exception)t, null);
                }
            }
        });
    }

    /**
     * Wraps the remote API calls. The methods check connectivity, send the request
     * through the service and map the response or failure to the supplied callback.
     */
    public void sendConfirmationCode(String phone, String ps_token_encrypted, int language_id,
                                     final ar.com.dorravan.doc24commons.interfaces.Callback callback) {
        // Requests a confirmation code for phone, authorized by an encrypted token instead of the
        // session pair.
        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException());
            return;
        }
        Call<State> call = service.sendConfirmationCode(phone, ps_token_encrypted, language_id);
        call.enqueue(new StateService(callback));
    }

    public void confirmSmsActivationCode(String phone, String ps_token_encrypted, int language_id, String clave,
                                         final ar.com.dorravan.doc24commons.interfaces.Callback callback) {
        // Submits the received clave together with the same phone, token and language.
        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException());
            return;
        }
        Call<State> call = service.confirmSmsActivationCode(phone, ps_token_encrypted, language_id, clave);
        call.enqueue(new StateService(callback));
    }

    public void userDiscount(User user, String promo_code, final ar.com.dorravan.doc24commons.interfaces.Callback callback){
        // Applies a promo code. There are no session or connectivity checks, so user must be
        // non-null.
        Call<State> call = service.userDiscount(promo_code, user.ps_token, user.id_usuario);
        call.enqueue(new StateService(callback));
    }

    public void getVoucherFamily(String id_specialty_authorized_practice, String promo_code, String id_typeid,
                                 String id_number, String phone, String date, final ObjectCallback callback) {
        if (!Utils.isConnected(context)) {
           callback.done(new NoConnectivityException(), null);
            return;
        }
        // Anonymous lookup by practice, promo code, identification and phone. The UserInfo body is
        // returned on 200.
        Call<UserInfo> call = service.getVoucherFamily(id_specialty_authorized_practice, promo_code, id_typeid, id_number, phone, date);
        call.enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                if (response.code() == 401) {
                    callback.done(new MethodAuthException(), null);
                } else if (response.code() == 200) {
                    callback.done(null, response.body());
                } else {
                    callback.done(new Error404Exception(), null);
                }
            }

            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {
                if (null != t) {
                    callback.done((Exception)t, null);
                }
            }
        });
    }

    public void setRelationshipUserAC(String id_owner, String relationship, String id_user,
                                      final ar.com.dorravan.doc24commons.interfaces.Callback callback) {
        // Links id_user to id_owner with the given relationship, without any session or
        // connectivity checks.
        Call<State> call = service.setRelationshipUserAC(id_owner, relationship, id_user);
        call.enqueue(new StateService(callback));
    }

    public void checkOfflinePayment(Consultation consultation, User user, final ObjectCallback callback) {
        if (null == user) {
            callback.done(new MethodAuthException(), null);
            return;
        }
        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }
        // Payment state by the consultation's electronic reference alone, without the consultation
        // id that checkPayment also sends.
        Call<Payment> call = service.checkOfflinePayment(consultation.electronicReference, user.ps_token, user.id_usuario);
        call.enqueue(new Callback<Payment>() {
            @Override
            public void onResponse(Call<Payment> call, Response<Payment> response) {
                if (response.code() == 401) {
                    callback.done(new MethodAuthException(), null);
                } else if (response.code() == 200){
                    callback.done(null, response.body());
                } else {
                    callback.done(new Error404Exception(), null);
                }
            }

            @Override
            public void onFailure(Call<Payment> call, Throwable t) {
                if (null != t) {
                    callback.done((Exception)t, null);
                }
            }
        });
    }

    public void addInstantMonitoring(User authUser, User user, Consultation consultation, String priority, final ObjectCallback callback) {
        if (null == authUser) {
            callback.done(new MethodAuthException(), null);
            return;
        }
        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }
        // consultation.patientPhoneNumber must be set, because its code and number are read
        // directly. The person comes from user, and authUser authorizes.
        Call<State> call = service.addInstantMonitoring(user.id_persona, consultation.patientPhoneNumber.code,
                consultation.patientPhoneNumber.phoneNumber, priority, authUser.id_usuario, authUser.ps_token);
        call.enqueue(new Callback<State>() {
            @Override
            public void onResponse(Call<State> call, Response<State> response) {
                if (response.code() == 401) {
                    callback.done(new MethodAuthException(), null);
                } else if (response.code() == 200) {
                    State state = response.body();
                    // A 200 with state 0 becomes a bare StateException, without the server
                    // message.
                    if (null != state && state.state == 0) {
                        callback.done(new StateException(), null);
                    } else {
                        callback.done(null, response.body());
                    }
                } else {
                    callback.done(new Error404Exception(), null);
                }
            }

            @Override
            public void onFailure(Call<State> call, Throwable t) {
                if (null != t) {
                    callback.done((Exception)t, null);
                }
            }
        });
    }

    public void getUserNotifications(String id_user, String token, int page, final ListCallback callback) {
        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }
        // Paged notifications by raw user id and token strings. Every non-200 status, including
        // 401, is Error404Exception.
        Call<ArrayList<UserNotification>> call = service.getUserNotifications(id_user, token, page);
        call.enqueue(new Callback<ArrayList<UserNotification>>() {
            @Override
            public void onResponse(Call<ArrayList<UserNotification>> call, Response<ArrayList<UserNotification>> response) {
                if (response.code() == 200 && response.isSuccessful()) {
                    callback.done(null, response.body());
                } else {
                    callback.done(new Error404Exception(), null);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<UserNotification>> call, Throwable t) {
                if (null != t) {
                    callback.done((Exception)t, null);
                }
            }
        });
    }

    public void getInfoCancelConsultation(User user, String reminder_id, final ObjectCallback callback) {
        if (null == user) {
            callback.done(new MethodAuthException(), null);
            return;
        }
        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }
        // Cancellation info by reminder_id. The auth pair goes id first.
        Call<InfoCancelConsultation> call = service.getInfoCancelConsultation(reminder_id, user.id_usuario, user.ps_token);
        call.enqueue(new Callback<InfoCancelConsultation>() {
            @Override
            public void onResponse(Call<InfoCancelConsultation> call, Response<InfoCancelConsultation> response) {
                if (response.code() == 401) {
                    callback.done(new MethodAuthException(), null);
                } else if (response.code() == 200) {
                    callback.done(null, response.body());
                } else {
                    callback.done(new Error404Exception(), null);
                }
            }

            @Override
            public void onFailure(Call<InfoCancelConsultation> call, Throwable t) {
                if (null != t) {
                    callback.done((Exception)t, null);
                }
            }
        });
    }

    public void getEstimatedWaitingTime(User user, int id_specialty, final ObjectCallback callback) {
        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }
        // The estimated waiting time for a specialty, returned as a ConsultationState. user must
        // be non-null.
        Call<ConsultationState> call = service.getEstimatedWaitingTime(id_specialty, user.id_usuario, user.ps_token);
        call.enqueue(new Callback<ConsultationState>() {
            @Override
            public void onResponse(Call<ConsultationState> call, Response<ConsultationState> response) {
                if (response.code() == 401) {
                    callback.done(new MethodAuthException(), null);
                } else if (response.code() == 200) {
                    callback.done(null, response.body());
                } else {
                    callback.done(new Error404Exception(), null);
                }
            }

            @Override
            public void onFailure(Call<ConsultationState> call, Throwable t) {
                if (null != t) {
                    callback.done((Exception)t, null);
                }
            }
        });
    }

    public void getUserHomeModules(User user, final ObjectCallback callback) {
        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }
        // The home modules of the session user, returned as a User body.
        Call<User> call = service.getUserHomeModules(user.id_usuario, user.ps_token);
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (response.code() == 401) {
                    callback.done(new MethodAuthException(), null);
                } else if (response.code() == 200) {
                    callback.done(null, response.body());
                } else {
                    callback.done(new Error404Exception(), null);
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                if (null != t) {
                    callback.done((Exception)t, null);
                }
            }
        });
    }

    public void notifyPushReception(int id_sent, String user_token_fb, String user_token, String state,
                                    Doc24Constants.NotificationServiceType psserviceName, final ObjectCallback callback) {
        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }
        // Reports the delivery state of push id_sent. The label of the notification service type
        // is sent as text.
        Call<State> call = service.notifyPushReception(id_sent, user_token_fb, user_token, state, psserviceName.label);
        call.enqueue(new Callback<State>() {
            @Override
            public void onResponse(Call<State> call, Response<State> response) {
                if (response.code() == 401) {
                    callback.done(new MethodAuthException(), null);
                } else if (response.code() == 200) {
                    callback.done(null, response.body());
                } else {
                    callback.done(new Error404Exception(), null);
                }
            }

            @Override
            public void onFailure(Call<State> call, Throwable t) {
                if (null != t) {
                    callback.done((Exception)t, null);
                }
            }
        });
    }

    public void getOptionsSelectSpecialty(User user, int specialty, String lat, String lgn,
                                          final ObjectCallback callback) {
        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }
        // Options for a specialty near lat and lgn, both passed as strings.
        Call<AuthorizedPractice> call = service.getOptionsSelectSpecialty(specialty, lat, lgn,
                user.ps_token, user.id_usuario);
        call.enqueue(new Callback<AuthorizedPractice>() {
            @Override
            public void onResponse(Call<AuthorizedPractice> call, Response<AuthorizedPractice> response) {
                if (response.code() == 401) {
                    callback.done(new MethodAuthException(), null);
                } else if (response.code() == 200) {
                    callback.done(null, response.body());
                } else {
                    callback.done(new Error404Exception(), null);
                }
            }

            @Override
            public void onFailure(Call<AuthorizedPractice> call, Throwable t) {
                if (null != t) {
                    callback.done((Exception)t, null);
                }
            }
        });
    }

    public void updateContactInfo(String phone, String email, int cod_phone, String address,
                                  final ObjectCallback callback) {
        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }
        // Updates the contact details without any session pair in the call.
        Call<State> call = service.updateContactInfo(phone, email, cod_phone, address);
        call.enqueue(new Callback<State>() {
            @Override
            public void onResponse(Call<State> call, Response<State> response) {
                if (response.code() == 401) {
                    callback.done(new MethodAuthException(), null);
                } else if (response.code() == 200) {
                    callback.done(null, response.body());
                } else {
                    callback.done(new Error404Exception(), null);
                }
            }

            @Override
            public void onFailure(Call<State> call, Throwable t) {
                if (null != t) {
                    callback.done((Exception)t, null);
                }
            }
        });
    }

    public void getPersonById(User user, int id_persona, final ObjectCallback callback) {
        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }
        // A person by id_persona, returned as a User. user must be non-null.
        Call<User> call = service.getPersonById(id_persona, user.id_usuario, user.ps_token);
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (response.code() == 401) {
                    callback.done(new MethodAuthException(), null);
                } else if (response.code() == 200) {
                    callback.done(null, response.body());
                } else {
                    callback.done(new Error404Exception(), null);
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                if (null != t) {
                    callback.done((Exception)t, null);
                }
            }
        });
    }

    public void getCountryCodes(final ListCallback callback) {
        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }
        // Anonymous list of country dialing codes. Every non-200 status is Error404Exception.
        Call<ArrayList<CountryCodes>> call = service.getCountryCodes();
        call.enqueue(new Callback<ArrayList<CountryCodes>>() {
            @Override
            public void onResponse(Call<ArrayList<CountryCodes>> call, Response<ArrayList<CountryCodes>> response) {
                if (response.code() == 200 && response.isSuccessful()) {
                    callback.done(null, response.body());
                } else {
                    callback.done(new Error404Exception(), null);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<CountryCodes>> call, Throwable t) {
                if (null != t) {
                    callback.done((Exception)t, null);
                }
            }
        });
    }

    public void getInfoPatientAnura(User user, int id_persona, final ObjectCallback callback) {
        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }
        // Patient data for the external study by id_persona, authorized by user.
        Call<PatientData> call = service.getInfoPatientAnura(id_persona, user.id_usuario, user.ps_token);
        call.enqueue(new Callback<PatientData>() {
            @Override
            public void onResponse(Call<PatientData> call, Response<PatientData> response) {
                if (response.code() == 401) {
                    callback.done(new MethodAuthException(), null);
                } else if (response.code() == 200) {
                    callback.done(null, response.body());
                } else {
                    callback.done(new Error404Exception(), null);
                }
            }

            @Override
            public void onFailure(Call<PatientData> call, Throwable t) {
                if (null != t) {
                    callback.done((Exception)t, null);
                }
            }
        });
    }

    public void updateInfoPatientAnura(User user, User user_anura, final ObjectCallback callback) {
        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }
        // Each health flag is converted with String.valueOf before sending. The height and weight
        // go unconverted.
        Call<State> call = service.updateInfoPatientAnura(user_anura.id_persona, user_anura.altura, user_anura.peso,
                String.valueOf(user_anura.fumador), String.valueOf(user_anura.diabetico),
                String.valueOf(user_anura.hipertenso), String.valueOf(user_anura.hiperenso_medicacion),
                user.id_usuario, user.ps_token);
        call.enqueue(new Callback<State>() {
            @Override
            public void onResponse(Call<State> call, Response<State> response) {
                if (response.code() == 401) {
                    callback.done(new MethodAuthException(), null);
                } else if (response.code() == 200) {
                    callback.done(null, response.body());
                } else {
                    callback.done(new Error404Exception(), null);
                }
            }

            @Override
            public void onFailure(Call<State> call, Throwable t) {
                if (null != t) {
                    callback.done((Exception)t, null);
                }
            }
        });
    }

    public void newBioParamsStudy(User user, User userAnura, final ObjectCallback callback) {
        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }
        // Starts a bio-parameter study. Identity, contact and body measures come from userAnura,
        // while the language tag, country and auth come from user.
        Call<ExternalStudyResponse> call = service.newBioParamsStudy(userAnura.id_persona,
                user.id_usuario, userAnura.id_tipo_identificacion, userAnura.valor_identificacion,
                userAnura.numero_telefono, userAnura.email, userAnura.altura, userAnura.peso,
                user.idioma_tag, user.id_pais, user.ps_token);
        call.enqueue(new Callback<ExternalStudyResponse>() {
            @Override
            public void onResponse(Call<ExternalStudyResponse> call, Response<ExternalStudyResponse> response) {
                if (response.code() == 401) {
                    callback.done(new MethodAuthException(), null);
                } else if (response.code() == 200 && response.isSuccessful()) {
                    callback.done(null, response.body());
                } else {
                    callback.done(new Error404Exception(), null);
                }
            }

            @Override
            public void onFailure(Call<ExternalStudyResponse> call, Throwable t) {
                if (null != t) {
                    callback.done((Exception)t, null);
                }
            }
        });
    }

    public void newExternalStudy(User user, int id_study, final ObjectCallback callback) {
        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }
        // Starts an external study by id, with the provider name fixed in the code.
        Call<ExternalStudyResponse> call = service.newExternalStudy(id_study, "anura",
                user.id_usuario, user.ps_token);
        call.enqueue(new Callback<ExternalStudyResponse>() {
            @Override
            public void onResponse(Call<ExternalStudyResponse> call, Response<ExternalStudyResponse> response) {
                if (response.code() == 401) {
                    callback.done(new MethodAuthException(), null);
                } else if (response.code() == 200 && response.isSuccessful()) {
                    callback.done(null, response.body());
                } else {
                    callback.done(new Error404Exception(), null);
                }
            }

            @Override
            public void onFailure(Call<ExternalStudyResponse> call, Throwable t) {
                if (null != t) {
                    callback.done((Exception)t, null);
                }
            }
        });
    }

    public void externalStudyResult(User user, ExternalStudyResultQuery query, final ObjectCallback callback) {
        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }
        // Posts the study result in query with the session pair. The State is returned as it is.
        Call<State> call = service.externalStudyResult(user.id_usuario, user.ps_token, query);
        call.enqueue(new Callback<State>() {
            @Override
            public void onResponse(Call<State> call, Response<State> response) {
                if (response.code() == 401) {
                    callback.done(new MethodAuthException(), null);
                } else if (response.code() == 200) {
                    callback.done(null, response.body());
                } else {
                    callback.done(new Error404Exception(), null);
                }
            }

            @Override
            public void onFailure(Call<State> call, Throwable t) {
                if (null != t) {
                    callback.done((Exception)t, null);
                }
            }
        });
    }

    public void sendVerificationCode(User user, int id_channel, String origin_view, final ObjectCallback callback) {
        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }
        // Requests a verification code for user.numero_telefono in the user's language.
        Call<State> call = service.sendVerificationCode(user.numero_telefono, user.idioma_tag, id_channel, origin_view);
        call.enqueue(new Callback<State>() {
            @Override
            public void onResponse(Call<State> call, Response<State> response) {
                if (response.code() == 401) {
                    callback.done(new MethodAuthException(), null);
                } else if (response.code() == 200) {
                    State state = response.body();
                    // A 200 with state 0 becomes StateException, carrying the server message when
                    // present.
                    if (null != state && state.state == 0) {
                        if (null != state.getMessage()) {
                            callback.done(new StateException(state.getMessage()), null);
                        } else {
                            callback.done(new StateException(), null);
                        }
                    } else {
                        callback.done(null, response.body());
                    }
                } else {
                    callback.done(new Error404Exception(), null);
                }
            }

            @Override
            public void onFailure(Call<State> call, Throwable t) {
                if (null != t) {
                    callback.done((Exception)t, null);
                }
            }
        });
    }

    public void verifyCode(String id_code, User user, int id_channel, String origin_view, final ObjectCallback callback) {
        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }
        // The country code is sent as text. user.user_phone must be set.
        Call<State> call = service.verifyCode(id_code, String.valueOf(user.user_phone.code),
                user.id_persona, user.user_phone.phoneNumber, id_channel, origin_view);
        call.enqueue(new Callback<State>() {
            @Override
            public void onResponse(Call<State> call, Response<State> response) {
                if (response.code() == 401) {
                    callback.done(new MethodAuthException(), null);
                } else if (response.code() == 200) {
                    State state = response.body();
                    if (null != state && state.state == 0) {
                        if (null != state.getMessage()) {
                            callback.done(new StateException(state.getMessage()), null);
                        } else {
                            callback.done(new StateException(), null);
                        }
                    } else {
                        callback.done(null, response.body());
                    }
                } else {
                    callback.done(new Error404Exception(), null);
                }
            }

            @Override
            public void onFailure(Call<State> call, Throwable t) {
                if (null != t) {
                    callback.done((Exception)t, null);
                }
            }
        });
    }

    public void validatePhoneNumber(String phone, int country_code, String language, final ObjectCallback callback) {
        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }
        // Validates a phone number for a country code. A 200 with state 0 becomes StateException,
        // carrying the server message when present.
        Call<PhoneValidationState> call = service.validatePhoneNumber(phone, country_code, language);
        call.enqueue(new Callback<PhoneValidationState>() {
            @Override
            public void onResponse(Call<PhoneValidationState> call, Response<PhoneValidationState> response) {
                if (response.code() == 401) {
                    callback.done(new MethodAuthException(), null);
                } else if (response.code() == 200) {
                    PhoneValidationState state = response.body();
                    if (null != state && state.state == 0) {
                        if (null != state.getMessage()) {
                            callback.done(new StateException(state.getMessage()), null);
                        } else {
                            callback.done(new StateException(), null);
                        }
                    } else {
                        callback.done(null, response.body());
                    }
                } else {
                    callback.done(new Error404Exception(), null);
                }
            }

            @Override
            public void onFailure(Call<PhoneValidationState> call, Throwable t) {
                if (null != t) {
                    callback.done((Exception)t, null);
                }
            }
        });
    }
}
