package ar.com.dorravan.doc24commons.controllers;

import android.content.Context;
import android.graphics.Bitmap;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.exceptions.Error404Exception;
import ar.com.dorravan.doc24commons.exceptions.LoginException;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.exceptions.NoConnectivityException;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.interfaces.SimpleCallback;
import ar.com.dorravan.doc24commons.model.Clinic;
import ar.com.dorravan.doc24commons.model.Consultation;
import ar.com.dorravan.doc24commons.model.Country;
import ar.com.dorravan.doc24commons.model.IdentificationType;
import ar.com.dorravan.doc24commons.model.News;
import ar.com.dorravan.doc24commons.model.PatientAdded;
import ar.com.dorravan.doc24commons.model.Pet;
import ar.com.dorravan.doc24commons.model.PushUser;
import ar.com.dorravan.doc24commons.model.Question;
import ar.com.dorravan.doc24commons.model.Session;
import ar.com.dorravan.doc24commons.model.Terms;
import ar.com.dorravan.doc24commons.model.Token;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.model.Video;
import ar.com.dorravan.doc24commons.model.anura.InfoConfigAnura;
import ar.com.dorravan.doc24commons.parser.PatientAddedParser;
import ar.com.dorravan.doc24commons.services.ApiService;
import ar.com.dorravan.doc24commons.services.Doc24Constants;
import ar.com.dorravan.doc24commons.utils.Utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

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

public class ApiController {

    public static final String DEV_ENDPOINT = "https://dapi.telemed.example";
    public static final String TEST_ENDPOINT = "https://tapi.telemed.example";
    public static final String DEMO_ENDPOINT = "https://demoapi.telemed.example";
    public static final String PROD_ENDPOINT = "https://api.telemed.example";

    public static final String PROD_ENDPOINT_AC = "https://apiaws.telemed.example";
    public static final String TEST_ENDPOINT_AC = "https://tapiaws.telemed.example";
    public static final String DEMO_ENDPOINT_AC = "https://demoapiaws.telemed.example";
    public static final String DEV_ENDPOINT_AC = "https://dapiaws.telemed.example";

    private ApiService service;
    private ApiService serviceFoursquare;
    private ApiService serviceGPlace;

    private Context context;

    private OkHttpClient rest;
    private String WS_ENDPOINT;

    public ApiController(Context context, String api_endpoint) {
        this.context = context;
        this.WS_ENDPOINT = api_endpoint;

        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        this.service = new Retrofit.Builder()
                .baseUrl(WS_ENDPOINT)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client())
                .build()
                .create(ApiService.class);

        serviceFoursquare = new Retrofit.Builder()
                .baseUrl("https://api.foursquare.com/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client())
                .build()
                .create(ApiService.class);

        serviceGPlace = new Retrofit.Builder()
                .baseUrl("https://maps.googleapis.com/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client())
                .build()
                .create(ApiService.class);
    }

    private OkHttpClient client() {
        if (rest == null) {
            // Create a new OkHttpClient
            OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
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

        if (!Utils.isConnected(context)) { callback.done(new NoConnectivityException(), null); return; }

        String manufacturerApi = manufacturer == null ? "Manufacturer Unknown" : manufacturer;
        String modelApi = model == null ? "Model Unknown" : model;
        String carrierApi = carrier == null ? "Carrier Unknown" : carrier;
        String registrationId = (pushUser != null && pushUser.registrationId != null ? pushUser.registrationId : "");
        String deviceId = (pushUser != null && pushUser.userId != null ? pushUser.userId : "");
        String firebaseToken = (pushUser == null ? "" : pushUser.firebaseToken);

        String idiomaMobile = "";
        if(CommonApp.BRAND == 1)
            idiomaMobile = Utils.getMobileLanguage();

        Call<User> loginCall = service.login(email, password, clientId, clientSecret, appVersion, osVersion, manufacturerApi, modelApi, carrierApi, deviceId, registrationId, firebaseToken, os, idiomaMobile);
        loginCall.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {

                if (response.code() == 401) {

                    try {
                        if (response.errorBody()!= null){

                            String errorBody = response.errorBody().string();
                            JSONObject over_limit = new JSONObject(errorBody);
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
                                callback.done(new LoginException(errorBody), null);
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else if (response.code() != 200) callback.done(new Error404Exception(), null);
                else {
                    User user = response.body();
                    if (user.id_usuario == 0) callback.done(new LoginException(), null);
                    else callback.done(null, user);
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                if (t != null) callback.done((Exception) t, null);
            }
        });
    }

    public void getPrecallToken(User user, final ObjectCallback callback) {

        if (user == null) { callback.done(new MethodAuthException(), null); return; }
        if (!Utils.isConnected(context)) { callback.done(new NoConnectivityException(), null); return; }

        Call<Session> precallCall = service.precall(user.ps_token, user.id_usuario);
        precallCall.enqueue(new Callback<Session>() {
            @Override
            public void onResponse(Call<Session> call, Response<Session> response) {

                if (response.code() == 401) callback.done(new MethodAuthException(), null);
                else if (response.code() != 200) callback.done(new Error404Exception(), null);
                else {
                    Session session = response.body();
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

        if (!Utils.isConnected(context)) { callback.done(new NoConnectivityException(), null); return; }

        Call<ArrayList<Question>> faqCall = service.faq(section, language);
        faqCall.enqueue(new Callback<ArrayList<Question>>() {
            @Override
            public void onResponse(Call<ArrayList<Question>> call, Response<ArrayList<Question>> response) {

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

        if (user == null) { callback.done(new MethodAuthException(), null); return; }
        if (!Utils.isConnected(context)) { callback.done(new NoConnectivityException(), null); return; }

        Call<ArrayList<Clinic>> clinicsCall = service.clinics2(user.ps_token, user.id_usuario);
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

    public void getAccessToken(User user, final ObjectCallback callback) {

        if (user == null) { callback.done(new MethodAuthException(), null); return; }
        if (!Utils.isConnected(context)) { callback.done(new NoConnectivityException(), null); return; }

        Call<Token> precallCall = service.accessToken(user.ps_token, user.id_usuario);
        precallCall.enqueue(new Callback<Token>() {
            @Override
            public void onResponse(Call<Token> call, Response<Token> response) {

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

        if (user == null) { callback.done(new MethodAuthException(), null); return; }
        if (!Utils.isConnected(context)) { callback.done(new NoConnectivityException(), null); return; }

        String healthId = null;
        if (c.healthId != 0) healthId = String.valueOf(c.healthId);

        int paymentId = c.paymentTypeId;
        int limit = Doc24Constants.Pager.LIMIT;
        offset = Doc24Constants.Pager.OFFSET(offset);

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

        if (!Utils.isConnected(context)) { callback.done(new NoConnectivityException(), null); return; }

        Call<Terms> accessTokenCall = service.disclaimer(CommonApp.BRAND, language);
        accessTokenCall.enqueue(new Callback<Terms>() {
            @Override
            public void onResponse(Call<Terms> call, Response<Terms> response) {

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
        if (!Utils.isConnected(context)) { callback.done(new NoConnectivityException(), null); return; }

        if (user == null) { callback.done(new MethodAuthException(), null); return; }
        Call<InfoConfigAnura> call = service.getInfoConfigAnura(id_config, user.ps_token, user.id_usuario);
        call.enqueue(new Callback<InfoConfigAnura>() {
            @Override
            public void onResponse(Call<InfoConfigAnura> call, Response<InfoConfigAnura> response) {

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

        if (!Utils.isConnected(context)) { callback.done(new NoConnectivityException(), null); return; }

        Call<ArrayList<Country>> countriesCall = service.countries();
        countriesCall.enqueue(new Callback<ArrayList<Country>>() {
            @Override
            public void onResponse(Call<ArrayList<Country>> call, Response<ArrayList<Country>> response) {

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

        if (!Utils.isConnected(context)) { callback.done(new NoConnectivityException(), null); return; }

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

        if (!Utils.isConnected(context)) { callback.done(new NoConnectivityException(), null); return; }

        Call<ArrayList<Video>> videoCall = service.homeVideo();
        videoCall.enqueue(new Callback<ArrayList<Video>>() {
            @Override
            public void onResponse(Call<ArrayList<Video>> call, Response<ArrayList<Video>> response) {

                if (response.code() != 200) callback.done(new Error404Exception(), null);
                else {
                    ArrayList<Video> videos = response.body();
                    callback.done(null, videos.get(0));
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

        if (!Utils.isConnected(context)) { callback.done(new NoConnectivityException()); return; }

        RequestBody formBody;
        MultipartBody.Builder mpFormBody = new MultipartBody.Builder();
        mpFormBody.setType(MultipartBody.FORM);
        mpFormBody.addFormDataPart("apellido", person.apellido)
                .addFormDataPart("nombre", person.nombre)
                .addFormDataPart("id_tipo_identificacion", String.valueOf(person.id_tipo_identificacion))
                .addFormDataPart("valor_identificacion", person.valor_identificacion)
                .addFormDataPart("id_pais", person.id_pais)
                .addFormDataPart("fecha_nacimiento", person.fecha_nacimiento)
                .addFormDataPart("sexo", person.sexo)
                .addFormDataPart("p_id_idioma", String.valueOf(person.id_idioma));

        if(Utils.isValid(person.status))
            mpFormBody.addFormDataPart("status", person.status);

        if (picture != null) {
            try {

                String filePath = context.getCacheDir().getAbsolutePath() + "file_" + Utils.getSecureRandom();
                FileOutputStream out = new FileOutputStream(filePath);
                picture.compress(Bitmap.CompressFormat.JPEG, 60, out);
                out.close();

                File photoFile = new File(filePath);
                mpFormBody.addFormDataPart("contenido_adjunto", "user_picture.jpg", RequestBody.create(MediaType.parse("image/jpg"), photoFile));

            } catch (Exception e) {
                callback.done(e);
                return;
            }
        }

        formBody = mpFormBody.build();

        Request.Builder requestBuilder = new Request.Builder();

        final String url = WS_ENDPOINT + "/ws/pte/personas-asociadas/agregar" + "?" +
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

    /* ****************************************************************************************************
     * MASCOTAS ASOCIADAS
     *****************************************************************************************************/

    public void addPet(final User user, final Pet pet, Bitmap picture, final SimpleCallback callback) {

        if (!Utils.isConnected(context)) { callback.done(new NoConnectivityException()); return; }

        RequestBody formBody;
        MultipartBody.Builder mpFormBody = new MultipartBody.Builder();
        mpFormBody.setType(MultipartBody.FORM);
        mpFormBody.addFormDataPart("nombre", pet.nombre)
                .addFormDataPart("fecha_nacimiento", pet.fecha_nacimiento)
                .addFormDataPart("sexo", pet.sexo)
                .addFormDataPart("id_especie", String.valueOf(pet.idEspecie))
                .addFormDataPart("raza", pet.raza)
                .addFormDataPart("otros_datos", pet.otrosDatos);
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

}
