package ar.com.dorravan.doc24commons.services;

import ar.com.dorravan.doc24commons.exceptions.Error404Exception;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.exceptions.StateException;
import ar.com.dorravan.doc24commons.interfaces.Callback;
import ar.com.dorravan.doc24commons.model.State;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Respuesta de los servicios que solo devuelven un estado: estado 1 es éxito, otro estado es un
 * StateException con el mensaje del server.
 */
public class StateService implements retrofit2.Callback<State> {

    private final Callback callback;
    /** el error lleva el código del mensaje (p. ej. WRONGTURNOYAASIGNADO) en lugar del texto */
    private final boolean messageCode;

    public StateService(Callback callback) {
        this(callback, false);
    }

    public StateService(Callback callback, boolean messageCode) {
        this.callback = callback;
        this.messageCode = messageCode;
    }

    @Override
    public void onResponse(Call<State> call, Response<State> response) {
        if (response.code() == 401) {
            callback.done(new MethodAuthException());
        } else if (response.code() != 200) {
            callback.done(new Error404Exception());
        } else {
            State state = response.body();
            if (state.state == 1) {
                callback.done(null);
            } else {
                String message = messageCode ? state.getMessageCode() : state.getMessage();
                callback.done(new StateException(message, state.isHtml, state.showModal, state.localizedKey));
            }
        }
    }

    @Override
    public void onFailure(Call<State> call, Throwable t) {
        if (t != null) callback.done((Exception) t);
    }
}
