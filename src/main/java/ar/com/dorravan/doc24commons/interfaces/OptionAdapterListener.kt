/*
 * Callback with a single no-argument method for an option click.
 */
package ar.com.dorravan.doc24commons.interfaces

interface OptionAdapterListener {
    fun onClicked()
}
