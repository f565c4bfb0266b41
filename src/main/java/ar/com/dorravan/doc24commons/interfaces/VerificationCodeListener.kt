/*
 * Callback that receives a User and a code string, returning nothing.
 */
package ar.com.dorravan.doc24commons.interfaces

import ar.com.dorravan.doc24commons.model.User

interface VerificationCodeListener {
    fun validateVerificationCode(user: User, code: String)
}
