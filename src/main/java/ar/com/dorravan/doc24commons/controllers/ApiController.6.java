package ar.com.dorravan.doc24commons.controllers;

import android.content.Context;
import android.graphics.Bitmap;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.exceptions.Error404Exception;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.exceptions.NoConnectivityException;
import ar.com.dorravan.doc24commons.exceptions.SignupException;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.model.Appointment;
import ar.com.dorravan.doc24commons.model.AppointmentResponse;
import ar.com.dorravan.doc24commons.model.Chat;
import ar.com.dorravan.doc24commons.model.Consultation;
import ar.com.dorravan.doc24commons.model.ConsultationState;
import ar.com.dorravan.doc24commons.model.Doctor;
import ar.com.dorravan.doc24commons.model.EventType;
import ar.com.dorravan.doc24commons.model.JournalEvent;
import ar.com.dorravan.doc24commons.model.Post;
import ar.com.dorravan.doc24commons.model.SearchDocResults;
import ar.com.dorravan.doc24commons.model.SpecialtyProfessional;
import ar.com.dorravan.doc24commons.model.State;
import ar.com.dorravan.doc24commons.model.StudyType;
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
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiController {
    private String WS_ENDPOINT;
    private Context context;
    private ApiService service;

    // BEGIN UPDATE PACIENT
    public void updatePacient(User user, User userLogged, Bitmap foto, final ar.com.dorravan.doc24commons.interfaces.Callback callback) {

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

        Call<State> call = service.removeUser(user.ps_token, user.id_usuario);
        call.enqueue(new StateService(callback));
    }
    //END REMOVE USER

    //BEGIN UPDATE PROFILE
    public void updateProfile(User pacient, User userLogged, Bitmap foto, final ObjectCallback callback) {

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
                        if(json.has("estado")) {
                            State estado = StateParser.Parse(resp);
                            if(estado.state == 1) { // status OK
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

        idChat.consultationLanguageTag = (((CommonApp.BRAND == 1 && !Utils.getMobileLanguage().equalsIgnoreCase("EN")) || CommonApp.BRAND == 2)) ? Utils.getMobileLanguage() : "ES";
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
}
