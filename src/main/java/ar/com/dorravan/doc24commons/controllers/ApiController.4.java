package ar.com.dorravan.doc24commons.controllers;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.exceptions.Error404Exception;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.exceptions.NoConnectivityException;
import ar.com.dorravan.doc24commons.exceptions.NullConsultationException;
import ar.com.dorravan.doc24commons.exceptions.StateException;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.model.Ad;
import ar.com.dorravan.doc24commons.model.Atention;
import ar.com.dorravan.doc24commons.model.Chat;
import ar.com.dorravan.doc24commons.model.Consultation;
import ar.com.dorravan.doc24commons.model.Cost;
import ar.com.dorravan.doc24commons.model.Doctor;
import ar.com.dorravan.doc24commons.model.OfflineConsultation;
import ar.com.dorravan.doc24commons.model.Place;
import ar.com.dorravan.doc24commons.model.State;
import ar.com.dorravan.doc24commons.model.Upload;
import ar.com.dorravan.doc24commons.model.User;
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
    private String WS_ENDPOINT;
    private Context context;

    public void validateConsultation(User user, Consultation consultation, Place place, ar.com.dorravan.doc24commons.interfaces.Callback callback) {
        if (user != null) {
            if (Utils.isConnected(context)) {
                service.validateConsultation(consultation.pacientId, place.endDate, place.startDate, String.valueOf(place.lat), String.valueOf(place.lng), place.idCountry, place.state, place.city, place.address, place.phone, user.ps_token, user.id_usuario).enqueue(new StateService(callback));
            } else {
                callback.done(new NoConnectivityException());
            }
        } else {
            callback.done(new MethodAuthException());
        }
    }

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

    public void getConsultationAccess(User user, Consultation consultation, final ListCallback callback) {
        if (user != null) {
            if (Utils.isConnected(context)) {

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

    public void rateConsultation(User user, Consultation consultation, Atention atention, ar.com.dorravan.doc24commons.interfaces.Callback callback) {
        if (user != null) {
            if (Utils.isConnected(context)) {
                final String profDetail = atention.professionalDetail == null ? "" : atention.professionalDetail;
                final String platDetail = atention.platformDetail == null ? "" : atention.platformDetail;

                if (consultation != null) {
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
                service.endConsultation(consultation.clinicId, atention.professionalId, consultation.atentionId, consultation.callTime, user.ps_token, user.id_usuario).enqueue(new StateService(callback));
            } else {
                callback.done(new NoConnectivityException());
            }
        } else {
            callback.done(new MethodAuthException());
        }
    }

    public okhttp3.Call attachVideoCallImage(User user, Consultation consultation, String description, Bitmap image, String imagePath, File fileImage, String type, ar.com.dorravan.doc24commons.interfaces.Callback callback) {
        okhttp3.Call call = null;
        if (user != null) {
            if (Utils.isConnected(context)) {
                MultipartBody.Builder mpb = new MultipartBody.Builder();
                mpb.setType(MultipartBody.FORM);
                mpb.addFormDataPart("descripcion", description).addFormDataPart("id_atencion", String.valueOf(consultation.atentionId));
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
}
