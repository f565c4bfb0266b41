/*
 * Single-method callback with no arguments or result, for a negative-button click.
 */
package ar.com.dorravan.doc24commons.interfaces

interface OnNegativeButtonClickedInfoDialogListener {
    fun onClickNegative()
}
