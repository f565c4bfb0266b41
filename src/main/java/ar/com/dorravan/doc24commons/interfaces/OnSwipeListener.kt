/*
 * Callback with a single method, called when a swipe reaches its end.
 */
package ar.com.dorravan.doc24commons.interfaces

interface OnSwipeListener {
    fun onSwipedEnd()
}
