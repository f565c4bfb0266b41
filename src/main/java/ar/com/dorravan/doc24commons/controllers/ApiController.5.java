package ar.com.dorravan.doc24commons.controllers;

import android.content.Context;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.exceptions.Error404Exception;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.exceptions.NoConnectivityException;
import ar.com.dorravan.doc24commons.exceptions.StateException;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.model.Appointment;
import ar.com.dorravan.doc24commons.model.Available;
import ar.com.dorravan.doc24commons.model.Chat;
import ar.com.dorravan.doc24commons.model.Consultation;
import ar.com.dorravan.doc24commons.model.Payment;
import ar.com.dorravan.doc24commons.model.PersonInfo;
import ar.com.dorravan.doc24commons.model.SearchFilter;
import ar.com.dorravan.doc24commons.model.SpecialtyProfessional;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.services.ApiService;
import ar.com.dorravan.doc24commons.services.Doc24Constants;
import ar.com.dorravan.doc24commons.services.StateService;
import ar.com.dorravan.doc24commons.utils.Utils;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiController {

    private Context context;
    private ApiService service;

    // check payment consultaion
    public void checkPayment(User option, Consultation consultation, ObjectCallback callback) {
        if (option == null) {
            callback.done(new MethodAuthException(), null);
        } else if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
        } else {
            service.checkPayment(consultation.electronicReference, consultation.id, option.ps_token, option.id_usuario).enqueue(new Callback<Payment>() {
                @Override
                public void onResponse(Call<Payment> call, Response<Payment> response) {
                    if (response.code() == 401) {
                        callback.done(new MethodAuthException(), null);
                    } else if (response.code() != 200) {
                        callback.done(new Error404Exception(), null);
                    } else {
                        callback.done(null, response.body());
                    }
                }

                @Override
                public void onFailure(Call<Payment> call, Throwable t) {
                    if (t != null)
                        callback.done((Exception) t, null);
                }
            });
        }
    }

    //////////////////////////////////////////////////
    // CHAT FUNCTIONS

    // checkChatPayment
    public void checkChatPayment(User option, Consultation consultation, ObjectCallback callback) {
        if (option == null) {
            callback.done(new MethodAuthException(), null);
        } else if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
        } else {
            String appLang = ((CommonApp.BRAND == 1 && !Utils.getMobileLanguage().equalsIgnoreCase("EN")) || CommonApp.BRAND == 2) ? Utils.getMobileLanguage() : "ES";
            service.checkChatPayment(consultation.electronicReference, consultation.id, appLang, option.ps_token, option.id_usuario).enqueue(new Callback<Payment>() {
                @Override
                public void onResponse(Call<Payment> call, Response<Payment> response) {
                    if (response.code() == 401) {
                        callback.done(new MethodAuthException(), null);
                    } else if (response.code() != 200) {
                        callback.done(new Error404Exception(), null);
                    } else {
                        callback.done(null, response.body());
                    }
                }

                @Override
                public void onFailure(Call<Payment> call, Throwable t) {
                    if (t != null)
                        callback.done((Exception) t, null);
                }
            });
        }
    }

    //////////////////////////////////////////////////
    // AGENDA FUNCTIONS

    // get agenda
    public void getAgenda(User option, ListCallback callback) {
        if (option == null) {
            callback.done(new MethodAuthException(), null);
        } else if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
        } else {
            service.getAgenda(option.ps_token, option.id_usuario).enqueue(new Callback<ArrayList<Appointment>>() {
                @Override
                public void onResponse(Call<ArrayList<Appointment>> call, Response<ArrayList<Appointment>> response) {
                    if (response.code() == 401) {
                        callback.done(new MethodAuthException(), null);
                    } else if (response.code() != 200) {
                        callback.done(new Error404Exception(), null);
                    } else {
                        callback.done(null, response.body());
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<Appointment>> call, Throwable t) {
                    if (t != null)
                        callback.done((Exception) t, null);
                }
            });
        }
    }

    //////////////////////////////////////////////////
    // APPOINTMENTS FUNCTIONS

    // search Doctors
    public void searchDoctors(int page, User option, Appointment appointment, SearchFilter filter, ListCallback callback) {
        if (option == null) {
            callback.done(new MethodAuthException(), null);
        } else if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
        } else {
            if (filter != null && filter.paymentType != null) {
                if(CommonApp.BRAND == 17 || CommonApp.BRAND == 19 ||
                        CommonApp.BRAND == 22 || CommonApp.BRAND == 18 ||
                        CommonApp.BRAND == 13 || CommonApp.BRAND == 29 ||
                        CommonApp.BRAND == 84){

                    healthAppointments(page, option, appointment, filter, callback);

                } else {

                    if (filter.paymentType.equalsIgnoreCase("P")) {
                        // electronic payment appointments
                        electronicAppointments(page, option, appointment, filter, callback);
                    } else if ((filter.paymentType.equalsIgnoreCase("F") && appointment.paymentTypeId == 9999999) || filter.paymentType.equalsIgnoreCase("V")) {
                        // voucher appointments
                        voucherAppointments(page, option, appointment, filter, callback);
                    } else {
                        healthAppointments(page, option, appointment, filter, callback);
                    }

                }
            }
        }
    }

    private void healthAppointments(int page, User user, Appointment appointment, SearchFilter filter, ListCallback callback) {

        String preferedDay = filter.preferedDay != -1 ? String.valueOf(filter.preferedDay) : null;
        String pID = filter.pId > 0 ? String.valueOf(filter.pId) : null;
        // this constant is for the pager
        int limit = Doc24Constants.Pager.LIMIT;
        int offset = Doc24Constants.Pager.OFFSET(page);
        appointment.consultationLanguageTag = (CommonApp.BRAND == 1 && !Utils.getMobileLanguage().equalsIgnoreCase("EN")) || CommonApp.BRAND == 2 ? Utils.getMobileLanguage() : "ES";

        service.healthAppointment(appointment.pacientAge, appointment.specialtyId, pID, appointment.paymentTypeId,
                0, limit, offset, preferedDay, Utils.DateFormatter(filter.fromDate, "yyyy-mm-dd"), filter.fromTime, filter.toTime,
                filter.docCode, appointment.consultationLanguageTag, user.ps_token, user.id_usuario).enqueue(new Callback<ArrayList<Appointment>>() {
            @Override
            public void onResponse(Call<ArrayList<Appointment>> call, Response<ArrayList<Appointment>> response) {
                if (response.code() == 401) {
                    callback.done(new MethodAuthException(), null);
                } else if (response.code() != 200) {
                    callback.done(new Error404Exception(), null);
                } else {
                    callback.done(null, response.body());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Appointment>> call, Throwable t) {
                if (t != null)
                    callback.done((Exception) t, null);
            }
        });

    }

    private void voucherAppointments(int page, User user, Appointment appointment, SearchFilter filter, ListCallback callback) {

        String preferedDay = filter.preferedDay != -1 ? String.valueOf(filter.preferedDay) : null;
        String pID = filter.pId > 0 ? String.valueOf(filter.pId) : null;
        // this constant is for the pager
        int limit = Doc24Constants.Pager.LIMIT;
        int offset = Doc24Constants.Pager.OFFSET(page);
        appointment.consultationLanguageTag = (CommonApp.BRAND == 1 && !Utils.getMobileLanguage().equalsIgnoreCase("EN")) || CommonApp.BRAND == 2 ? Utils.getMobileLanguage() : "ES";

        service.voucherAppointment(
                appointment.pacientAge, appointment.specialtyId, pID, 0,
                limit, offset, preferedDay, Utils.DateFormatter(filter.fromDate, "yyyy-mm-dd"),
                filter.fromTime, filter.toTime, filter.docCode, appointment.consultationLanguageTag,
                user.ps_token, user.id_usuario).enqueue(new Callback<ArrayList<Appointment>>() {
            @Override
            public void onResponse(Call<ArrayList<Appointment>> call, Response<ArrayList<Appointment>> response) {
                if (response.code() == 401) {
                    callback.done(new MethodAuthException(), null);
                } else if (response.code() != 200) {
                    callback.done(new Error404Exception(), null);
                } else {
                    callback.done(null, response.body());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Appointment>> call, Throwable t) {
                if (t != null)
                    callback.done((Exception) t, null);
            }
        });

    }

    private void electronicAppointments(int page, User user, Appointment appointment, SearchFilter filter, ListCallback callback){

        String preferedDay = filter.preferedDay != -1 ? String.valueOf(filter.preferedDay) : null;
        String pID = filter.pId > 0 ? String.valueOf(filter.pId) : null;
        // this constant is for the pager
        int limit = Doc24Constants.Pager.LIMIT;
        int offset = Doc24Constants.Pager.OFFSET(page);
        appointment.consultationLanguageTag = (CommonApp.BRAND == 1 && !Utils.getMobileLanguage().equalsIgnoreCase("EN")) || CommonApp.BRAND == 2 ? Utils.getMobileLanguage() : "ES";

        service.electronicAppointment(appointment.pacientAge, appointment.specialtyId, pID, 1, 0,
                limit, offset, preferedDay, Utils.DateFormatter(filter.fromDate, "yyyy-mm-dd"), filter.fromTime, filter.toTime,
                filter.docCode, appointment.consultationLanguageTag, user.ps_token, user.id_usuario).enqueue(new Callback<ArrayList<Appointment>>() {
            @Override
            public void onResponse(Call<ArrayList<Appointment>> call, Response<ArrayList<Appointment>> response) {
                if (response.code() == 401) {
                    callback.done(new MethodAuthException(), null);
                } else if (response.code() != 200) {
                    callback.done(new Error404Exception(), null);
                } else {
                    callback.done(null, response.body());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Appointment>> call, Throwable t) {
                if (t != null)
                    callback.done((Exception) t, null);
            }
        });

    }

    // search Doctors
    public void searchDoctor(int page, User option, User pacient, Integer specialtyID, SearchFilter filter, String ClinicLenguageTag, boolean takeOnlyThisPremium, ObjectCallback callback) {
        String preferedDay = filter.preferedDay != -1 ? String.valueOf(filter.preferedDay) : null;
        // this constant is for the pager
        int limit = Doc24Constants.Pager.LIMIT;

        service.searchDoctor(pacient.edad, filter.specialtyCode, filter.docCode, limit, page, specialtyID, preferedDay,
                Utils.DateFormatter(filter.fromDate, "yyyy-mm-dd"), filter.fromTime, filter.toTime, option.idioma_tag, ClinicLenguageTag,
                takeOnlyThisPremium ? 1 : 0, option.ps_token, option.id_usuario).enqueue(new Callback<SpecialtyProfessional>() {
            @Override
            public void onResponse(Call<SpecialtyProfessional> call, Response<SpecialtyProfessional> response) {
                if (response.code() == 401) {
                    callback.done(new MethodAuthException(), null);
                } else if (response.code() != 200) {
                    callback.done(new Error404Exception(), null);
                } else {
                    callback.done(null, response.body());
                }
            }

            @Override
            public void onFailure(Call<SpecialtyProfessional> call, Throwable t) {
                if (t != null)
                    callback.done((Exception) t, null);
            }
        });
    }

    // add Appointments
    public void addAppointment(User option, Appointment appointment, ar.com.dorravan.doc24commons.interfaces.Callback callback) {
        if (option == null) {
            callback.done(new MethodAuthException());
        } else if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException());
        } else {
            if (appointment.paymentType != null && appointment.paymentType.equals("V")) {
                service.addAppointmentVoucher(appointment.apppointmentId, appointment.pacientId, appointment.paymentType, appointment.voucher, appointment.specialtyId, option.ps_token, option.id_usuario).enqueue(new StateService(callback, true));
            } else {
                service.addAppointment(appointment.apppointmentId, appointment.pacientId, appointment.paymentType, appointment.paymentTypeId, appointment.specialtyId, option.ps_token, option.id_usuario).enqueue(new StateService(callback, true));
            }
        }
    }

    public void insertParams(User option, User affiliate, PersonInfo personInfo, ar.com.dorravan.doc24commons.interfaces.Callback callback) {
        if (option == null) {
            callback.done(new MethodAuthException());
        } else if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException());
        } else {
            service.insertParams(affiliate.id_persona, personInfo.weight, personInfo.height, option.ps_token, option.id_usuario).enqueue(new StateService(callback));
        }
    }

    // cancel Appointments
    public void cancelAppointment(User option, Appointment appointment, ar.com.dorravan.doc24commons.interfaces.Callback callback) {
        if (option == null) {
            callback.done(new MethodAuthException());
        } else if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException());
        } else {
            service.cancelAppointment(appointment.apppointmentId, option.ps_token, option.id_usuario).enqueue(new StateService(callback));
        }
    }

    // is Appointments available
    public void isAppointmentAvailable(User option, Appointment appointment, ObjectCallback callback) {
        if (option == null) {
            callback.done(new MethodAuthException(), null);
        } else if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
        } else {
            service.isAppointmentAvailable(appointment.apppointmentId, option.ps_token, option.id_usuario).enqueue(new Callback<Available>() {
                @Override
                public void onResponse(Call<Available> call, Response<Available> response) {
                    if (response.code() == 401) {
                        callback.done(new MethodAuthException(), null);
                    } else if (response.code() != 200) {
                        callback.done(new Error404Exception(), null);
                    } else {
                        callback.done(null, response.body());
                    }
                }

                @Override
                public void onFailure(Call<Available> call, Throwable t) {
                    if (t != null)
                        callback.done((Exception) t, null);
                }
            });
        }
    }

    // reprogramCallback
    public void reprogramCallback(Appointment appointmentToReprogram, Appointment appointment, User option, ar.com.dorravan.doc24commons.interfaces.Callback callback) {
        if (option == null) {
            callback.done(new MethodAuthException());
        } else if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException());
        } else {
            service.reprogramAppointment(appointmentToReprogram.apppointmentId, appointment.apppointmentId, appointmentToReprogram.idPacient, appointmentToReprogram.paymentType, appointmentToReprogram.paymentTypeId, appointmentToReprogram.specialtyId, option.ps_token, option.id_usuario).enqueue(new StateService(callback));
        }
    }

    // add consultation
    public void addAppointmentConsultation(User option, Appointment appointment, ObjectCallback callback) {
        if (option == null) {
            callback.done(new MethodAuthException(), null);
        } else if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
        } else {
            service.addScheduledConsultation(appointment.affiliate, appointment.idPacient, appointment.clinicId, appointment.paymentType, appointment.paymentTypeId, appointment.apppointmentId, appointment.consultationCost, appointment.specialtyId, "M", option.ps_token, option.id_usuario).enqueue(new Callback<Appointment>() {
                @Override
                public void onResponse(Call<Appointment> call, Response<Appointment> response) {
                    if (response.code() == 401) {
                        callback.done(new MethodAuthException(), null);
                    } else if (response.code() != 200) {
                        callback.done(new Error404Exception(), null);
                    } else {
                        Appointment _appointment = response.body();
                        if (_appointment != null && _appointment.id > 0) {
                            callback.done(null, response.body());
                        } else if (_appointment != null && _appointment.state == 0) {
                            callback.done(new StateException(_appointment.getMessage(), _appointment.isHtml, _appointment.showModal, _appointment.localizedKey), null);
                        } else {
                            callback.done(null, response.body());
                        }
                    }
                }

                @Override
                public void onFailure(Call<Appointment> call, Throwable t) {
                    if (t != null)
                        callback.done((Exception) t, null);
                }
            });
        }
    }

    //////////////////////////////////////////////////
    // ACTIVAR CHAT

    public void activeChats(User option, ListCallback callback) {
        if (option == null) {
            callback.done(new MethodAuthException(), null);
        } else if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
        } else {
            service.activeChats(option.ps_token, option.id_usuario).enqueue(new Callback<ArrayList<Chat>>() {
                @Override
                public void onResponse(Call<ArrayList<Chat>> call, Response<ArrayList<Chat>> response) {
                    if (response.code() == 401) {
                        callback.done(new MethodAuthException(), null);
                    } else if (response.code() != 200) {
                        callback.done(new Error404Exception(), null);
                    } else {
                        callback.done(null, response.body());
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<Chat>> call, Throwable t) {
                    if (t != null)
                        callback.done((Exception) t, null);
                }
            });
        }
    }

    //////////////////////////////////////////////////
    // CHAT FUNCTIONS

    public void chatDoctors(int page, User option, Appointment appointment, SearchFilter filter, ListCallback callback) {
        if (option == null) {
            callback.done(new MethodAuthException(), null);
        } else if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException(), null);
        } else {
            String pID = filter.pId > 0 ? String.valueOf(filter.pId) : null;
            // this constant is for the pager
            int limit = Doc24Constants.Pager.LIMIT;
            int offset = Doc24Constants.Pager.OFFSET(page);

            appointment.consultationLanguageTag = (CommonApp.BRAND == 1 && !Utils.getMobileLanguage().equalsIgnoreCase("EN")) || CommonApp.BRAND == 2 ? Utils.getMobileLanguage() : "ES";

            service.chatDoctors(
                    appointment.pacientAge, appointment.specialtyId, pID, appointment.paymentTypeId,
                    0, limit, offset, filter.waitTime, filter.docCode, appointment.consultationLanguageTag,
                    option.ps_token, option.id_usuario).enqueue(new Callback<ArrayList<Chat>>() {
                @Override
                public void onResponse(Call<ArrayList<Chat>> call, Response<ArrayList<Chat>> response) {
                    if (response.code() == 401) {
                        callback.done(new MethodAuthException(), null);
                    } else if (response.code() != 200) {
                        callback.done(new Error404Exception(), null);
                    } else {
                        callback.done(null, response.body());
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<Chat>> call, Throwable t) {
                    if (t != null)
                        callback.done((Exception) t, null);
                }
            });
        }
    }

    //////////////////////////////////////////////////
    // UPDATE CREDENTIALSS

    public void updateCredentials(String credentials, User option, ar.com.dorravan.doc24commons.interfaces.Callback callback) {
        if (option == null) {
            callback.done(new MethodAuthException());
        } else if (!Utils.isConnected(context)) {
            callback.done(new NoConnectivityException());
        } else {
            service.updateCredentials(credentials, option.ps_token, option.id_usuario).enqueue(new StateService(callback));
        }
    }

}
