package ar.com.dorravan.doc24commons.controllers;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.exceptions.Error404Exception;
import ar.com.dorravan.doc24commons.exceptions.LoginException;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.exceptions.NoConnectivityException;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.model.Atention;
import ar.com.dorravan.doc24commons.model.CaseAC;
import ar.com.dorravan.doc24commons.model.ClientInfo;
import ar.com.dorravan.doc24commons.model.Consultation;
import ar.com.dorravan.doc24commons.model.ConsultationState;
import ar.com.dorravan.doc24commons.model.Contact;
import ar.com.dorravan.doc24commons.model.MapUpcn;
import ar.com.dorravan.doc24commons.model.PushUser;
import ar.com.dorravan.doc24commons.model.SharedVc;
import ar.com.dorravan.doc24commons.model.State;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.model.UserInfo;
import ar.com.dorravan.doc24commons.services.ApiService;
import ar.com.dorravan.doc24commons.services.StateService;
import ar.com.dorravan.doc24commons.utils.Utils;
import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiController {

    private ApiService service;
    private Context context;
    private String WS_ENDPOINT;

    public void addHealthInsuranceMinimal(User user, int healthInsuranceId, int userHealthInsurance, final ar.com.dorravan.doc24commons.interfaces.Callback callback) {

        if (user==null){
            callback.done(new MethodAuthException());
            return;
        }

        if(!Utils.isConnected(context)){
            callback.done(new NoConnectivityException());
            return;
        }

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

        service.updateEmail(newEmail, user.ps_token, user.id_usuario).enqueue(new StateService(callback));
    }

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
                        callback.done(new LoginException(response.errorBody().string()), null);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return;
                }

                if (response.code() != 200 || !response.isSuccessful()){
                    callback.done(new Error404Exception(), null);
                    return;
                }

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

        service.logoutTraslator(user.ps_token, user.id_usuario).enqueue(new StateService(callback));

    }

    public void lockConsultiationTraslator (User user, int consultationId, final ar.com.dorravan.doc24commons.interfaces.Callback callback) {

        if (!Utils.isConnected(context)){
            callback.done(new NoConnectivityException());
            return;
        }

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

        service.finishAttentionTranslator(attentionId, user.ps_token, user.id_usuario).enqueue(new StateService(callback));

    }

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

        int build = pInfo.versionCode;
        String PHONE_BRAND = Build.MANUFACTURER;
        String PHONE_MODEL = Build.MODEL;

        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String CARRIER_APP = manager.getNetworkOperatorName();

        String api = "unknown";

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

        String phoneModel = PHONE_BRAND+" "+PHONE_MODEL+" Android "+SO+" "+CARRIER_APP;

        service.logError(APP_MODEL, phoneModel, errorMessage, user.id_usuario, user.ps_token).enqueue(new StateService(callback));

    }

    public void getUserMembership (final int source, String transactionId, String authKey, final ObjectCallback callback) {

        if(!Utils.isConnected(context)){
            callback.done(new NoConnectivityException(), null);
            return;
        }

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

        service.addUserContact(name, phone, user.id_usuario, user.ps_token).enqueue(new Callback<State>() {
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

        service.updateUserContact(name, phone, contactId, user.id_usuario, user.ps_token).enqueue(new StateService(callback));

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

}
