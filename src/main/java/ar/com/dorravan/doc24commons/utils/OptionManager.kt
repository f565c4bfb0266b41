/*
 * Pairs a description with a Callable and runs it on demand. Any Exception the callable throws is
 * logged under the CameraOption tag rather than propagated to the caller.
 */
package ar.com.dorravan.doc24commons.utils

import android.util.Log
import java.util.concurrent.Callable

class OptionManager(
    val description: String,
    private val callable: Callable<Void>
) {

    fun execute() {
        try {
            callable.call()
        } catch (e: Exception) {
            Log.e("CameraOption", e.message ?: "Error")
        }
    }
}
