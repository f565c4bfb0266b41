package ar.com.dorravan.doc24commons.controllers;

import android.content.Context;
import android.graphics.Bitmap;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.exceptions.Error404Exception;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.exceptions.NoConnectivityException;
import ar.com.dorravan.doc24commons.exceptions.NullConsultationException;
import ar.com.dorravan.doc24commons.exceptions.StateException;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.model.CauseQuestion;
import ar.com.dorravan.doc24commons.model.Consultation;
import ar.com.dorravan.doc24commons.model.ConsultationDetail;
import ar.com.dorravan.doc24commons.model.HealthInsurance;
import ar.com.dorravan.doc24commons.model.PatientConsultations;
import ar.com.dorravan.doc24commons.model.PersonInfo;
import ar.com.dorravan.doc24commons.model.Specialty;
import ar.com.dorravan.doc24commons.model.State;
import ar.com.dorravan.doc24commons.model.Study;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.parser.StateParser;
import ar.com.dorravan.doc24commons.services.ApiService;
import ar.com.dorravan.doc24commons.services.Doc24Constants;
import ar.com.dorravan.doc24commons.services.StateService;
import ar.com.dorravan.doc24commons.utils.Utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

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
    private Context context;
    private ApiService service;
    private String WS_ENDPOINT;

    // region Pacient Data
    public void getPersonInfo(User current, final User user, final ListCallback callback) {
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
        if (current == null) {
            callback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }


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
        if (current == null) {
            callback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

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
        if (current == null) {
            callback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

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
        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException());
            return null;
        }

        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        multipartBuilder.addFormDataPart("detalle", study.description);
        multipartBuilder.addFormDataPart("fecha_practica", study.date);
        multipartBuilder.addFormDataPart("id_persona", String.valueOf(user.id_persona));
        if (bitmap != null) {//case for binary pictures
            File outputFile;
            try {
                String filePath = context.getCacheDir().getAbsolutePath() + "file_" + Utils.getSecureRandom();
                FileOutputStream fileOutputStream = new FileOutputStream(filePath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 60, fileOutputStream);
                fileOutputStream.close();
                outputFile = new File(filePath);
                multipartBuilder.addFormDataPart("contenido_adjunto", "study_picture.png", RequestBody.create(MediaType.parse("image/png"), outputFile));
            } catch (Exception ex) {
                callback.done(ex);
                return null;
            }
        } else if (attachmentFile != null) {//case for other types of files
            multipartBuilder.addFormDataPart("contenido_adjunto", attachmentFile.getName(), RequestBody.create(MediaType.parse(genericFileMimeType), attachmentFile));
        }

        String url = WS_ENDPOINT;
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

        url = url + "?psToken=" + current.ps_token + "&psIdUsuario=" + current.id_usuario;

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.post(multipartBuilder.build());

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
        if (current == null) {
            callback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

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
        if (current == null) {
            callback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
            return;
        }

        String cost = null;
        if (consultation.consultationCost != -1) {
            cost = String.valueOf(consultation.consultationCost);
        }

        String causeId = null;
        String causeQuestions = null;
        String causeComment = null;
        if (consultation.causeId != 0) {
            ArrayList<CauseQuestion> questions = consultation.getQuestions();
            String[] finalQuestions = new String[questions.size()];
            for (int i = 0; i < questions.size(); i++) {
                CauseQuestion question = questions.get(i);
                finalQuestions[i] = String.format(context.getResources().getString(R.string.consultation_question_post), question.id, question.answer);
            }

            causeId = String.valueOf(consultation.causeId);
            causeComment = consultation.causeComment;
            causeQuestions = Utils.Join(finalQuestions, "&");
        }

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
                    if (mainObj.getAsJsonObject().has("estado")) {
                        Gson gson = new Gson();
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
                consultation.consultationLanguageTag = consultationLanguageTag;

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
                            callback.done(new StateException(state.getMessage(), state.isHtml, state.showModal, state.localizedKey), null);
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
        }
    }
    // endregion
}
