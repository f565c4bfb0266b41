/*
 * Shows a Material Snackbar whose stock content is replaced by an inflated layout holding a
 * message and an icon. Builder collects message, duration, icon, background color resource and
 * gravity, and build copies all five into a new SnackBar. Background tint, margins and gravity are
 * applied in a one-shot pre-draw listener, just before the snackbar's first frame.
 */
package ar.com.dorravan.doc24commons.elements

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import ar.com.dorravan.doc24commons.R
import ar.com.dorravan.doc24commons.databinding.SnackBarBinding
import ar.com.dorravan.doc24commons.utils.SnackBarMarginCalculator

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

class SnackBar(private val context: Context) {
    private lateinit var message: String
    private var duration = Snackbar.LENGTH_SHORT
    /**
     * This default icon only lasts until build overwrites it, which sets null unless setIcon was
     * called.
     */
    private var icon: Drawable? = ContextCompat.getDrawable(context, R.drawable.info_icon)
    private var gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
    /**
     * Holds a color resource ID, not a color value; setDrawable resolves it with getColor.
     */
    private var backgroundColor: Int = R.color.transparent

    fun show(parentView: View) {
        val snackBar = Snackbar.make(parentView, "", duration)

        val snackBarView = snackBar.view as ViewGroup
        val binding = SnackBarBinding.inflate(LayoutInflater.from(parentView.context))
        val messageTextView = binding.messageText
        messageTextView.text = message
        binding.iconImage.setImageDrawable(icon)

        // Dropping the Snackbar's own children hides its built-in text and action, so the empty
        // text passed to make never appears.
        snackBarView.removeAllViews()
        snackBarView.addView(binding.root)
        snackBar.animationMode = BaseTransientBottomBar.ANIMATION_MODE_FADE

        snackBarView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // The listener removes itself first so the styling runs once; returning true lets
                // the pending draw go ahead.
                snackBarView.viewTreeObserver.removeOnPreDrawListener(this)

                val backgroundDrawable = getDrawable(parentView)
                setDrawable(backgroundDrawable, snackBarView, parentView)

                val layoutParams = snackBarView.layoutParams as FrameLayout.LayoutParams
                SnackBarMarginCalculator.calculateAndSet(context, layoutParams, binding)
                layoutParams.gravity = gravity
                snackBarView.layoutParams = layoutParams
                return true
            }
        })
        snackBar.show()
    }

    private fun getDrawable(parentView: View): Drawable? {
        val backgroundDrawable =
            ContextCompat.getDrawable(parentView.context, R.drawable.snack_bar_background)
        // mutate keeps the tint from reaching other drawables loaded from the same resource, which
        // share state.
        return backgroundDrawable?.mutate()
    }

    private fun setDrawable(
        backgroundDrawable: Drawable?,
        snackBarView: ViewGroup,
        parentView: View
    ) {
        // With no drawable, the default background stays and backgroundColor is ignored.
        backgroundDrawable?.let {
            val color = ContextCompat.getColor(parentView.context, backgroundColor)
            DrawableCompat.setTint(it, color)
            snackBarView.background = it
        }
    }

    class Builder(private val context: Context) {
        private lateinit var message: String
        private var duration = Snackbar.LENGTH_SHORT
        private var icon: Drawable? = null
        /**
         * Fills the width, unlike the centered default in SnackBar; because build always copies
         * gravity, this value wins when setGravity is not called.
         */
        private var gravity = Gravity.TOP or Gravity.FILL_HORIZONTAL
        private var backgroundColor: Int = R.color.transparent

        fun setMessage(message: String): Builder {
            this.message = message
            return this
        }

        fun setDuration(duration: Int): Builder {
            this.duration = duration
            return this
        }

        fun setIcon(icon: Drawable?): Builder {
            this.icon = icon
            return this
        }

        fun setBackgroundColor(backgroundColor: Int): Builder {
            this.backgroundColor = backgroundColor
            return this
        }
        fun setGravity(gravity: Int): Builder {
            this.gravity = gravity
            return this
        }

        fun build(): SnackBar {
            val customSnackbar = SnackBar(context)
            // Throws UninitializedPropertyAccessException if setMessage was never called, since
            // message is lateinit.
            customSnackbar.message = this.message
            customSnackbar.duration = this.duration
            customSnackbar.icon = this.icon
            customSnackbar.backgroundColor = this.backgroundColor
            customSnackbar.gravity = this.gravity
            return customSnackbar
        }
    }
}
