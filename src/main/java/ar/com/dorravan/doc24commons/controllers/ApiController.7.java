package ar.com.dorravan.doc24commons.controllers;

import android.content.Context;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.exceptions.Error404Exception;
import ar.com.dorravan.doc24commons.exceptions.LoginException;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.exceptions.NoConnectivityException;
import ar.com.dorravan.doc24commons.exceptions.NullConsultationException;
import ar.com.dorravan.doc24commons.exceptions.StateException;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.model.CaseAC;
import ar.com.dorravan.doc24commons.model.Chat;
import ar.com.dorravan.doc24commons.model.FoursquareResponse;
import ar.com.dorravan.doc24commons.model.GooglePlaceResult;
import ar.com.dorravan.doc24commons.model.HealthInsurance;
import ar.com.dorravan.doc24commons.model.LinkConsultationDataAC;
import ar.com.dorravan.doc24commons.model.News;
import ar.com.dorravan.doc24commons.model.PatientData;
import ar.com.dorravan.doc24commons.model.PushUser;
import ar.com.dorravan.doc24commons.model.SharedChat;
import ar.com.dorravan.doc24commons.model.SharedVc;
import ar.com.dorravan.doc24commons.model.State;
import ar.com.dorravan.doc24commons.model.Terms;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.model.UserInfo;
import ar.com.dorravan.doc24commons.model.VcOngoing;
import ar.com.dorravan.doc24commons.model.VersionApp;
import ar.com.dorravan.doc24commons.services.ApiService;
import ar.com.dorravan.doc24commons.services.StateService;
import ar.com.dorravan.doc24commons.utils.Utils;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiController {
    private ApiService service, serviceFoursquare, serviceGPlace;
    private Context context;

    public void getChatRoomById(final User user, final int chat_id, final int chat_room_id, final ObjectCallback callback) {
        if (user == null) {
            callback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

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

    public void checkAppLinkAC(String linkSourceCode, String campaignCode, String ac_username, String ac_userpassword,
                               String mobileOs, String mobileVersion, String mobileDeviceId, String mobileNavigationLanguage,
                               String mobileMake, String mobileModel, String mobileCarrier, PushUser pushUser, int buildNumber, final ObjectCallback callback) {
        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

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

}
