/*
 * A rounded button built from element_psbutton with a title, a background view and an icon. XML
 * attributes set the title, the background resource, whether the wellness tint applies, and
 * whether the icon is hidden. Setting a background always reapplies 16-pixel padding, and
 * setProgress switches the icon between a spinning notch and a chevron.
 */
package ar.com.dorravan.doc24commons.elements;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.graphics.drawable.DrawableCompat;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;

import com.joanzapata.iconify.widget.IconTextView;

public class PSButton extends LinearLayout {

    private TextView titleTextView;
    private View layoutView;
    private IconTextView iconView;

    public PSButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.element_psbutton, this, true);
        titleTextView = (TextView) findViewById(R.id.psButtonTitle);
        layoutView = findViewById(R.id.psButtonView);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PSButton);
        String text = a.getString(R.styleable.PSButton_text);
        // Only the value 1 enables the wellness tint; the default is 0.
        int isButtonWellness = a.getInt(R.styleable.PSButton_isButtonWellness, 0);

        if (text!=null) {
            setText(text);
        }

        // When backColor is absent, the default rounded button drawable is used.
        int resource = a.getResourceId(
                R.styleable.PSButton_backColor, R.drawable.background_button_rounded);
        layoutView.setBackgroundResource(resource);

        // The wellness tint applies only when the attribute is 1 and
        // CommonApp.WELLNESS_COLOR_PRIMARY is not -1. It then replaces the background chosen above
        // with a tinted copy of the rounded drawable.
        if (isButtonWellness == 1 && CommonApp.WELLNESS_COLOR_PRIMARY != -1) {
            Drawable wrappedDrawable = DrawableCompat.wrap(getResources()
                    .getDrawable(R.drawable.background_button_rounded));;
            DrawableCompat.setTint(wrappedDrawable, CommonApp.WELLNESS_COLOR_PRIMARY);
            layoutView.setBackground(wrappedDrawable);
        }

        // Padding is set after the background because assigning a background can replace padding
        // with the drawable's own. The values are raw pixels, not dp.
        layoutView.setPadding(16, 16, 16, 16);

        // The default of 1 keeps the icon visible, and only 0 hides it. iconView is looked up
        // regardless, so setProgress works even when the icon is hidden.
        int iconPsButtonValue = a.getInteger(R.styleable.PSButton_iconPSButton, 1);
        iconView = findViewById(R.id.iconView);
        if(iconPsButtonValue == 0)
            iconView.setVisibility(GONE);

    }

    public void setText(int text) {
        titleTextView.setText(text);
    }
    public void setText(String text) {
        titleTextView.setText(text);
    }

    /**
     * The padding is reapplied here for the same reason as in the constructor. Returns this for
     * chaining.
     */
    public PSButton setBackground(@DrawableRes int background) {
        layoutView.setBackgroundResource(background);
        layoutView.setPadding(16, 16, 16, 16);
        return this;
    }

    /**
     * true shows a spinning notch icon and false shows a chevron. Both are Iconify tokens that
     * replace the icon's text.
     */
    public PSButton setProgress(boolean progress){
        String icon = "{fa-circle-o-notch spin}";
        if(!progress){
            icon = "{fa-chevron-right}";
        }
        iconView.setText(icon);
        return this;
    }

}
