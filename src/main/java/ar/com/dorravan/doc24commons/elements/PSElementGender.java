/*
 * Two-icon gender selector in which setGender grays both icons, then tints the chosen one with
 * activatedColor. That color starts as colorPrimary. It can be overridden by the activatedColor
 * attribute, and then by the shared wellness color when the isElementWellness flag is set. Unlike
 * the binary element, selection here notifies no one. setActivatedColor only affects later
 * selections.
 */
package ar.com.dorravan.doc24commons.elements;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;

public class PSElementGender extends LinearLayout {
    public static final String GENDER_MALE = "M";
    public static final String GENDER_FEM = "F";

    private String gender;
    private ImageView genderMale, genderFem;
    private Context context;
    private int activatedColor;

    public PSElementGender(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The default can be overridden below by the XML color, and then by the wellness color.
        activatedColor = ContextCompat.getColor(context, R.color.colorPrimary);
        inflater.inflate(R.layout.element_psgender, this, true);
        genderMale = (ImageView)findViewById(R.id.genderMale);
        genderMale.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setGender(GENDER_MALE);
            }
        });
        genderFem = (ImageView)findViewById(R.id.genderFem);
        genderFem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setGender(GENDER_FEM);
            }
        });

        // Getting attributes from XML
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PSElementGender);
        String gender = a.getString(R.styleable.PSElementGender_gender);
        // 0 is treated as "not set", so a fully transparent black color cannot be chosen through
        // this attribute.
        int color = a.getInt(R.styleable.PSElementGender_activatedColor, 0);
        if (color != 0) activatedColor = color;

        int isElementWellness = a.getInt(R.styleable.PSElementGender_isElementWellness, 0);
        // The wellness color wins over the attribute color only when the flag equals 1 and the
        // shared value is not -1.
        if (isElementWellness == 1 && CommonApp.WELLNESS_COLOR_PRIMARY != -1)
            activatedColor = CommonApp.WELLNESS_COLOR_PRIMARY;
        
        // Grays both icons first, so a view without a gender attribute shows neither as selected.
        clear();
        if (gender != null) setGender(gender);
        a.recycle();
    }

    public PSElementGender setGender(String newGender) {
        clear();
        // Null returns after clearing, leaving the stored gender unchanged.
        if (newGender == null) return this;
        if (newGender.equalsIgnoreCase(PSElementGender.GENDER_FEM)) {
            // For example, setGender("f") matches GENDER_FEM, tints the female icon and stores "f"
            // as given.
            Drawable femaleIcon = ContextCompat.getDrawable(context, R.drawable.f);
            femaleIcon.setColorFilter(new PorterDuffColorFilter(activatedColor, PorterDuff.Mode.SRC_IN));
            genderFem.setImageDrawable(femaleIcon);
            gender = newGender;
        } else if (newGender.equalsIgnoreCase(PSElementGender.GENDER_MALE)) {
            Drawable maleIcon = ContextCompat.getDrawable(context, R.drawable.m);
            maleIcon.setColorFilter(new PorterDuffColorFilter(activatedColor, PorterDuff.Mode.SRC_IN));
            genderMale.setImageDrawable(maleIcon);
            gender = newGender;
        }
        // Unrecognized values leave both icons gray but keep the previous stored gender.
        return this;
    }

    public String getGender() {
        return gender;
    }

    public PSElementGender setActivatedColor(int activatedColor) {
        // Does not repaint the current selection; the new color shows on the next setGender call.
        this.activatedColor = activatedColor;
        return this;
    }

    public void clear() {
        // Loads fresh icon drawables on every call and tints both with the same gray.
        int iconColor = ContextCompat.getColor(context, R.color.not_that_light_gray);
        Drawable femaleIcon = ContextCompat.getDrawable(context, R.drawable.f);
        femaleIcon.setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN));
        genderFem.setImageDrawable(femaleIcon);
        Drawable maleIcon = ContextCompat.getDrawable(context, R.drawable.m);
        maleIcon.setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN));
        genderMale.setImageDrawable(maleIcon);
    }

    /**
     * Enable or disable
     * @param b enable: b=true, disable: b=false
     */
    @Override
    public void setEnabled(boolean b) {
        // Only the two icons are toggled; super is not called, so this layout's own isEnabled
        // value does not change.
        genderMale.setEnabled(b);
        genderFem.setEnabled(b);
    }
}
