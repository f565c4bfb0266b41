/*
 * Builds a compound button from an inflated layout holding a centre text view between left and
 * right icon text views, all configured once from XML attributes. The icon texts are taken as
 * given strings, and an icon whose attribute is absent is removed from the layout. Text colour and
 * size from the attributes go to all three views alike, so icons and label always match.
 */
package ar.com.dorravan.doc24commons.elements

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import ar.com.dorravan.doc24commons.R
import ar.com.dorravan.doc24commons.databinding.ElementPsawesomebuttonBinding

class PSAwesomeButton(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = ElementPsawesomebuttonBinding.inflate(inflater, this, true)
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.PSAwesomeButton)
        val textView = binding.text
        val awesomeFont = binding.left
        val rightAwesomeFont = binding.right
        val text = attributes.getString(R.styleable.PSAwesomeButton_abText)
        val awesomeLeft = attributes.getString(R.styleable.PSAwesomeButton_abLeftIcon)
        val awesomeRight = attributes.getString(R.styleable.PSAwesomeButton_abRightIcon)
        // The default of 0 is never used, because the colour is applied only when hasValue
        // confirms the attribute exists.
        val colorId = attributes.getInt(R.styleable.PSAwesomeButton_abTextColor, 0)
        val size = attributes.getDimension(R.styleable.PSAwesomeButton_abTextSize, 14f)

        text?.let { textView.text = it }
        // An absent icon is set to GONE rather than left empty, so it takes no space beside the
        // label.
        awesomeLeft?.let { awesomeFont.text = it } ?: run { awesomeFont.visibility = View.GONE }
        awesomeRight?.let { rightAwesomeFont.text = it } ?: run { rightAwesomeFont.visibility = View.GONE }

        // Without this check, a missing colour would apply 0, which as an Android colour int is
        // fully transparent.
        if (attributes.hasValue(R.styleable.PSAwesomeButton_abTextColor)) {
            textView.setTextColor(colorId)
            awesomeFont.setTextColor(colorId)
            rightAwesomeFont.setTextColor(colorId)
        }

        // getDimension already returns pixels, so the size is applied in PX units; the fallback
        // 14f therefore means 14 pixels, not 14 sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        awesomeFont.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        rightAwesomeFont.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }
}
