package ar.com.dorravan.doc24commons.interfaces

import ar.com.dorravan.doc24commons.model.User

interface ContactConfirmListener {
    /**
     * Ejecuta la siguiente acción con el usuario, el código de país seleccionado y el teléfono
     */
    fun executeNextAction(
        user: User,
        selectedCountryCode: Int,
        phoneNumber: String
    )

    /**
     * Actualiza el estado del dialogo en la clase principal
     */
    fun updateDialogShown(
        dialogShown: Boolean
    )
}
