/*
 * Single-method callback with no arguments or result, for a neutral-button click.
 */
package ar.com.dorravan.doc24commons.interfaces

interface OnNeutralButtonClickedInfoDialogListener {
    fun onCLickNeutral()
}
