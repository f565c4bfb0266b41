package ar.com.dorravan.doc24commons.controllers;

import android.content.Context;
import ar.com.dorravan.doc24commons.exceptions.Error404Exception;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.exceptions.NoConnectivityException;
import ar.com.dorravan.doc24commons.exceptions.StateException;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.model.AuthorizedPractice;
import ar.com.dorravan.doc24commons.model.Consultation;
import ar.com.dorravan.doc24commons.model.ConsultationState;
import ar.com.dorravan.doc24commons.model.CountryCodes;
import ar.com.dorravan.doc24commons.model.InfoCancelConsultation;
import ar.com.dorravan.doc24commons.model.PatientData;
import ar.com.dorravan.doc24commons.model.Payment;
import ar.com.dorravan.doc24commons.model.PhoneValidationState;
import ar.com.dorravan.doc24commons.model.State;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.model.UserInfo;
import ar.com.dorravan.doc24commons.model.UserNotification;
import ar.com.dorravan.doc24commons.model.anura.ExternalStudyResponse;
import ar.com.dorravan.doc24commons.model.anura.ExternalStudyResultQuery;
import ar.com.dorravan.doc24commons.services.ApiService;
import ar.com.dorravan.doc24commons.services.Doc24Constants;
import ar.com.dorravan.doc24commons.services.StateService;
import ar.com.dorravan.doc24commons.utils.Utils;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wraps the remote API calls. The methods check connectivity, send the request
 * through the service and map the response or failure to the supplied callback.
 */
public class ApiController {
    private Context context;
    private ApiService service;

    public void sendConfirmationCode(String phone, String ps_token_encrypted, int language_id,
                                     final ar.com.dorravan.doc24commons.interfaces.Callback callback) {
        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException());
            return;
        }
        Call<State> call = service.sendConfirmationCode(phone, ps_token_encrypted, language_id);
        call.enqueue(new StateService(callback));
    }

    public void confirmSmsActivationCode(String phone, String ps_token_encrypted, int language_id, String clave,
                                         final ar.com.dorravan.doc24commons.interfaces.Callback callback) {
        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException());
            return;
        }
        Call<State> call = service.confirmSmsActivationCode(phone, ps_token_encrypted, language_id, clave);
        call.enqueue(new StateService(callback));
    }

    public void userDiscount(User user, String promo_code, final ar.com.dorravan.doc24commons.interfaces.Callback callback){
        Call<State> call = service.userDiscount(promo_code, user.ps_token, user.id_usuario);
        call.enqueue(new StateService(callback));
    }

    public void getVoucherFamily(String id_specialty_authorized_practice, String promo_code, String id_typeid,
                                 String id_number, String phone, String date, final ObjectCallback callback) {
        if (!Utils.isConnected(context)) {
           callback.done(new NoConnectivityException(), null);
            return;
        }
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
        Call<State> call = service.addInstantMonitoring(user.id_persona, consultation.patientPhoneNumber.code,
                consultation.patientPhoneNumber.phoneNumber, priority, authUser.id_usuario, authUser.ps_token);
        call.enqueue(new Callback<State>() {
            @Override
            public void onResponse(Call<State> call, Response<State> response) {
                if (response.code() == 401) {
                    callback.done(new MethodAuthException(), null);
                } else if (response.code() == 200) {
                    State state = response.body();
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
        Call<State> call = service.sendVerificationCode(user.numero_telefono, user.idioma_tag, id_channel, origin_view);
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

    public void verifyCode(String id_code, User user, int id_channel, String origin_view, final ObjectCallback callback) {
        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }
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
