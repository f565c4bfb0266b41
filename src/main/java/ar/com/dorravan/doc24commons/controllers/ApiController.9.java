package ar.com.dorravan.doc24commons.controllers;

import android.content.Context;
import android.graphics.Bitmap;
import ar.com.dorravan.doc24commons.exceptions.Error404Exception;
import ar.com.dorravan.doc24commons.exceptions.LoginException;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.exceptions.NoConnectivityException;
import ar.com.dorravan.doc24commons.exceptions.SignupException;
import ar.com.dorravan.doc24commons.exceptions.StateException;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.model.AuthorizedPractice;
import ar.com.dorravan.doc24commons.model.Pet;
import ar.com.dorravan.doc24commons.model.PushUser;
import ar.com.dorravan.doc24commons.model.SharedConsultation;
import ar.com.dorravan.doc24commons.model.SharedVc;
import ar.com.dorravan.doc24commons.model.Specialty;
import ar.com.dorravan.doc24commons.model.Species;
import ar.com.dorravan.doc24commons.model.State;
import ar.com.dorravan.doc24commons.model.TermsAccepted;
import ar.com.dorravan.doc24commons.model.Token;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.model.UserLoginMedicus;
import ar.com.dorravan.doc24commons.model.VideoPollInfo;
import ar.com.dorravan.doc24commons.model.VideoPollInfoQuery;
import ar.com.dorravan.doc24commons.parser.StateParser;
import ar.com.dorravan.doc24commons.services.ApiService;
import ar.com.dorravan.doc24commons.services.StateService;
import ar.com.dorravan.doc24commons.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiController {
    private ApiService service;
    private Context context;
    private String WS_ENDPOINT;
    public void externalLogin(String ps_login, String ps_password, String ps_ANDROID_ID, String ps_SOFTWARE_OS, String ps_SOFTWARE_VERSION, String ps_DEVICE_MANUFACTURER, String ps_DEVICE_MODEL, String ps_SOFTWARE_ISP, final PushUser fpushUser, String language, int platform,  final ObjectCallback callback){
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

            service.previousConsultationGetLink(psID,  user.ps_token, user.id_usuario).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.code()== 0){
                        callback.done(new MethodAuthException(),null);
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
        service.loginMedicus(idCenter,token,username,password).enqueue(new Callback<UserLoginMedicus>() {
            @Override
            public void onResponse(Call<UserLoginMedicus> call, Response<UserLoginMedicus> response) {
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
        service.checkPasswordStrengthUpdate(password, idPassword, user.ps_token, user.id_usuario).enqueue(new StateService(callback));
    }

    public void checkPasswordStrength(String password, int idPassword, final ar.com.dorravan.doc24commons.interfaces.Callback callback){
        if(!Utils.isConnected(context)){
            callback.done(new NoConnectivityException());
            return;
        }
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
        service.sharedVcInfo(channel, token, brand).enqueue(new Callback<SharedVc>() {
            @Override
            public void onResponse(Call<SharedVc> call, Response<SharedVc> response) {
                if (response.code() == 401){
                    callback.done(new LoginException(), null);
                }else{
                    if (response.code() == 200 && response.isSuccessful()){
                        SharedVc sharedVc =  response.body();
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
}
