package ar.com.dorravan.doc24commons.controllers;

import android.content.Context;
import android.graphics.Bitmap;
import ar.com.dorravan.doc24commons.exceptions.Error404Exception;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.exceptions.NoConnectivityException;
import ar.com.dorravan.doc24commons.exceptions.NullCauseException;
import ar.com.dorravan.doc24commons.exceptions.SignupException;
import ar.com.dorravan.doc24commons.exceptions.StateException;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.model.AffiliationType;
import ar.com.dorravan.doc24commons.model.Cause;
import ar.com.dorravan.doc24commons.model.CauseQuestion;
import ar.com.dorravan.doc24commons.model.CheckCoveragePlanResponse;
import ar.com.dorravan.doc24commons.model.Consultation;
import ar.com.dorravan.doc24commons.model.Cost;
import ar.com.dorravan.doc24commons.model.HealthInsurance;
import ar.com.dorravan.doc24commons.model.HealthInsurancePlan;
import ar.com.dorravan.doc24commons.model.HealthInsuranceSituation;
import ar.com.dorravan.doc24commons.model.InsuranceType;
import ar.com.dorravan.doc24commons.model.Language;
import ar.com.dorravan.doc24commons.model.LanguageAvailable;
import ar.com.dorravan.doc24commons.model.PersonInsurance;
import ar.com.dorravan.doc24commons.model.PushUser;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.parser.UserParser;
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

// Controller that calls the remote API for user signup and for queries about languages,
// associated people, causes and health insurance.
public class ApiController {

    private Context context;
    private String WS_ENDPOINT;
    private ApiService service;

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
        if (!Utils.isConnected(context)) {
            requestCallback.done(new NoConnectivityException(), null);
            return;
        }

        if (manufacturer == null) manufacturer = "Manufacturer Unknown";
        if (model == null) model = "Model Unknown";
        if (carrier == null) carrier = "Carrier Unknown";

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
            multiBuilder.addFormDataPart("tag_idioma", Utils.getMobileLanguage());
        }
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
                String filePath = context.getCacheDir().getAbsolutePath() + "file_" + Utils.getSecureRandom();
                FileOutputStream fileOutputStream = new FileOutputStream(filePath);
                image.compress(Bitmap.CompressFormat.JPEG, 60, fileOutputStream);
                fileOutputStream.close();
                File file = new File(filePath);
                // add file to request
                multiBuilder.addFormDataPart("contenido_adjunto", tempName,
                        RequestBody.create(MediaType.parse("image/jpg"), file));
            } catch (Exception e) {
                requestCallback.done(e, null);
                return;
            }
        }


        // URL request
        Request.Builder builder = new Request.Builder();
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
                    requestCallback.done(new Error404Exception(), null);
                    return;
                }

                User parsed = UserParser.Parse(response.body().string());
                if (parsed == null) {
                    requestCallback.done(new SignupException(response.message()), null);
                    return;
                }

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
        if (!Utils.isConnected(context)) {
            requestCallback.done(new NoConnectivityException(), null);
            return;
        }

        service.patientAvailableLanguage(id_idioma, system_name, ps_token.ps_token, ps_token.id_usuario)
                .enqueue(new Callback<LanguageAvailable>() {
                    @Override
                    public void onResponse(Call<LanguageAvailable> call, Response<LanguageAvailable> response) {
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
        if (!Utils.isConnected(context)) {
            requestCallback.done(new NoConnectivityException(), null);
            return;
        }

        if (token == null) {
            requestCallback.done(new MethodAuthException(), null);
            return;
        }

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
        if (!Utils.isConnected(context)) {
            requestCallback.done(new NoConnectivityException(), null);
            return null;
        }

        if (token == null) {
            requestCallback.done(new MethodAuthException(), null);
            return null;
        }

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
        if (!Utils.isConnected(context)) {
            requestCallback.done(new NoConnectivityException(), null);
            return;
        }

        if (token == null) {
            requestCallback.done(new MethodAuthException(), null);
            return;
        }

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

    public void getInsuranceTypes(User token, final ListCallback requestCallback) {
        if (token == null) {
            requestCallback.done(new MethodAuthException(), null);
            return;
        }

        if (!Utils.isConnected(context)) {
            requestCallback.done(new NoConnectivityException(), null);
            return;
        }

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
        if (token == null) {
            requestCallback.done(new MethodAuthException());
            return;
        }

        if (!Utils.isConnected(context)) {
            requestCallback.done(new NoConnectivityException());
            return;
        }

        service.addHealthInsurance(personInsurance.person.id_persona,
                personInsurance.healthInsurance.id,
                personInsurance.affiliateNumber,
                personInsurance.plan.id,
                personInsurance.situation.id,
                personInsurance.affiliationType.id,
                token.ps_token,
                token.id_usuario).enqueue(new StateService(requestCallback));

    }
}
