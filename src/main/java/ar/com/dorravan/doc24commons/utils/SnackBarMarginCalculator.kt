/*
 * Sets a snackbar's frame margins so that its icon and message together sit centered within a
 * maximum width, below a fixed top margin. Measured widths are in pixels and are divided by screen
 * density to get dp. Margins are compared in dp and converted back to pixels through Utils.dpToPx
 * before setMargins. The widths are read from the binding's views, so they are only meaningful
 * once those views have been laid out.
 */
package ar.com.dorravan.doc24commons.utils

import android.content.Context
import android.widget.FrameLayout
import ar.com.dorravan.doc24commons.R
import ar.com.dorravan.doc24commons.databinding.SnackBarBinding

class SnackBarMarginCalculator {

    companion object {
        /**
         * Passed straight to setMargins as pixels, so the visual offset differs between screen
         * densities.
         */
        private const val TOP_MARGIN_IN_PX = 190

        fun calculateAndSet(context: Context, layoutParams: FrameLayout.LayoutParams, snackBarBinding: SnackBarBinding) {
            val totalIconAndTextWidth =
                snackBarBinding.iconImage.width + snackBarBinding.messageText.width
            val screenDensity = context.resources.displayMetrics.density
            val totalWidthInDp = calculateTotalWidthInDp(totalIconAndTextWidth, screenDensity)
            val maxWidthInDp = calculateMaximumWidthInDp(context, screenDensity)
            val minMarginInDp = calculateMinimumHorizontalMarginInDp(context, screenDensity)
            val minMarginInPx = Utils.dpToPx(context, minMarginInDp).toInt()
            // Splits the unused width evenly between the two sides. For example, a 300dp maximum
            // and 200dp of content give 50dp per side. Content wider than the maximum gives a
            // negative value, which falls to the minimum branch.
            val horizontalMarginInDp = (maxWidthInDp - totalWidthInDp) / 2
            val horizontalMarginInPx = Utils.dpToPx(context, horizontalMarginInDp).toInt()
            // Equal or smaller values also use the minimum, so the horizontal margin never drops
            // below the _12sdp dimension.
            if (horizontalMarginInDp > minMarginInDp) {
                layoutParams.setMargins(
                    horizontalMarginInPx,
                    TOP_MARGIN_IN_PX,
                    horizontalMarginInPx,
                    0
                )
            } else {
                layoutParams.setMargins(minMarginInPx, TOP_MARGIN_IN_PX, minMarginInPx, 0)
            }
        }

        private fun calculateMinimumHorizontalMarginInDp(context: Context, screenDensity: Float) =
            context.resources.getDimensionPixelSize(R.dimen._12sdp) / screenDensity

        private fun calculateMaximumWidthInDp(context: Context, screenDensity: Float) =
            context.resources.getDimensionPixelSize(R.dimen._266sdp) / screenDensity

        private fun calculateTotalWidthInDp(totalIconAndTextWidth: Int, screenDensity: Float) =
            totalIconAndTextWidth / screenDensity
    }
}
