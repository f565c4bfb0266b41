/*
 * Declares the HTTP client contract for a remote medical-consultation backend, which Retrofit
 * turns into a working implementation at runtime. Each method maps one endpoint to a path, a verb
 * and a set of annotated parameters, and returns an unexecuted Call of a model type. Most backend
 * calls pass the session pair psToken and psIdUsuario as URL query parameters, while other data
 * goes into path segments, form-encoded fields or a JSON body. The interface itself holds no
 * state. Three methods instead target external services for geocoding and venue search through
 * relative paths.
 */
package ar.com.dorravan.doc24commons.services;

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
import ar.com.dorravan.doc24commons.model.PatientConsultations;
import ar.com.dorravan.doc24commons.model.PatientData;
import ar.com.dorravan.doc24commons.model.Payment;
import ar.com.dorravan.doc24commons.model.PersonInfo;
import ar.com.dorravan.doc24commons.model.Pet;
import ar.com.dorravan.doc24commons.model.PhoneValidationState;
import ar.com.dorravan.doc24commons.model.Post;
import ar.com.dorravan.doc24commons.model.Question;
import ar.com.dorravan.doc24commons.model.SearchDocResults;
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

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit builds a dynamic proxy for this interface and checks each method's annotations when
 * that method is first called, so a bad annotation fails at call time, not at startup. Parameters
 * are bound by annotation name, not by position. The order of psToken and psIdUsuario therefore
 * differs from method to method without changing the request, but callers must still pass
 * arguments in each signature's own order. Each returned Call can be executed or enqueued once;
 * use clone() to retry it.
 */
public interface ApiService {
//AC
    @GET("/ws/usr/get-patientinfo-ac/{uid}/{country}")
    Call<PatientData> getPatientInfo(@Path("uid") String uid,
                                     @Path("country") String country,
                                     @Query("psToken") String psToken,
                                     @Query("psIdUsuario") int psIdUsuario
    );
    @FormUrlEncoded
    @POST("/ws/pte/insertar-consulta-ongoing")
    Call<VcOngoing> insertVcOnGoing(@Field("uid") String uid,
                                    @Field("country") String country,
                                    @Field("caseID") String caseID,
                                    @Field("device") String device,
                                    @Field("idioma_consulta") String idioma_consulta,
                                    @Query("psToken") String psToken,
                                    @Query("psIdUsuario") int psIdUsuario
                                );
 /**
  * Carries no session parameters, so it can be called before any login has produced a psToken.
  * Only the two path segments identify the request.
  */
 @GET("/ws/usr/get-userinfo-ac/{uid}/{country}")
    Call<UserInfo> getUserInfoAC(@Path("uid") String uid,
                                 @Path("country") String country
    );

    /**
     * The URL template fixes segment order as uid, country, caseID, tagLanguage, whatever the
     * parameter order. A slash inside caseID is percent-encoded as %2F rather than splitting the
     * path.
     */
    @GET("/ws/pte/validar-caso-ac/{uid}/{country}/{caseID}/{tagLanguage}")
    Call<CaseAC> checkCaseId(@Path("uid") String uid,
                                @Path("country") String country,
                                @Path("caseID") String caseID,
                                @Path("tagLanguage") String tagLanguage,
                                @Query("psToken") String psToken,
                                @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * The int idPersona becomes a path segment through its decimal string: 42 yields
     * "/ws/pte/search-caso-ac/42/…". Negative values are sent as written, with a leading minus.
     */
    @GET("/ws/pte/search-caso-ac/{idPersona}/{tagLanguage}")
    Call<CaseAC> searchOpenCase(@Path("idPersona") int idPersona,
                                @Path("tagLanguage") String tagLanguage,
                                @Query("psToken") String psToken,
                                @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Field names with square brackets are sent literally, so the form encoder writes them with [
     * and ] percent-encoded. Standard form decoding on the server restores the bracketed names.
     * Latitude and longitude are Strings here, so the caller decides their formatting and
     * precision.
     */
    @FormUrlEncoded
    @POST("/ws/pte/validar-consulta-ac")
    Call<State> validateConsultation(@Field("id_persona") int idPersona,
                                     @Field("assistcard[fecha_inicio_viaje]") String fechaInicioViaje,
                                     @Field("assistcard[fecha_fin_viaje]") String fechaFinViaje,
                                     @Field("assistcard[latitud]") String latitud,
                                     @Field("assistcard[longitud]") String longitud,
                                     @Field("assistcard[id_pais_consulta]") String idPaisConsulta,
                                     @Field("assistcard[provincia]") String provincia,
                                     @Field("assistcard[ciudad]") String ciudad,
                                     @Field("assistcard[direccion]") String direccion,
                                     @Field("assistcard[telefono_contacto]") String telefonoContacto,
                                     @Query("psToken") String psToken,
                                     @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Has the same shape as getPatientInfo but a different endpoint and the same PatientData
     * result type. The caller must supply the session pair.
     */
    @GET("/ws/pte/prevalidate-patient-ac/{uid}/{country}")
    Call<PatientData> prevalidatePatient(@Path("uid") String uid,
                             @Path("country") String country,
                                         @Query("psToken") String psToken,
                                         @Query("psIdUsuario") int psIdUsuario
    );
    /**
     * Sends two person identities, patient and holder, as separate uid and country pairs. It
     * carries no psToken, so it can run without an active session.
     */
    @FormUrlEncoded
    @POST("/ws/usr/titularinfo-ac")
    Call<UserInfo> getVoucherFamily(@Field("uid_paciente") String uid_paciente,
                             @Field("country_paciente") String country_paciente,
                             @Field("nombre_paciente") String nombre_paciente,
                                      @Field("apellido_paciente") String apellido_paciente,
                                      @Field("uid_titular") String uid_titular,
                                      @Field("country_titular") String country_titular
    );

    /**
     * This overload includes country and uid. brand is a boxed Integer, so passing null omits the
     * field instead of failing, unlike the many methods where brand is a primitive int.
     */
    @FormUrlEncoded
    @POST("/ws/usr/check-applink-telemed")
    Call<LinkConsultationDataAC> checkAppLinkAC(@Field("token_link") String token_link,
                                              @Field("country") String country,
                                              @Field("uid") String uid,
                                              @Field("idioma_consulta") String idioma_consulta,
                                              @Field("device") String device,
                                              @Field("app_version") String app_version,
                                              @Field("app_build") String app_build,
                                              @Field("platform") String platform,
                                              @Field("platform_version") String platform_version,
                                              @Field("manufacturer") String manufacturer,
                                              @Field("model") String model,
                                              @Field("carrier") String carrier,
                                              @Field("push_user_id") String push_user_id,
                                              @Field("push_registration_id") String push_registration_id,
                                              @Field("brand") Integer brand
                                                );

    /**
     * Posts to the same URL as the overload above but never sends country or uid. The server
     * therefore receives a body without those keys. That is the same body the other overload
     * produces when both are passed as null.
     */
    @FormUrlEncoded
    @POST("/ws/usr/check-applink-telemed")
    Call<LinkConsultationDataAC> checkAppLinkAC(@Field("token_link") String token_link,
                                                @Field("idioma_consulta") String idioma_consulta,
                                                @Field("device") String device,
                                                @Field("app_version") String app_version,
                                                @Field("app_build") String app_build,
                                                @Field("platform") String platform,
                                                @Field("platform_version") String platform_version,
                                                @Field("manufacturer") String manufacturer,
                                                @Field("model") String model,
                                                @Field("carrier") String carrier,
                                                @Field("push_user_id") String push_user_id,
                                                @Field("push_registration_id") String push_registration_id,
                                                @Field("brand") Integer brand
                                                );


    /**
     * Sends no session query parameters, so the form body of three String fields is all that
     * reaches the endpoint.
     */
    @FormUrlEncoded
    @POST("/ws/usr/set-relacion-usuario-ac")
    Call<State> setRelationshipUserAC(@Field("id_beneficiario") String id_beneficiario,
                                      @Field("id_relacion") String id_relacion,
                                      @Field("relacion") String relacion
    );
    /**
     * Has no parameters at all, so the request is always a bare GET to this fixed path.
     */
    @GET("/ws/com/get-disclaimer-ac")
    Call<Terms> getDisclaimerAC();


    /**
     * The Java parameter idPerona is bound to the {idPatient} template by its annotation, so the
     * name mismatch is harmless. The session pair here is declared psIdUsuario first, which
     * callers must match positionally.
     */
    @GET("/ws/pte/info-paciente-anura/{idPatient}")
    Call<PatientData> getInfoPatientAnura(@Path("idPatient") int idPerona,
                              @Query("psIdUsuario") int psIdUsuario,
                              @Query("psToken") String psToken);

    /**
     * Every measurement and yes/no value is a String, so the caller formats them. A null one is
     * omitted from the body rather than cleared. id_persona is a primitive and always present.
     */
    @FormUrlEncoded
    @POST("/ws/pte/info-paciente-anura")
    Call<State> updateInfoPatientAnura(@Field("id_persona") int mId,
                                       @Field("altura") String altura,
                                       @Field("peso") String peso,
                                       @Field("fumador") String fumador,
                                       @Field("diabetico") String diabetico,
                                       @Field("hipertenso") String hipertenso,
                                       @Field("hipertenso_medicacion") String hipertenso_medicacion,
                                       @Query("psIdUsuario") int psIdUsuario,
                                       @Query("psToken") String psToken);

    /**
     * languageTag fills the single path segment, so an empty string would leave a trailing slash
     * in the URL.
     */
    @GET("/ws/pte/info-configuracion-anura/{languageTag}")
    Call<InfoConfigAnura> getInfoConfigAnura(@Path("languageTag") String languageTag,
                                          @Query("psToken") String psToken,
                                          @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Authenticates with psToken alone. The user id travels as the form field user_id instead of
     * the psIdUsuario query parameter. Height and weight are Strings, so their units and format
     * are up to the caller.
     */
    @FormUrlEncoded
    @POST("/ws/usr/bioparams-study/new")
    Call<ExternalStudyResponse> newBioParamsStudy(
            @Field("patient_id") int patient_id,
            @Field("user_id") int user_id,
            @Field("identification_type") int identification_type,
            @Field("identification_value") String identification_value,
            @Field("telephone") String telephone,
            @Field("email") String email,
            @Field("height") String height,
            @Field("weight") String weight,
            @Field("language_tag") String language_tag,
            @Field("country_id") String country_id,
            @Query("psToken") String psToken
        );


    //------------REGISTER---------

    @GET("/ws/com/tipos-identificacion/{country}")
    Call<ArrayList<IdentificationType>> identificationTypes(@Path("country") String country);

    /**
     * displayAll is written into the URL as a decimal path segment. Country "XX" with displayAll 1
     * becomes "/ws/com/tipos-identificacion/XX/1". The sibling method without {all} is a separate
     * endpoint, not a default.
     */
    @GET("/ws/com/tipos-identificacion/{country}/{all}")
    Call<ArrayList<IdentificationType>> identificationTypesAll(@Path("country") String country, @Path("all") int displayAll);

    /**
     * Both identification values are Strings even though other methods send id_tipo_identificacion
     * as an int. The form encoding makes the two indistinguishable on the wire.
     */
    @FormUrlEncoded
    @POST("/ws/usr/check-user")
    Call<UserInfo> checkUser(@Field("id_tipo_identificacion") String idTipoIdentificacion, @Field("valor_identificacion") String valorIdentificacion, @Field("brand") int brand);

    /**
     * The int fields brand, id_idioma_default and id_tipo_identificacion are always sent. Any of
     * the twelve String fields that is null is dropped from the form. No session is needed, since
     * the call creates the account.
     */
    @FormUrlEncoded
    @POST("/ws/usr/register-user")
    Call<User> socialRegister(@Field("brand") int brand,
                              @Field("email") String email,
                              @Field("apellido") String apellido,
                              @Field("nombre") String nombre,
                              @Field("fecha_nacimiento") String fechaNacimiento,
                              @Field("id_pais") String idPais,
                              @Field("id_idioma_default") int idIdiomaDefault,
                              @Field("id_tipo_identificacion") int IdTipoIdentificacion,
                              @Field("valor_identificacion") String valorIdentificacion,
                              @Field("red_social") String redSocial,
                              @Field("token_red_social") String tokenRedSocial,
                              @Field("id_usuario_red_social") String idUsuarioRedSocial,
                              @Field("push_user_id") String pushUserId,
                              @Field("push_registration_id") String pushRegistrationId,
                              @Field("tag_idioma") String tagIdioma
    );

    @POST("/ws/pte/get-afiliacion-persona/{afiliado}/{valor_identificacion}")
    Call<UserInfo> getPersonMembership(@Path("afiliado") String idTipoAfiliado,
                                               @Path("valor_identificacion") String valorIdentificacion,
                                               @Query("psIdUsuario") int psIdUsuario,
                                               @Query("psToken") String psToken

    );

    /**
     * Identifies the account by brand, affiliation type and identification value in the path, with
     * no session. Like getPersonMembership, it posts an empty body.
     */
    @POST("/ws/usr/get-afiliacion-usuario/{brand}/{afiliado}/{valor_identificacion}")
    Call<UserInfo> getUserMembership(@Path("brand") int brand,
                                       @Path("afiliado") String idTipoAfiliado,
                                       @Path("valor_identificacion") String valorIdentificacion
    );

    /**
     * profile selects the endpoint variant through the path, while user and brand go in the form
     * body. A null profile throws before any request is made.
     */
    @FormUrlEncoded
    @POST("/ws/usr/enviar-codigo-confirmacion-usuario/{profile}")
    Call<State> sendConfirmationCode(@Path("profile") String profile,
                                     @Field("user") String user,
                                     @Field("brand") int brand
    );

    /**
     * Needs only the email and brand and no session, so it can run straight after registration.
     */
    @FormUrlEncoded
    @POST("/ws/usr/resend-activation-mail")
    Call<State> resendActivationLink(@Field("email") String email,
                                     @Field("brand") int brand
    );

    /**
     * Posts to the confirm path for the given profile. The code is sent as a String, so leading
     * zeros such as "0042" survive.
     */
    @FormUrlEncoded
    @POST("/ws/usr/confirm/{profile}")
    Call<State> confirmSmsActivationCode(@Path("profile") String profile,
                                     @Field("user") String user,
                                     @Field("brand") int brand,
                                     @Field("codigo") String codigo
    );

    /**
     * Same endpoint as checkPasswordStrengthUpdate, but without the session query. Use this one
     * before an account exists.
     */
    @FormUrlEncoded
    @POST("/ws/usr/check_password_strength/{brand}")
    Call<State> checkPasswordStrength(@Path("brand") int brand,
                                      @Field("password") String password
    );

    /**
     * Declares password before brand, yet brand still lands in the path and password in the body.
     * Only the added session query pair distinguishes it from checkPasswordStrength.
     */
    @FormUrlEncoded
    @POST("/ws/usr/check_password_strength/{brand}")
    Call<State> checkPasswordStrengthUpdate(@Field("password") String password,
                                            @Path("brand") int brand,
                                            @Query("psToken") String psToken,
                                            @Query("psIdUsuario") int psIdUsuario
    );

    //------------LOGIN---------
    @FormUrlEncoded
    @POST("/ws/usr/login-user")
    Call<User> login(@Field("user") String email,
                     @Field("pass") String pass,
                     @Field("app_version") String appVersion,
                     @Field("app_build") String appBuild,
                     @Field("platform") String platform,
                     @Field("platform_version") String platformVersion,
                     @Field("manufacturer") String manufacturer,
                     @Field("model") String model,
                     @Field("carrier") String carrier,
                     @Field("push_user_id") String pushUserId,
                     @Field("push_registration_id") String pushRegistrationId,
                     @Field("token_firebase") String tokenFirebase,
                     @Field("brand") Integer brand,
                     @Field("tag_idioma") String tagIdioma
    );

    /**
     * A reduced login that sends only credentials, push identifiers and brand, to its own URL. A
     * null brand is omitted because the type is Integer.
     */
    @FormUrlEncoded
    @POST("/ws/usr/login-translator")
    Call<User> loginTraslator(@Field("user") String email,
                     @Field("pass") String pass,
                     @Field("push_user_id") String pushUserId,
                     @Field("push_registration_id") String pushRegistrationId,
                     @Field("brand") Integer brand
    );

    /**
     * Minimal overload of the external login: brand is a primitive and is always sent, and no
     * device data goes along.
     */
    @FormUrlEncoded
    @POST("/ws/usr/external-login")
    Call<User> externalLogin(@Field("brand") int brand,
                             @Field("hash") String hash
    );

    /**
     * Full overload to the same URL. It adds device, push and login-origin fields, and brand is a
     * boxed Integer, so it may be left out by passing null. The two overloads are told apart only
     * by argument types.
     */
    @FormUrlEncoded
    @POST("/ws/usr/external-login")
    Call<User> externalLogin(@Field("hash") String hash,
                             @Field("app_version") String appVersion,
                             @Field("app_build") String appBuild,
                             @Field("platform") String platform,
                             @Field("platform_version") String platformVersion,
                             @Field("manufacturer") String manufacturer,
                             @Field("model") String model,
                             @Field("carrier") String carrier,
                             @Field("push_user_id") String pushUserId,
                             @Field("push_registration_id") String pushRegistrationId,
                             @Field("token_firebase") String tokenFirebase,
                             @Field("usuario_externo_login") String usuarioExternoLogin,
                             @Field("brand") Integer brand
    );


    /**
     * A POST with no body parameters, so an empty body is sent. The session pair in the query is
     * all the endpoint receives.
     */
    @POST("/ws/usr/logout-translator")
    Call<State> logoutTraslator(@Query("psToken") String psToken,
                      @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Sends brand, profile and email as form fields with no session.
     */
    @FormUrlEncoded
    @POST("/ws/usr/reset_password")
    Call<State> recover(@Field("brand") int brand,
                     @Field("profile") String profile,
                     @Field("email") String email
    );
    /**
     * recoverRequest differs from recover by carrying brand and profile in the path, and by
     * sending a user identifier plus tag_idioma rather than an email.
     */
    @FormUrlEncoded
    @POST("/ws/usr/reset_password_request/{brand}/{profile}")
    Call<State> recoverRequest(@Path("brand") int brand,
                        @Path("profile") String profile,
                        @Field("user") String user,
                               @Field("tag_idioma") String tagIdioma
    );

    /**
     * Sends no session query. The notification id and four descriptive Strings are all the form
     * carries, and a null String is dropped.
     */
    @FormUrlEncoded
    @POST("/ws/usr/notificar-recepcion-push")
    Call<State> notifyPushReception(@Field("id_notificacion") int idNotificacion,
                                    @Field("platform") String platform,
                                 @Field("os") String os,
                                 @Field("device") String device,
                                 @Field("tipo") String tipo
    );

    /**
     * tipoUser is a free-form String path segment; a null value throws while the request is built.
     */
    @GET("/ws/com/get-news/{tipoUser}")
    Call<ArrayList<News>> news(@Path("tipoUser") String tipoUser);

    /**
     * idIdioma is declared as a String even though its name reads like an id, so it is inserted
     * into the path unchanged.
     */
    @GET("/ws/com/faq/{brand}/{idIdioma}")
    Call<ArrayList<Question>> faq(@Path("brand") int brand,
                                  @Path("idIdioma") String idIdioma);

    /**
     * Takes no arguments and no session, so the result can only vary by server state, not by
     * caller.
     */
    @GET("/ws/usr/get_videos_home")
    Call<ArrayList<Video>> homeVideo();

    //------------PATIENT---------

    @FormUrlEncoded
    @POST("/ws/pte/consultorios-espontaneos-disponibles")
    Call<ArrayList<Clinic>> clinics(
            @Field("edad") int edad,
            @Field("id_especialidad") int id_especialidad,
            @Field("id_prestador") String id_prestador,
            @Field("id_financiador_plan") int id_financiador_plan,
            @Field("orden") int orden,
            @Field("limit") int limit,
            @Field("offset") int offset,
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
                          );

    /**
     * Unlike the clinics method above it, this takes no filters or paging and fetches only with
     * the session pair.
     */
    @GET("/ws/pte/consultorios2")
    Call<ArrayList<Clinic>> clinics2(@Query("psToken") String psToken,
                                 @Query("psIdUsuario") int psIdUsuario
    );
    /**
     * Confirms the appointment with an int id_tipo_pago. addAppointmentVoucher posts to the same
     * URL with a String there, and the form encoding makes 3 and "3" identical on the wire.
     */
    @FormUrlEncoded
    @POST("/ws/pte/confirmar-turno")
    Call<State> addAppointment(@Field("id_turno") int idTurno,
                               @Field("id_persona") int idPersona,
                                @Field("medio_pago") String medio_pago,
                                @Field("id_tipo_pago") int id_tipo_pago,
                                @Field("id_especialidad") int id_especialidad,
                                @Query("psToken") String psToken,
                                @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * The String id_tipo_pago allows non-numeric values or omission via null. That is the only
     * difference from addAppointment.
     */
    @FormUrlEncoded
    @POST("/ws/pte/confirmar-turno")
    Call<State> addAppointmentVoucher(@Field("id_turno") int idTurno,
                               @Field("id_persona") int idPersona,
                               @Field("medio_pago") String medio_pago,
                               @Field("id_tipo_pago") String id_tipo_pago,
                               @Field("id_especialidad") int id_especialidad,
                               @Query("psToken") String psToken,
                               @Query("psIdUsuario") int psIdUsuario
    );
    /**
     * The session pair is declared psIdUsuario first here. Phone and name are Strings and are
     * dropped from the body if null.
     */
    @FormUrlEncoded
    @POST("/ws/pte/add-contacto-usuario")
    Call<State> addUserContact(@Field("telefono_contacto") String telefonoContacto,
                               @Field("nombre_contacto") String nombreContacto,
                               @Query("psIdUsuario") int psIdUsuario,
                               @Query("psToken") String psToken
    );

    /**
     * Identifies the contact to update by the int id_usuario_contacto, which is always sent. The
     * phone and name fields carry the new values.
     */
    @FormUrlEncoded
    @POST("/ws/pte/update-contacto-usuario")
    Call<State> updateUserContact(@Field("telefono_contacto") String telefonoContacto,
                               @Field("nombre_contacto") String nombreContacto,
                               @Field("id_usuario_contacto") int idUsuarioContacto,
                               @Query("psIdUsuario") int psIdUsuario,
                               @Query("psToken") String psToken
    );


    /**
     * Identifies the contact only by id_contacto. It shares no field name with updateUserContact's
     * id_usuario_contacto, so the two ids must not be swapped.
     */
    @FormUrlEncoded
    @POST("/ws/pte/eliminar-contacto-usuario")
    Call<State> deleteUserContact(@Field("id_contacto") int idContacto,
                               @Query("psIdUsuario") int psIdUsuario,
                               @Query("psToken") String psToken
    );

    /**
     * A GET with only the session query, so the list is chosen entirely by the session user.
     */
    @GET("/ws/pte/get-contactos-alertas")
    Call<ArrayList<Contact>> getContactAlerts(
            @Query("psIdUsuario") int psIdUsuario,
            @Query("psToken") String psToken
    );

    /**
     * The phone number goes in the form body as a String, so any formatting or international
     * prefix is kept as the caller passes it.
     */
    @FormUrlEncoded
    @POST("/ws/pte/enviar-codigo-verificacion-wa")
    Call<State> sendVerificationCode(@Field("telefono") String phone,
                                          @Field("tag_idioma") String tag_idioma,
                                           @Query("psIdUsuario") int psIdUsuario,
                                           @Query("psToken") String psToken
    );


    /**
     * codigoInternacional is a boxed Integer: null drops the field, while 54 would be sent as
     * "54". telefono stays a String beside it.
     */
    @FormUrlEncoded
    @POST("/ws/pte/agregar-monitoreo-instantaneo")
    Call<State> addInstantMonitoring(@Field("id_persona") int idPersona,
                                     @Field("codigo_internacional") Integer codigoInternacional,
                                     @Field("telefono") String telefono,
                                     @Field("monitoreo") String monitoreo,
                                     @Query("psIdUsuario") int psIdUsuario,
                                     @Query("psToken") String psToken
    );

    /**
     * Sends the code and phone as Strings plus the int person id, so leading zeros in the code are
     * preserved.
     */
    @FormUrlEncoded
    @POST("/ws/pte/validar-telefono")
    Call<State> verifyCode(@Field("codigo") String codigo,
                           @Field("codigo_pais") String codigo_pais,
                           @Field("id_persona") int idPersona,
                           @Field("telefono") String telefono,
                           @Query("psIdUsuario") int psIdUsuario,
                           @Query("psToken") String psToken
    );

    /**
     * The phone number is a path segment, so a slash in it is percent-encoded and the number must
     * not be null. The result is the dedicated PhoneValidationState type rather than State.
     */
    @GET("/ws/pte/validar-telefono/{telefono}")
    Call<PhoneValidationState> validatePhoneNumber(@Path("telefono") String telefono,
                           @Query("psIdUsuario") int psIdUsuario,
                           @Query("psToken") String psToken
    );

    /**
     * The new password goes in the form body, while the session proving identity stays in the
     * query string.
     */
    @FormUrlEncoded
    @POST("/ws/pte/update-credenciales-paciente")
    Call<State> updateCredentials( @Field("password") String password,
                           @Query("psToken") String psToken,
                           @Query("psIdUsuario") int psIdUsuario
    );

    @FormUrlEncoded
    @POST("/ws/pte/update-email")
    Call<State> updateEmail( @Field("email") String email,
                                   @Query("psToken") String psToken,
                                   @Query("psIdUsuario") int psIdUsuario
    );
    /**
     * The Java parameter email is bound to the form key mail and telefono to telefono_movil. The
     * keys come from the annotations, not the parameter names.
     */
    @FormUrlEncoded
    @POST("/ws/pte/update-contact-info")
    Call<State> updateContactInfo( @Field("telefono_movil") String telefono,
                                   @Field("mail") String email,
                                    @Query("psIdUsuario") int psIdUsuario,
                                    @Query("psToken") String psToken
    );

    /**
     * Refreshes the same device and push fields that login sends, but without credentials, and
     * reuses the session query. The response is decoded as a User.
     */
    @FormUrlEncoded
    @POST("/ws/pte/update-push-data")
    Call<User> updatePushData(@Field("app_version") String appVersion,
                         @Field("app_build") String appBuild,
                         @Field("platform") String platform,
                         @Field("platform_version") String platformVersion,
                         @Field("manufacturer") String manufacturer,
                         @Field("model") String model,
                         @Field("carrier") String carrier,
                         @Field("push_user_id") String pushUserId,
                         @Field("push_registration_id") String pushRegistrationId,
                         @Query("psToken") String psToken,
                         @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Lists chats for the session user, with no paging parameters.
     */
    @GET("/ws/cht/get-consultas-chat-paciente")
    Call<ArrayList<Chat>> activeChats( @Query("psToken") String psToken,
                                              @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Even with a single id in the path, the response is declared as a list, so callers must
     * handle zero or several entries.
     */
    @GET("/ws/cht/get-consulta-chat-paciente/{idConsulta}")
    Call<ArrayList<Chat>> getChatById(
            @Path("idConsulta") int idConsulta,
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Posts both ids as always-present ints and expects a single Chat, unlike getChatById's list.
     */
    @FormUrlEncoded
    @POST("/ws/pte/get-consultorio-chat-especialidad")
    Call<Chat> getChatRoomById(@Field("id_consultorio") int idConsultorio,
                                  @Field("id_especialidad") int id_especialidad,
                                  @Query("psToken") String psToken,
                                  @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Paging comes from limit and offset: limit 20 with offset 40 asks for the third page of 20.
     * The three String fields may be null and are then omitted.
     */
    @FormUrlEncoded
    @POST("/ws/cht/consultorios-chat-pago-electronico")
    Call<ArrayList<Chat>> chatDoctors(@Field("edad") int edad,
                                             @Field("id_especialidad") int id_especialidad,
                                             @Field("id_prestador") String id_prestador,
                                             @Field("id_empresa") int id_empresa,
                                             @Field("orden") int orden,
                                             @Field("limit") int limit,
                                             @Field("offset") int offset,
                                             @Field("tiempo_espera") int tiempo_espera,
                                             @Field("codigo_doc24") String codigo_doc24,
                                             @Field("tag_idioma") String tag_idioma,
                                             @Query("psToken") String psToken,
                                             @Query("psIdUsuario") int psIdUsuario
    );


    /**
     * Sends the payment reference as the form key referencia_mercadopago alongside the int chat
     * id. Compare checkOfflinePayment, which takes the reference in the path.
     */
    @FormUrlEncoded
    @POST("/ws/cht/check-pago-chat")
    Call<Payment> checkChatPayment(@Field("referencia_mercadopago") String ref,
                             @Field("id_consulta_chat") int id_consulta_chat,
                             @Field("tag_idioma") String tag_idioma,
                             @Query("psToken") String psToken,
                             @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * The token field here is part of the form body and is separate from the psToken session
     * query.
     */
    @FormUrlEncoded
    @POST("/ws/cht/insertar-consulta-chat")
    Call<Chat> addChatConsultation(@Field("id_persona") int idPersona,
                                  @Field("id_consultorio") int idConsultorio,
                                   @Field("id_especialidad") int idEspecialidad,
                                   @Field("token") String token,
                                   @Field("tag_idioma") String tagIdioma,
                                   @Query("psToken") String psToken,
                                   @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Identifies the chat by id_consulta_chat, the same key used by checkChatPayment and
     * sendPostChat.
     */
    @FormUrlEncoded
    @POST("/ws/cht/cancelar-chat-paciente")
    Call<State> cancelChatConsultation(@Field("id_consulta_chat") int id_consulta_chat,
                                          @Query("psToken") String psToken,
                                          @Query("psIdUsuario") int psIdUsuario
    );






    /**
     * No session: brand and profile are path segments, and the credentials go in the form body
     * under camel-case keys, unlike the snake-case keys elsewhere.
     */
    @FormUrlEncoded
    @POST("/ws/com/request-external-login/{brand}/{profile}")
    Call<UserLoginMedicus> loginMedicus(
            @Path("brand") int brand,
            @Path("profile") String profile,
            @Field("userName") String userName,
            @Field("userPassword") String userPassword
    );

    /**
     * Carries only the session pair, so the banner set is picked by the server for that user.
     */
    @GET("/ws/pte/get_banners_sala_espera")
    Call<ArrayList<Ad>> waitingRoomBanners(
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * A form-encoded POST whose only body field is flag. The session pair stays in the query, so
     * the flag's int value alone varies the body.
     */
    @FormUrlEncoded
    @POST("/ws/usr/logout")
    Call<State> logout(@Query("psToken") String psToken,
                       @Query("psIdUsuario") int psIdUsuario,
                       @Field("flag") int flag
        );

    /**
     * app, device and error are Strings that are omitted when null. A long error text is carried
     * in the body, not the URL.
     */
    @FormUrlEncoded
    @POST("/ws/pte/log-error")
    Call<State> logError(
            @Field("app") String app,
            @Field("device") String device,
            @Field("error") String error,
            @Query("psIdUsuario") int psIdUsuario,
            @Query("psToken") String psToken
    );

    /**
     * Needs no session, so it can run at startup. Both values are path segments and must be
     * non-null.
     */
    @GET("/ws/com/check-version/{application}/{platform}")
    Call<VersionApp> checkVersion(@Path("application") String application,
                                  @Path("platform") String platform
    );

    /**
     * Exchanges the session pair for a Token. It takes no other input.
     */
    @GET("/ws/pte/get-token-acceso")
    Call<Token> accessToken(
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Returns every agenda entry for the session user, with no paging.
     */
    @GET("/ws/pte/agenda-turnos")
    Call<ArrayList<Appointment>> getAgenda(
                                          @Query("psToken") String psToken,
                                          @Query("psIdUsuario") int psIdUsuario
                                           );

    /**
     * Unlike most lookups that return a model list, this returns the AppointmentResponse wrapper
     * for one id.
     */
    @GET("/ws/pte/get-turno/{idTurno}")
    Call<AppointmentResponse> getAppointmentById(@Path("idTurno") int idTurno,
                                                 @Query("psToken") String psToken,
                                                 @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Only the int id_turno is sent in the body. The user is inferred from the session query.
     */
    @FormUrlEncoded
    @POST("/ws/pte/cancelar-turno")
    Call<State> cancelAppointment(@Field("id_turno") int idTurno,
                               @Query("psToken") String psToken,
                               @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Posts a single id and decodes the reply as Available rather than State.
     */
    @FormUrlEncoded
    @POST("/ws/pte/consulta-habilitada")
    Call<Available> isAppointmentAvailable(@Field("id_turno") int idTurno,
                               @Query("psToken") String psToken,
                               @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Sends both the old and new appointment ids in one request, so rescheduling is one
     * server-side step. The payment fields mirror addAppointment, with id_tipo_pago as an int.
     */
    @FormUrlEncoded
    @POST("/ws/pte/reprogramar-turno")
    Call<State> reprogramAppointment(
            @Field("id_turno_old") int idTurnoOld,
            @Field("id_turno_new") int idTurnoNew,
            @Field("id_persona") int idPersona,
            @Field("medio_pago") String medioPago,
            @Field("id_tipo_pago") int idTipoPago,
            @Field("id_especialidad") int idEspecialidad,
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
                                   );

    /**
     * Paged like chatDoctors. The four filtro_* Strings narrow the results, and passing null for
     * any of them omits that filter from the body entirely.
     */
    @FormUrlEncoded
    @POST("/ws/pte/turnos-disponibles-financiador")
    Call<ArrayList<Appointment>> healthAppointment(@Field("edad") int edad,
                                                    @Field("id_especialidad") int id_especialidad,
                                                    @Field("id_prestador") String id_prestador,
                                                    @Field("id_financiador_plan") int id_financiador_plan,
                                                    @Field("orden") int orden,
                                                    @Field("limit") int limit,
                                                    @Field("offset") int offset,
                                                    @Field("filtro_dia_semana") String filtro_dia_semana,
                                                    @Field("filtro_fecha") String filtro_fecha,
                                                    @Field("filtro_hora_ini") String filtro_hora_ini,
                                                    @Field("filtro_hora_fin") String filtro_hora_fin,
                                                        @Field("codigo_doc24") String codigo_doc24,
                                              @Field("tag_idioma") String tag_idioma,
                                                    @Query("psToken") String psToken,
                                                    @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Identical to healthAppointment except that id_empresa replaces id_financiador_plan and the
     * endpoint differs. The filter and paging behaviour is the same.
     */
    @FormUrlEncoded
    @POST("/ws/pte/turnos-disponibles-pago-electronico")
    Call<ArrayList<Appointment>> electronicAppointment(@Field("edad") int edad,
                                                         @Field("id_especialidad") int id_especialidad,
                                                         @Field("id_prestador") String id_prestador,
                                                         @Field("id_empresa") int id_empresa,
                                                         @Field("orden") int orden,
                                                         @Field("limit") int limit,
                                                         @Field("offset") int offset,
                                                         @Field("filtro_dia_semana") String filtro_dia_semana,
                                                         @Field("filtro_fecha") String filtro_fecha,
                                                         @Field("filtro_hora_ini") String filtro_hora_ini,
                                                         @Field("filtro_hora_fin") String filtro_hora_fin,
                                                       @Field("codigo_doc24") String codigo_doc24,
                                                       @Field("tag_idioma") String tag_idioma,
                                                         @Query("psToken") String psToken,
                                                         @Query("psIdUsuario") int psIdUsuario
    );


    /**
     * Fetches only with the session pair; the returned list is decoded as User objects.
     */
    @GET("/ws/pte/grupo-familiar")
    Call<ArrayList<User>> familyGroup(@Query("psToken") String psToken,
                                      @Query("psIdUsuario") int psIdUsuario
    );


    /**
     * Returns a raw Gson JsonElement, so the caller must inspect and parse the JSON tree itself.
     * This overload sends padron and no country or FieldMap.
     */
    @FormUrlEncoded
    @POST("/ws/pte/insertar-consulta")
    Call<JsonElement> addConsultation(@Field("padron") int padron,
                                      @Field("id_persona") int idPersona,
                                      @Field("id_consultorio") int idConsultorio,
                                  @Field("tipo_pago") String tipoPago,
                                  @Field("id_tipo_pago") int idTipoPago,
                                  @Field("id_motivo_consulta") String idMotivo,
                                  @Field("respuestas") String respuestas,
                                  @Field("detalle_motivo_consulta") String detalleMotivo,
                                  @Field("valor_consulta") String valorConsulta,
                                  @Field("id_especialidad") int id_especialidad,
                                  @Field("device") String device,
                                  @Field("idioma_consulta") String idiomaConsulta,
                                      @Query("psToken") String psToken,
                                      @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Takes both tipo_pago as a String and id_tipo_pago as an int. The response is a list, so
     * several cost options may come back.
     */
    @FormUrlEncoded
    @POST("/ws/pte/get-valor-consulta")
    Call<ArrayList<Cost>> consultationCost(
                        @Field("id_consultorio") int id_consultorio,
                        @Field("tipo_pago") String tipo_pago,
                        @Field("tipo_consulta") String tipo_consulta,
                        @Field("id_tipo_pago") int id_tipo_pago,
                        @Field("tag_idioma") String tag_idioma,
                        @Field("id_especialidad") int id_especialidad,
                        @Field("id_persona") int id_persona,
                        @Query("psToken") String psToken,
                        @Query("psIdUsuario") int psIdUsuario
                            );

    /**
     * A shorter cost query keyed by payment type, clinic and insurer plan, also returning a list.
     */
    @FormUrlEncoded
    @POST("/ws/pte/valor-consulta")
    Call<ArrayList<Cost>> consultationCostValue(
                        @Field("tipo_pago") String tipo_pago,
                        @Field("id_consultorio") int id_consultorio,
                        @Field("id_financiador_plan") int id_financiador_plan,
                        @Query("psToken") String psToken,
                        @Query("psIdUsuario") int psIdUsuario
                            );

    /**
     * The identification number is a String path segment, so leading zeros survive and a slash is
     * encoded. Unlike the other cost methods, it returns a single Cost.
     */
    @GET("/ws/pte/valor-consulta-padron/{dni}/{idEspecialidad}/{tipoConsulta}")
    Call<Cost> affiliatedValues(
                        @Path("dni") String dni,
                        @Path("idEspecialidad") int idEspecialidad,
                        @Path("tipoConsulta") String tipoConsulta,
                        @Query("psIdUsuario") int psIdUsuario,
                        @Query("psToken") String psToken
                            );

    /**
     * cause is an int path segment and idIdioma a String. With cause 7, the path becomes
     * "/ws/pte/preguntas-consulta/7/…".
     */
    @GET("/ws/pte/preguntas-consulta/{cause}/{idIdioma}")
    Call<ArrayList<CauseQuestion>> causeQuestions(@Path("cause") int cause,
                                               @Path("idIdioma") String idIdioma,
                                               @Query("psToken") String psToken,
                                               @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Every entry of fullData is added as an extra form field, each value sent through toString().
     * A null map, key or value makes Retrofit throw IllegalArgumentException. A map key that
     * repeats a named field such as device is sent twice, because form bodies allow repeated keys.
     */
    @FormUrlEncoded
    @POST("/ws/pte/insertar-consulta")
    Call<JsonElement> addConsultation(@Field("id_persona") int idPersona,
                                  @Field("id_consultorio") int idConsultorio,
                                  @Field("tipo_pago") String tipoPago,
                                  @Field("id_tipo_pago") int idTipoPago,
                                  @Field("id_motivo_consulta") String idMotivo,
                                  @Field("respuestas") String respuestas,
                                  @Field("detalle_motivo_consulta") String detalleMotivo,
                                  @Field("valor_consulta") String valorConsulta,
                                  @Field("id_especialidad") int id_especialidad,
                                  @Field("id_pais_consulta") String id_pais_consulta,
                                  @FieldMap Map<String, Object> fullData,
                                  @Field("device") String device,
                                      @Field("idioma_consulta") String idiomaConsulta,
                                      @Field("traductor_requerido") int trasnaltor_requerido,
                                      @Query("psToken") String psToken,
                                      @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * valor_consulta is a double sent through Double.toString, so 1500 arrives as "1500.0" and 0.1
     * as "0.1". The reply is decoded as an Appointment.
     */
    @FormUrlEncoded
    @POST("/ws/pte/insertar-consulta-programada")
    Call<Appointment> addScheduledConsultation(@Field("padron") int padron,
                                               @Field("id_persona") int idPersona,
                                               @Field("id_consultorio") int idConsultorio,
                                               @Field("tipo_pago") String tipoPago,
                                               @Field("id_tipo_pago") int idTipoPago,
                                               @Field("id_turno") int id_turno,
                                               @Field("valor_consulta") double valorConsulta,
                                               @Field("id_especialidad") int id_especialidad,
                                               @Field("device") String device,
                                                   @Query("psToken") String psToken,
                                                   @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * The voucher travels under the field key vaucher. Like addConsultation, the reply is a raw
     * JsonElement.
     */
    @FormUrlEncoded
    @POST("/ws/pte/insertar-consulta-vaucher")
    Call<JsonElement> addVoucherConsultation(@Field("id_persona") int idPersona,
                                             @Field("id_consultorio") int idConsultorio,
                                             @Field("id_motivo_consulta") String idMotivo,
                                             @Field("id_especialidad") int id_especialidad,
                                             @Field("vaucher") String vaucher,
                                             @Field("device") String device,
                                             @Query("psToken") String psToken,
                                             @Query("psIdUsuario") int psIdUsuario
    );


    /**
     * Uses the pte prefix with a consultation id, whereas getAttentionAccess uses the tra prefix
     * with an attention id. Both return lists of Atention.
     */
    @GET("/ws/pte/get_acceso_atencion/{cid}")
    Call<ArrayList<Atention>> getConsultationAccess(@Path("cid") int consultationId,
                                                  @Query("psToken") String psToken,
                                                  @Query("psIdUsuario") int psIdUsuario
);

    /**
     * Posts the consultation id and push user id and decodes a Consultation. A null pushUserId
     * omits that field.
     */
    @FormUrlEncoded
    @POST("/ws/pte/auto-atender-consulta")
    Call<Consultation> mockConsultationAccess(@Field("id_consulta_virtual") int id_consulta_virtual,
                                              @Field("push_user_id") String pushUserId,
                                              @Query("psToken") String psToken,
                                              @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * The Java parameter is named consultationId but is bound to {idAttention}. The annotation
     * decides the binding, so the value fills the attention id segment.
     */
    @GET("/ws/tra/get_acceso_atencion/{idAttention}")
    Call<ArrayList<Atention>> getAttentionAccess(@Path("idAttention") int consultationId,
                                                    @Query("psToken") String psToken,
                                                    @Query("psIdUsuario") int psIdUsuario
    );


    /**
     * Sends both the person id and the attention id as always-present ints.
     */
    @FormUrlEncoded
    @POST("/ws/pte/caducar-atencion")
    Call<State> expireConsultation(@Field("id_persona") int idPersona,
                                     @Field("id_atencion") int idAtencion,
                                     @Query("psToken") String psToken,
                                     @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * segundos_espera is an int number of seconds: a two-minute wait is sent as 120. It is not
     * converted to minutes.
     */
    @FormUrlEncoded
    @POST("/ws/pte/ingresar-atencion")
    Call<State> enterConsultation(@Field("id_consultorio") int idConsultorio,
                                  @Field("id_profesional") int idProfesional,
                                     @Field("id_atencion") int idAtencion,
                                     @Field("segundos_espera") int segundosEspera,
                                     @Query("psToken") String psToken,
                                     @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * The tra counterpart of enterConsultation. It sends only the attention id, with no clinic,
     * professional or wait time.
     */
    @FormUrlEncoded
    @POST("/ws/tra/ingresar-atencion")
    Call<State> enterAttention(@Field("id_atencion") int idAtencion,
                                  @Query("psToken") String psToken,
                                  @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * segundos_atencion is also in seconds, so a 15-minute attention is sent as 900.
     */
    @FormUrlEncoded
    @POST("/ws/pte/finalizar-atencion")
    Call<State> endConsultation(@Field("id_consultorio") int idConsultorio,
                                  @Field("id_profesional") int idProfesional,
                                  @Field("id_atencion") int idAtencion,
                                  @Field("segundos_atencion") int segundosAtencion,
                                  @Query("psToken") String psToken,
                                  @Query("psIdUsuario") int psIdUsuario
    );
    /**
     * The two ratings are ints and the two detail texts are Strings that drop out when null.
     * fechaEgreso is a String, so the date format is the caller's responsibility.
     */
    @FormUrlEncoded
    @POST("/ws/pte/calificar-atencion")
    Call<State> rateConsultation(@Field("id_atencion") int idAtencion,
                                @Field("id_consultorio") int idConsultorio,
                                @Field("fecha_egreso_paciente") String fechaEgreso,
                                @Field("calificacion_profesional") int calificacionProfesional,
                                @Field("calificacion_plataforma") int calificacionPlatadorma,
                                @Field("detalle_profesional") String detalleProfesional,
                                @Field("detalle_plataforma") String detalleplataforma,
                                @Field("id_profesional") int id_profesional,
                                @Query("psToken") String psToken,
                                @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * The tra counterpart of endConsultation, needing only the attention id.
     */
    @FormUrlEncoded
    @POST("/ws/tra/finalizar-atencion")
    Call<State> finishAttentionTranslator(@Field("id_atencion") int idAtencion,
                                @Query("psToken") String psToken,
                                @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Not form-encoded: the VideoPollInfoQuery object is serialized into the request body by
     * whatever converter the Retrofit instance was built with. Only the session pair travels in
     * the URL.
     */
    @POST("/ws/pte/finalizar-encuesta")
    Call<State> sendPoll( @Query("psToken") String psToken,
                                @Query("psIdUsuario") int psIdUsuario,
                                @Body VideoPollInfoQuery poll
    );


    /**
     * Identified by the attention id alone, like enterAttention.
     */
    @FormUrlEncoded
    @POST("/ws/pte/void-atencion")
    Call<State> voidConsultation(@Field("id_atencion") int idAtencion,
                                @Query("psToken") String psToken,
                                @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * The int attention id fills the {aid} segment. The result is a list of uploads, possibly
     * empty.
     */
    @GET("/ws/pte/uploads-atencion/{aid}")
    Call<ArrayList<Upload>> uploadsAtention(@Path("aid") int idAtencion,
                                @Query("psToken") String psToken,
                                @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * The AC counterpart of news, with no path parameter and no session.
     */
    @GET("/ws/com/get-news-ac")
    Call<ArrayList<News>> getNewsAC();

    /**
     * The public overload: channel, token and brand all go into the path, and no session is sent,
     * for use by someone without an account.
     */
    @GET("/ws/usr/get-info-shared-vc/{channel}/{token}/{brand}")
    Call<SharedVc> sharedVcInfo(  @Path("channel") int channel,
                                  @Path("token") String token,
                                  @Path("brand") int brand
    );

    /**
     * The signed-in overload under the pte prefix. It takes only the token in the path plus the
     * session pair, and is chosen over the other overload by argument count.
     */
    @GET("/ws/pte/get-info-shared-vc/{token}")
    Call<SharedVc> sharedVcInfo(  @Path("token") String token,
                                  @Query("psToken") String psToken,
                                  @Query("psIdUsuario") int psIdUsuario);

    /**
     * Posts the shared token as a form field with the session pair; compare sharedVcInfo, which
     * puts its token in the path.
     */
    @FormUrlEncoded
    @POST("/ws/pte/get-shared-chat-info")
    Call<SharedChat> sharedChatInfo(@Field("token") String token,
                                    @Query("psToken") String psToken,
                                    @Query("psIdUsuario") int psIdUsuario);

    /**
     * Needs no session: the guest's name and birth date are sent together with device and push
     * data. The Java parameter channel is sent as the form key canal.
     */
    @FormUrlEncoded
    @POST("/ws/usr/confirmar-consulta-shared")
    Call<SharedConsultation> confirmSharedVc(@Field("token") String token,
                                             @Field("brand") int brand,
                                  @Field("device") String device,
                                  @Field("apellido") String apellido,
                                  @Field("nombre") String nombre,
                                  @Field("fecha_nacimiento") String fecha_nacimiento,
                                             @Field("canal") int channel,
                                             @Field("push_user_id") String push_user_id,
                                             @Field("push_registration_id") String push_registration_id,
                                             @Field("app_version") String app_version,
                                             @Field("app_build") String app_build,
                                             @Field("platform") String platform,
                                             @Field("platform_version") String platform_version,
                                             @Field("manufacturer") String manufacturer,
                                             @Field("model") String model,
                                             @Field("carrier") String carrier
    );

    /**
     * The signed-in step after a share. It sends the token with the chosen person and payment type
     * and decodes a Consultation.
     */
    @FormUrlEncoded
    @POST("/ws/pte/insertar-consulta-shared")
    Call<Consultation> addSharedConsultation(@Field("token") String token,
                                             @Field("id_persona") int idPersona,
                                             @Field("id_tipo_pago") int id_tipo_pago,
                                             @Field("tipo_pago") String tipo_pago,
                                             @Field("device") String device,
                                             @Query("psToken") String psToken,
                                             @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Takes only the session pair, so all of the user's active consultations come back in one
     * list.
     */
    @GET("/ws/pte/get_consultas_activas")
    Call<ArrayList<Consultation>> activeConsultations( @Query("psToken") String psToken,
                                                       @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * The pte variant. getConsultationStateTranslator uses the tra prefix with the same shape and
     * the same ConsultationState type.
     */
    @GET("/ws/pte/get-estado-consulta/{idConsulta}")
    Call<ConsultationState> getConsultationState(@Path("idConsulta") int idConsulta,
                                                 @Query("psToken") String psToken,
                                                 @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Identical parameters to getConsultationState, but routed to the tra prefix.
     */
    @GET("/ws/tra/get-estado-consulta/{idConsulta}")
    Call<ConsultationState> getConsultationStateTranslator(@Path("idConsulta") int idConsulta,
                                                @Query("psToken") String psToken,
                                                @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Lock and unlock take the same id and return State. The pair is meant to bracket work on one
     * consultation, and the server must pair them, since this interface keeps no lock state.
     */
    @FormUrlEncoded
    @POST("/ws/tra/lock-consulta")
    Call<State> lockConsultiationTraslator(@Field("id_consulta_virtual") int id_consulta_virtual,
                                           @Query("psToken") String psToken,
                                           @Query("psIdUsuario") int psIdUsuario
                                            );

    /**
     * The counterpart of lockConsultiationTraslator, sending the same id_consulta_virtual key.
     */
    @FormUrlEncoded
    @POST("/ws/tra/unlock-consulta")
    Call<State> unlockConsultiationTraslator(@Field("id_consulta_virtual") int id_consulta_virtual,
                                                  @Query("psToken") String psToken,
                                                  @Query("psIdUsuario") int psIdUsuario
    );



    /**
     * Sends only the insurer id; the session query identifies whose free consultation is used.
     */
    @FormUrlEncoded
    @POST("/ws/pte/consumir-consulta-gratuita")
    Call<State> useFreeConsultation(@Field("id_financiador") int id_financiador,
                                    @Query("psToken") String psToken,
                                    @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * The discount token is a form field, separate from the psToken query.
     */
    @FormUrlEncoded
    @POST("/ws/pte/descuento-usuario")
    Call<State> userDiscount(@Field("token_descuento") String tokenDescuento,
                             @Query("psToken") String psToken,
                             @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Same filters and paging as healthAppointment, but with no insurer or company id.
     */
    @FormUrlEncoded
    @POST("/ws/pte/turnos-disponibles-promocion")
    Call<ArrayList<Appointment>> voucherAppointment(@Field("edad") int edad,
                                                 @Field("id_especialidad") int id_especialidad,
                                                 @Field("id_prestador") String id_prestador,
                                                 @Field("orden") int orden,
                                                 @Field("limit") int limit,
                                                 @Field("offset") int offset,
                                                 @Field("filtro_dia_semana") String filtro_dia_semana,
                                                 @Field("filtro_fecha") String filtro_fecha,
                                                 @Field("filtro_hora_ini") String filtro_hora_ini,
                                                 @Field("filtro_hora_fin") String filtro_hora_fin,
                                                 @Field("codigo_doc24") String codigo_doc24,
                                                 @Field("tag_idioma") String tag_idioma,
                                                 @Query("psToken") String psToken,
                                                 @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Posts payment type, person and language and decodes an OfflineConsultation rather than a
     * Cost list.
     */
    @FormUrlEncoded
    @POST("/ws/pte/get-prefrencia-pago-offline")
    Call<OfflineConsultation> offlineConsultationCost(
            @Field("tipo_pago") String tipo_pago,
            @Field("id_tipo_pago") int id_tipo_pago,
            @Field("id_persona") int id_persona,
            @Field("tag_idioma") String tag_idioma,
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario);

    /**
     * The payment reference is a path segment, so it must be non-null, and a slash in it is
     * percent-encoded.
     */
    @GET("/ws/pte/check-pago-offline/{referencia_mercadopago}")
    Call<Payment> checkOfflinePayment(@Path("referencia_mercadopago") String ref,
                                         @Query("psToken") String psToken,
                                         @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Shares the vaucher key with addVoucherConsultation. The reply is only a State.
     */
    @FormUrlEncoded
    @POST("/ws/pte/check-vaucher")
    Call<State> checkVoucher(@Field("vaucher") String vaucher,
                                   @Query("psToken") String psToken,
                                   @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Checks a code against a specific clinic, since id_consultorio is always sent with it.
     */
    @FormUrlEncoded
    @POST("/ws/pte/validar-codigo-doc24")
    Call<State> checkDoc24Code(@Field("codigo_doc24") String codigo_doc24,
                             @Field("id_consultorio") int id_consultorio,
                             @Query("psToken") String psToken,
                             @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Both the patient id and the language tag are path segments, so a null tag throws before
     * sending.
     */
    @GET("/ws/pte/check-disponibilidad-idioma-paciente/{idPatient}/{tagLanguage}")
    Call<LanguageAvailable> patientAvailableLanguage(@Path("idPatient") int idPatient,
                                                     @Path("tagLanguage") String tagLanguage,
                                                     @Query("psToken") String psToken,
                                                     @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Coordinates are doubles sent through Double.toString, so -34.6 arrives as "-34.6" and very
     * small values may appear in exponent form such as "1.0E-5".
     */
    @FormUrlEncoded
    @POST("/ws/pte/enviar-alerta-usuario")
    Call<State> sendUserAlert(
            @Field("latitud") double latitud,
            @Field("longitud") double longitud,
            @Field("detalle") String detalle,
            @Query("psIdUsuario") int psIdUsuario,
            @Query("psToken") String psToken
            );


    /**
     * A POST whose ExternalStudyResultQuery body is written by the configured converter, not
     * form-encoded. The session pair is in the query.
     */
    @POST("/ws/pte/resultado-estudio-externo")
    Call<State> externalStudyResult(
            @Query("psIdUsuario") int psIdUsuario,
            @Query("psToken") String psToken,
            @Body ExternalStudyResultQuery externalStudyResult
    );
    /**
     * Returns a list even for one person id. The same PersonInfo type is used by personInfo.
     */
    @GET("/ws/pte/cuestionario-salud/{pid}")
    Call<ArrayList<PersonInfo>> getFullPersonInfo(
            @Path("pid") int idPersona,
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * The three yes/no answers are ints that are always sent. Their detail Strings are dropped
     * when null, so clearing a detail needs an empty string rather than null.
     */
    @FormUrlEncoded
    @POST("/ws/pte/cuestionario-salud")
    Call<State> updatePacientInfo(@Field("id_persona") int mId,
                                  @Field("alergias") int alergias,
                                  @Field("alergias_detalle") String alergias_detalle,
                                  @Field("enfermedades") int enfermedades,
                                  @Field("enfermedades_detalle") String enfermedades_detalle,
                                  @Field("medicacion") int medicacion,
                                  @Field("medicacion_detalle") String medicacion_detalle,
                                  @Query("psToken") String psToken,
                                  @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Starts an external study with only a person id and origin. The returned
     * ExternalStudyResponse type is shared with newBioParamsStudy.
     */
    @FormUrlEncoded
    @POST("/ws/pte/nuevo-estudio-externo")
    Call<ExternalStudyResponse> newExternalStudy(@Field("id_persona") int id_persona,
                                  @Field("origen") String origen,
                                  @Query("psIdUsuario") int psIdUsuario,
                                  @Query("psToken") String psToken
    );

    /**
     * Sends no session and returns a Token. Whichever of pass, idToken and authResponse is null is
     * simply omitted from the form.
     */
    @FormUrlEncoded
    @POST("/ws/usr/prelogin-external")
    Call<Token> preLoginExternal(@Field("brand") int brand,
                       @Field("name") String name,
                       @Field("pass") String pass,
                       @Field("idToken") String idToken,
                                 @Field("authResponse") String authResponse
    );

    /**
     * Posts to the same URL as login, adding the social-network fields. brand is a primitive here,
     * while login takes a boxed Integer that may be omitted.
     */
    @FormUrlEncoded
    @POST("/ws/usr/login-user")
    Call<User> socialLogin(@Field("user") String email,
                     @Field("pass") String pass,
                     @Field("brand") int brand,
                     @Field("app_version") String appVersion,
                     @Field("app_build") String appBuild,
                     @Field("platform") String platform,
                     @Field("platform_version") String platformVersion,
                     @Field("manufacturer") String manufacturer,
                     @Field("model") String model,
                     @Field("carrier") String carrier,
                     @Field("push_user_id") String pushUserId,
                     @Field("push_registration_id") String pushRegistrationId,
                     @Field("red_social") String redSocial,
                     @Field("token_red_social") String tokenRedSocial,
                     @Field("id_usuario_red_social") String idUSerRedSocial,
                     @Field("tag_idioma") String tagIdioma
                           );

    /**
     * Sends the existing credentials together with the social-network identity and email, so the
     * server can link them; it needs no session.
     */
    @FormUrlEncoded
    @POST("/ws/usr/asociar-red-social")
    Call<User> associateSocialNetwork(@Field("user") String email,
                                      @Field("pass") String pass,
                                      @Field("brand") int brand,
                                      @Field("red_social") String redSocial,
                                      @Field("token_red_social") String tokenRedSocial,
                                      @Field("id_usuario_red_social") String idUSerRedSocial,
                                      @Field("email_red_social") String emailRedSocial
    );

    /**
     * A parameterless public lookup returning a list.
     */
    @GET("/ws/com/paises")
    Call<ArrayList<Country>> countries();

    /**
     * A parameterless public lookup returning a list.
     */
    @GET("/ws/com/idiomas")
    Call<ArrayList<Language>> languages();

    /**
     * No leading slash, so Retrofit resolves the path against the base URL's own path. This only
     * reaches Google's geocoding API on a Retrofit instance built with that service's base URL.
     * latlng is passed as one String, for example "-34.6,-58.4".
     */
    @GET("maps/api/geocode/json")
    Call<GooglePlaceResult> getGooglePlaces(
            @Query("key") String key,
            @Query("latlng") String latlng,
            @Query("language") String language,
            @Query("result_type") String result_type);

    /**
     * Shares the geocode path with getGooglePlaces, but sends only key and address for a forward
     * lookup, with no language or result type.
     */
    @GET("maps/api/geocode/json")
    Call<GooglePlaceResult> getGooglePlacesReverse(
            @Query("key") String key,
            @Query("address") String address);

    /**
     * Another relative path, so it needs a Retrofit instance whose base URL points at the
     * venue-search service. limit and v are ints and are always sent, and ll is a single String
     * holding both coordinates.
     */
    @GET("v2/venues/search")
    Call<FoursquareResponse> getLocation(@Query("categoryId") String categoryId, @Query("client_id") String client_id,
                    @Query("client_secret") String client_secret,
                    @Query("ll") String ll, @Query("limit")int limit,
                    @Query("v")int v);

    /**
     * Sends one destino form field; a null value gives an empty form.
     */
    @FormUrlEncoded
    @POST("/ws/pte/share-invitacion")
    Call<State> shareInvitation(@Field("destino") String destino,
                              @Query("psToken") String psToken,
                              @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * A POST with no body fields, so Retrofit sends an empty body. The session pair alone says
     * which account the call applies to.
     */
    @POST("/ws/pte/baja-usuario")
    Call<State> removeUser(@Query("psToken") String psToken,
                           @Query("psIdUsuario") int psIdUsuario
            );

    /**
     * Unlike removeUser, this uses GET and names the person in the path, so the request carries no
     * body.
     */
    @GET("/ws/pte/delete-persona/{pid}")
    Call<State> removePacient(@Path("pid") int pid,
                           @Query("psToken") String psToken,
                           @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * The message text goes in the detalle form field; a null detalle is dropped and the post is
     * sent without it.
     */
    @FormUrlEncoded
    @POST("/ws/cht/insertar-post-chat-paciente")
    Call<State> sendPostChat(
            @Field("id_consulta_chat") int id_consulta_chat,
            @Field("detalle") String detalle,
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Reads back the posts for one chat id as a list; sendPostChat is the matching write.
     */
    @GET("/ws/cht/posts-chat-paciente/{idConsulta}")
    Call<ArrayList<Post>> getPostChatPacient(
            @Path("idConsulta") int idConsulta,
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Only the session pair is sent; the reply is decoded as Session.
     */
    @GET("/ws/pte/get_token_precall")
    Call<Session> precall(
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * The Java parameter id fills {idProfesional}; the reply is one Doctor.
     */
    @GET("/ws/pte/get-profesional-info/{idProfesional}")
    Call<Doctor> getDoctorById(
            @Path("idProfesional") int id,
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * The session pair is declared before the form field here. The prestador search text goes in
     * the body.
     */
    @FormUrlEncoded
    @POST("/ws/pte/search_prestadores")
    Call<ArrayList<Doctor>> searchDocs(
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario,
            @Field("prestador") String prestador
    );

    /**
     * edad and id_financiador_plan are boxed Integers, so null removes them from the form, while
     * limit, offset and voucher are primitives and are always sent. id_especialidad and
     * id_profesional are Strings, which allows empty or absent values.
     */
    @FormUrlEncoded
    @POST("/ws/pte/listar-agenda-profesionales")
    Call<SpecialtyProfessional> searchDoctor(
            @Field("edad") Integer edad,
            @Field("id_especialidad") String id_especialidad,
            @Field("id_profesional") String id_profesional,
            @Field("limit") int limit,
            @Field("offset") int offset,
            @Field("id_financiador_plan") Integer id_financiador_plan,
            @Field("filtro_dia_semana") String filtro_dia_semana,
            @Field("filtro_fecha") String filtro_fecha,
            @Field("filtro_hora_ini") String filtro_hora_ini,
            @Field("filtro_hora_fin") String filtro_hora_fin,
            @Field("tag_idioma") String tag_idioma,
            @Field("tipo_pago") String tipo_pago,
            @Field("voucher") int voucher,
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * One search String in the form body; the reply is the SearchDocResults wrapper, not a list.
     */
    @FormUrlEncoded
    @POST("/ws/pte/search-profesionales")
    Call<SearchDocResults> searchDoctorAutocomplete(
            @Field("search") String search,
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * The language tag alone selects the filter data. It shares the SpecialtyProfessional type
     * with searchDoctor.
     */
    @GET("/ws/pte/info-filtros-turnos/{tag_idioma}")
    Call<SpecialtyProfessional> searchDoctorBySpecialty(
            @Path("tag_idioma") String tag_idioma,
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * One consultation id in the path returns one ConsultationDetail.
     */
    @GET("/ws/pte/historial-consulta/{consultationId}")
    Call<ConsultationDetail> getConsultationDetail(
            @Path("consultationId") int consultationId,
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Returns one PatientConsultations object for the person. getConsultationsHistory returns a
     * list of the same type from another endpoint.
     */
    @GET("/ws/pte/historial-atenciones/{pid}")
    Call<PatientConsultations> getPreviousConsultations(
            @Path("pid") int pid,
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * A list of PatientConsultations per person, in contrast with the single object from
     * getPreviousConsultations.
     */
    @GET("/ws/pte/get-phr-eventos-consultas/{pid}")
    Call<ArrayList<PatientConsultations>> getConsultationsHistory(
            @Path("pid") int pid,
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Declared to return a String. Whether the body decodes as a plain string depends on the
     * converters registered with the Retrofit instance.
     */
    @GET("/ws/pte/link-historial-consulta/{idConsulta}")
    Call<String> previousConsultationGetLink(
            @Path("idConsulta") int idConsulta,
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Both type and idIdioma are String path segments and must be non-null.
     */
    @GET("/ws/pte/especialidades-consultorios/{type}/{idIdioma}")
    Call<ArrayList<Specialty>> specialties(
            @Path("type") String type,
            @Path("idIdioma") String idIdioma,
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Returns one Specialty for the person and language; getSpecialtyGuard has the same shape on a
     * different endpoint.
     */
    @GET("/ws/pte/especialidad-consulta-general/{idPersona}/{idIdioma}")
    Call<Specialty> getSpecialtyGeneralConsultation(
            @Path("idPersona") int idPersona,
            @Path("idIdioma") String idIdioma,
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Mirrors getSpecialtyGeneralConsultation, routed to the guard endpoint.
     */
    @GET("/ws/pte/especialidad-consulta-guardia/{idPersona}/{idIdioma}")
    Call<Specialty> getSpecialtyGuard(
            @Path("idPersona") int idPersona,
            @Path("idIdioma") String idIdioma,
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Three path segments in a fixed order, with the specialty id as an int. The reply type
     * AuthorizedPractice is shared with authorizePractice.
     */
    @GET("/ws/pte/opciones-seleccionar-especialidad/{id_especialidad}/{tag_idioma}/{tipo_pago}")
    Call<AuthorizedPractice> getOptionsSelectSpecialty(
            @Path("id_especialidad") int id_especialidad,
            @Path("tag_idioma") String tag_idioma,
            @Path("tipo_pago") String tipo_pago,
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Only the session pair is sent; a list of Consultation comes back.
     */
    @GET("/ws/pte/get_consultas_guardia")
    Call<ArrayList<Consultation>> getConsultationGuardTraslate(
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * The Java parameter uid is bound to {pid}, so it must hold a person id.
     */
    @GET("/ws/pte/parametros-actuales/{pid}")
    Call<ArrayList<PersonInfo>> personInfo(@Path("pid") int uid,
                                           @Query("psToken") String psToken,
                                           @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Weight and height are doubles sent through Double.toString: 70 becomes "70.0", and 1.75
     * stays "1.75".
     */
    @FormUrlEncoded
    @POST("/ws/pte/insertar-parametros-antropometricos")
    Call<State> insertParams(
            @Field("id_persona") int id_persona,
            @Field("peso") double peso,
            @Field("altura") double altura,
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * specialty is an int path segment: specialty 3 with idIdioma "es" builds
     * "/ws/pte/motivos-consulta/3/es".
     */
    @GET("/ws/pte/motivos-consulta/{specialty}/{idIdioma}")
    Call<ArrayList<Cause>> causes(@Path("specialty") int specialty,
                                  @Path("idIdioma") String idIdioma,
                                  @Query("psToken") String psToken,
                                  @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Decodes the home-module reply into the general User type. The session pair is declared
     * psIdUsuario first.
     */
    @GET("/ws/pte/modulos-home")
    Call<User> getUserHomeModules(
            @Query("psIdUsuario") int psIdUsuario,
            @Query("psToken") String psToken
    );

    /**
     * The Java parameter id_video_consulta fills {idConsulta}; the reply is a VideoPollInfo.
     */
    @GET("/ws/pte/flujo-finalizar-vc/{idConsulta}")
    Call<VideoPollInfo> getVideoPollOptions(
            @Path("idConsulta") int id_video_consulta,
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Returns a list of JournalEvent for the person id.
     */
    @GET("/ws/pte/get-phr-eventos/{id_persona}")
    Call<ArrayList<JournalEvent>> getJournalEvents(
            @Path("id_persona") int pid,
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
                );

    /**
     * getLabStudies, getImageStudies and getOtherStudies share one shape and the Study type, and
     * differ only in the last path word.
     */
    @GET("/ws/pte/get-uploads-phr-laboratorio/{pid}")
    Call<ArrayList<Study>> getLabStudies(
            @Path("pid") int pid,
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Same shape as getLabStudies, on the image endpoint.
     */
    @GET("/ws/pte/get-uploads-phr-imagenes/{pid}")
    Call<ArrayList<Study>> getImageStudies(
            @Path("pid") int pid,
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );
    /**
     * Same shape as getLabStudies, on the endpoint for other studies.
     */
    @GET("/ws/pte/get-uploads-phr-otros/{pid}")
    Call<ArrayList<Study>> getOtherStudies(
            @Path("pid") int pid,
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Only a language segment plus the session pair; no person id is sent.
     */
    @GET("/ws/pte/especialidades-guardia/{idIdioma}")
    Call<ArrayList<Specialty>> spontaneousSpecialties(
            @Path("idIdioma") String idIdioma,
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Sends only the person and insurer ids. addHealthInsurance adds member number, plan,
     * situation and affiliation.
     */
    @FormUrlEncoded
    @POST("/ws/pte/agregar-financiador-minimal")
    Call<State> addHealthInsuranceMinimal(@Field("id_persona") int id_persona,
                                          @Field("id_financiador") int id_financiador,
                                          @Query("psToken") String psToken,
                                          @Query("psIdUsuario") int psIdUsuario
                                   );

    /**
     * The person id is a path segment, and the session pair is declared psIdUsuario first.
     */
    @GET("/ws/pte/persona-asociada/{id_persona}")
    Call<User> getPersonById(
            @Path("id_persona") int id_persona,
            @Query("psIdUsuario") int psIdUsuario,
            @Query("psToken") String psToken
    );

    /**
     * fecha_inicio is a String, so the date format comes from the caller. A null observaciones is
     * dropped from the form.
     */
    @FormUrlEncoded
    @POST("/ws/pte/insertar-evento-paciente")
    Call<State> insertEvent(
            @Field("id_tipo_evento") int id_tipo_evento,
            @Field("fecha_inicio") String fecha_inicio,
            @Field("id_persona") int id_persona,
            @Field("observaciones") String observaciones,
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Only the session pair is sent; the reply is a list of EventType.
     */
    @GET("/ws/pte/get-tipos-eventos")
    Call<ArrayList<EventType>> getEventTypes(
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * getSimplePeopleAssociated, associated and findAssociated all return lists of User from three
     * different endpoints.
     */
    @GET("/ws/pte/personas-asociadas-minimal")
    Call<ArrayList<User>> getSimplePeopleAssociated(
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Takes only the session pair and returns the full list of associated people.
     */
    @GET("/ws/pte/personas-asociadas")
    Call<ArrayList<User>> associated(@Query("psToken") String psToken,
                                     @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * The session pair is declared before the search string, which travels as the search_string
     * form field.
     */
    @FormUrlEncoded
    @POST("/ws/pte/find-personas-asociadas")
    Call<ArrayList<User>> findAssociated(
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario,
            @Field("search_string") String searchString
            );

    /**
     * No session: brand and language tag are both path segments, and the reply is a Terms.
     */
    @GET("/ws/com/disclamer/{brand}/{languageTag}")
    Call<Terms> disclaimer(@Path("brand") int brand,
                           @Path("languageTag") String languageTag
    );

    /**
     * A GET with only the session pair; the reply is decoded as TermsAccepted.
     */
    @GET("/ws/pte/aceptar-tyc")
    Call<TermsAccepted> acceptTyC(@Query("psIdUsuario") int psIdUsuario,
                                  @Query("psToken") String psToken
    );

    /**
     * The int uid fills the path segment, and the reply is a list that may be empty.
     */
    @GET("/ws/pte/financiadores/{uid}")
    Call<ArrayList<HealthInsurance>> insurances(
            @Path("uid") int uid,
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Only the session pair is sent; the reply is a list of HealthInsurance.
     */
    @GET("/ws/pte/get-financiadores-convenio")
    Call<ArrayList<HealthInsurance>> getInsurances(
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * The search text is a path segment, so spaces and slashes are percent-encoded and a null
     * value throws before sending.
     */
    @GET("/ws/pte/get-financiadores-inline/{financiador}")
    Call<ArrayList<HealthInsurance>> searchInsuranceAutocomplete(
            @Path("financiador") String financiador,
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Declared to return a Boolean, which depends on the configured converter reading a bare JSON
     * boolean.
     */
    @GET("/ws/pte/check-convenio-financiador/{idFinanciador}")
    Call<Boolean> checkInsuranceAgreement(
            @Path("idFinanciador") int idFinanciador,
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Like checkInsuranceAgreement, returns a Boolean and takes only the session pair.
     */
    @GET("/ws/pte/check-consulta-gratuita")
    Call<Boolean> checkFreeConsultation(
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Reuses ConsultationState as the reply type. The specialty id is an int path segment.
     */
    @GET("/ws/pte/demora-guardia/{idEspecialidad}")
    Call<ConsultationState> getEstimatedWaitingTime(@Path("idEspecialidad") int idEspecialidad,
                                                    @Query("psIdUsuario") int psIdUsuario,
                                                    @Query("psToken") String psToken
    );

    /**
     * Only the session pair is sent; the reply is a list of HealthInsuranceSituation.
     */
    @GET("/ws/pte/financiadores-situacion")
    Call<ArrayList<HealthInsuranceSituation>> insuranceSituation(
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * The insurer id goes in the path, and the reply lists that insurer's plans.
     */
    @GET("/ws/pte/financiadores-planes/{iid}")
    Call<ArrayList<HealthInsurancePlan>> insurancesPlans(
            @Path("iid") int iid,
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Only the session pair is sent; the reply is a list of InsuranceType.
     */
    @GET("/ws/pte/tipos-financiador")
    Call<ArrayList<InsuranceType>> insurancesTypes(
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Only the session pair is sent; the reply is a list of AffiliationType.
     */
    @GET("/ws/pte/financiadores-tipos-afiliacion")
    Call<ArrayList<AffiliationType>> insuranceAfilitation(
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * numero_afiliado is a String, so leading zeros are kept. The four id fields are primitives
     * and are always sent, even as 0.
     */
    @FormUrlEncoded
    @POST("/ws/pte/agregar-financiador")
    Call<State> addHealthInsurance(
            @Field("id_persona") int id_persona,
            @Field("id_financiador") int id_financiador,
            @Field("numero_afiliado") String numero_afiliado,
            @Field("id_financiador_plan") int id_financiador_plan,
            @Field("id_situacion") int id_situacion,
            @Field("id_tipo_afiliacion") int id_tipo_afiliado,
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * The language tag is a path segment; the reply is a list of Species.
     */
    @GET("/ws/pte/get-especies/{idIdioma}")
    Call<ArrayList<Species>> species(@Path("idIdioma") String idIdioma,
                                     @Query("psToken") String psToken,
                                     @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * The language tag is a path segment; the reply lists the pets associated with the session
     * user.
     */
    @GET("/ws/pte/mascotas-asociadas/{idIdioma}")
    Call<ArrayList<Pet>> petAssociated(@Path("idIdioma") String idIdioma,
                                       @Query("psToken") String psToken,
                                       @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Only the session pair is sent; the reply is a list of StudyType.
     */
    @GET("/ws/pte/get-tipos-practicas")
    Call<ArrayList<StudyType>> getStudiesTypes(@Query("psToken") String psToken,
                                               @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * id_especialidad is a boxed Integer. Passing null omits it and yields the same form body as
     * the two-field overload below, which posts to the same URL.
     */
    @FormUrlEncoded
    @POST("/ws/pte/autorizar-prestacion")
    Call<AuthorizedPractice> authorizePractice(
            @Field("id_persona") int id,
            @Field("tipo_consulta") String tipoConsulta,
            @Field("id_especialidad") Integer id_especialidad,
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Overload without a specialty. Retrofit tells the two apart by Java signature only, and both
     * send id_persona and tipo_consulta the same way.
     */
    @FormUrlEncoded
    @POST("/ws/pte/autorizar-prestacion")
    Call<AuthorizedPractice> authorizePractice(
            @Field("id_persona") int id,
            @Field("tipo_consulta") String tipoConsulta,
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Public and parameterless; the reply is a list of CountryCodes.
     */
    @GET("/ws/com/codigos_telefonicos")
    Call<ArrayList<CountryCodes>> getCountryCodes();

    /**
     * The language tag is a path segment, and the session pair is declared psIdUsuario first.
     */
    @GET("/ws/pte/informacion-cancelacion/{languageTag}")
    Call<InfoCancelConsultation> getInfoCancelConsultation(@Path("languageTag") String languageTag,
                                                           @Query("psIdUsuario") int psIdUsuario,
                                                           @Query("psToken") String psToken
    );

    /**
     * The full overload adds a cancellation reason id, reason text and rating. The reason id and
     * rating are primitives and are always sent, while the text is dropped if null.
     */
    @FormUrlEncoded
    @POST("/ws/pte/cancelar-consulta")
    Call<State> cancelConsultation(@Field("id_consulta") int id_consulta,
                                   @Field("id_persona") int id_persona,
                                   @Field("id_consultorio") int id_consultorio,
                                   @Field("segundos_espera") int segundos_espera,
                                   @Field("id_motivo_cancelacion") int id_motivo_cancelacion,
                                   @Field("motivo_cancelacion") String motivo_cancelacion,
                                   @Field("calificacion") int calificacion,
                                   @Query("psToken") String psToken,
                                   @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * The short overload to the same URL sends only the four core fields, so no reason or rating
     * keys reach the server.
     */
    @FormUrlEncoded
    @POST("/ws/pte/cancelar-consulta")
    Call<State> cancelConsultation(@Field("id_consulta") int id_consulta,
                                   @Field("id_persona") int id_persona,
                                   @Field("id_consultorio") int id_consultorio,
                                   @Field("segundos_espera") int segundos_espera,
                                   @Query("psToken") String psToken,
                                   @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Sends the payment reference with an int consultation id. checkChatPayment does the same for
     * chats, keyed by id_consulta_chat.
     */
    @FormUrlEncoded
    @POST("/ws/pte/check-pago")
    Call<Payment> checkPayment(@Field("referencia_mercadopago") String ref,
                               @Field("id_consulta_virtual") int id_consulta_virtual,
                               @Query("psToken") String psToken,
                               @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * Public: brand alone, as an int path segment, selects the reply.
     */
    @GET("/ws/com/get-login-params/{brand}")
    Call<ClientInfo> getLoginParams(@Path("brand") int brand
    );

    /**
     * No session: activity, language tag and brand are path segments in that fixed order.
     */
    @GET("/ws/com/get-notificaciones-usuario/{activity}/{tag_idioma}/{brand}")
    Call<ArrayList<UserNotification>> getUserNotifications(
            @Path("activity") String activity,
            @Path("tag_idioma") String tagIdioma,
            @Path("brand") int brand
    );

    /**
     * Three path segments. tipoConsulta "X" with plan 12 and specialty 5 builds
     * "/ws/pte/verificar-cobertura-plan/X/12/5".
     */
    @GET("/ws/pte/verificar-cobertura-plan/{tipoConsulta}/{idFinanciadorPlan}/{idEspecialidad}")
    Call<CheckCoveragePlanResponse> checkCoverage(
            @Path("tipoConsulta") String tipoConsulta,
            @Path("idFinanciadorPlan") int idFinanciadorPlan,
            @Path("idEspecialidad") int idEspecialidad,
            @Query("psToken") String psToken,
            @Query("psIdUsuario") int psIdUsuario
    );

    /**
     * tipoPoi is an int path segment, and the session pair is declared psIdUsuario first.
     */
    @GET("/ws/pte/poi-list/{tipoPoi}")
    Call<ArrayList<MapUpcn>> getObtainPoints(@Path("tipoPoi") int tipoPoi,
                                             @Query("psIdUsuario") int psIdUsuario,
                                             @Query("psToken") String psToken
    );

    /**
     * A GET with only the session pair in psIdUsuario-first order; the reply is a State.
     */
    @GET("/ws/pte/check-external-login-status")
    Call<State> checkLoginExternalStatus(
            @Query("psIdUsuario") int psIdUsuario,
            @Query("psToken") String psToken
    );

}
