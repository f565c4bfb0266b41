/*
 * Builds a swipe-up control in code: a column of three arrow images near the top and a floating
 * action button near the bottom. A touch listener on the layout itself moves the button with the
 * finger, fades the arrows and calls onSwipedEnd once per gesture when the button passes the top
 * edge. On release the button animates back to the bottom while its height grows to the layout's
 * height. The fields initialY and swipedEnd carry state from ACTION_DOWN to later events of the
 * same gesture.
 */
package ar.com.dorravan.doc24commons.elements

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import ar.com.dorravan.doc24commons.R
import ar.com.dorravan.doc24commons.interfaces.OnSwipeListener

import com.google.android.material.floatingactionbutton.FloatingActionButton

class PSSwipeLayout : RelativeLayout {
    /**
     * Every constructor runs init, so the view gets its children whether it is built in code or
     * inflated from XML.
     */
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * Must be set through setOnSwipeListener before a drag reaches the top, or reading this
     * lateinit field throws.
     */
    private lateinit var onSwipeListener: OnSwipeListener
    private lateinit var slidingButton: FloatingActionButton
    private lateinit var linearLayout: LinearLayout
    private var initialY = 0f
    /**
     * Set when the callback fires and cleared on each ACTION_DOWN, so onSwipedEnd runs at most
     * once per gesture.
     */
    private var swipedEnd = false

    /**
     * The arrows are added before the button, so the button draws above them, and the listener is
     * set last because it reads both fields.
     */
    fun init(context: Context) {
        initLinearLayout(context)
        initSwipeButton(context)
        setOnTouchListener(getButtonTouchListener())
    }

    fun setOnSwipeListener(onSwipeListener: OnSwipeListener) {
        this.onSwipeListener = onSwipeListener
    }

    private fun initLinearLayout(context: Context) {
        linearLayout = LinearLayout(context)
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        params.addRule(CENTER_VERTICAL)
        params.addRule(ALIGN_PARENT_TOP)
        params.setMargins(0,50,0,0)

        linearLayout.layoutParams = params
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.gravity = Gravity.CENTER_HORIZONTAL

        for (i in 1..3) {
            val imageView = ImageView(context)
            imageView.setImageResource(R.drawable.ic_arrow_up)
            imageView.setColorFilter(ContextCompat.getColor(context, R.color.black))
            linearLayout.addView(imageView)
        }
        addView(linearLayout, params)
    }


    private fun initSwipeButton(context: Context) {
        slidingButton = FloatingActionButton(context)
        val params = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        params.addRule(CENTER_VERTICAL)
        params.addRule(CENTER_HORIZONTAL)
        params.addRule(ALIGN_PARENT_BOTTOM)
        // This 50 px bottom margin matches the 50 subtracted from y in the touch and release code.
        params.setMargins(0,0,0,50)
        slidingButton.layoutParams = params
        slidingButton.setImageResource(R.drawable.ic_answer_call)
        slidingButton.backgroundTintList = ContextCompat.getColorStateList(context, R.color.background_green)

        addView(slidingButton, params)

    }


    private fun getButtonTouchListener(): OnTouchListener {

        // Event coordinates are relative to this layout, and returning true on ACTION_DOWN is what
        // makes the later MOVE and UP events arrive.
        return OnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    initialY = slidingButton.y
                    swipedEnd = false
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    // The button follows the finger only at or above its start position, centred
                    // on the finger; for example, with a layout height of 1000, a button height of
                    // 100 and y 400, alpha is (400+100)/2000 = 0.25.
                    if (event.y <= initialY) {
                        slidingButton.y = (event.y - slidingButton.height / 2)
                        linearLayout.alpha = (slidingButton.y + slidingButton.height) / (height * 2)
                    }
                    // When the finger nears the bottom, the button is pinned 50 px above the
                    // bottom edge.
                    if (event.y + slidingButton.height > height) {
                        slidingButton.y = (height - slidingButton.height).toFloat() - 50
                    }
                    if (slidingButton.y < 0 && !swipedEnd) {
                        swipedEnd = true
                        onSwipeListener.onSwipedEnd()
                    }
                    true
                }

                MotionEvent.ACTION_UP -> {
                    // Because the listener consumes UP, performClick is called so that click and
                    // accessibility handling still happen.
                    performClick()
                    // Animar el botón hacia abajo y aumentar su altura hasta ocupar toda la vista
                    initializeButton()
                    true
                }

                else -> false
            }
        }
    }

    private fun initializeButton(){
        val height = height
        // Target top edge; with a height of 1000 and a button height of 100 this is 900, and the
        // update listener subtracts 50, ending at 850.
        val y = height - slidingButton.height.toFloat()
        val animatorY =
            ValueAnimator.ofFloat(
                slidingButton.y,
                y
            )
        animatorY.duration = 300
        animatorY.interpolator = LinearInterpolator()
        animatorY.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            // Alpha uses the button's y from the previous frame, divided by the full height rather
            // than by twice the height as during a drag.
            linearLayout.alpha = (slidingButton.y + slidingButton.height) / getHeight()
            slidingButton.y = value - 50
        }

        // Animar la altura ocupando toda la vista
        val heightAnimator =
            ValueAnimator.ofInt(
                slidingButton.height,
                getHeight()
            )
        // No duration is set here, so this animator runs for ValueAnimator's default while the y
        // animation runs for 300 ms.
        heightAnimator.addUpdateListener {
            val layoutParams = slidingButton.layoutParams
            layoutParams.height = heightAnimator.animatedValue as Int
            slidingButton.layoutParams = layoutParams
        }

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animatorY, heightAnimator)
        animatorSet.start()
    }
}
