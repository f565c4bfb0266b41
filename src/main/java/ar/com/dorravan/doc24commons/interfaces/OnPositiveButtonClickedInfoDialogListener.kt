/*
 * Single-method callback with no arguments or result, for a positive-button click.
 */
package ar.com.dorravan.doc24commons.interfaces

interface OnPositiveButtonClickedInfoDialogListener {
    fun onClickPositive()
}
