/*
 * Patient card with a photo, name, age, identification and discharge date inside a CardView,
 * colored from the PSPatientCard styleable. The constructor stores the resolved title and text
 * colors in final fields so setPatientSelected can switch between a white-on-highlight selected
 * look and those stored colors. Text setters return this for chaining; the formatted variants
 * build their text from string resources, and setPicture loads a remote photo with Picasso.
 */
package ar.com.dorravan.doc24commons.elements;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.utils.Utils;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class PSPatientCard extends LinearLayout {
    private final ImageView patientPic;
    private final PSTextView patientName, patientAge, patientIdentification, patientDischargeDate;
    private final CardView patientCardView;

    /**
     * Kept after construction because setPatientSelected(false) restores these colors.
     */
    private final int titleTextColor, textColor;

    public PSPatientCard(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.element_pspatient_card, this, true);
        patientPic = findViewById(R.id.patientPic);
        patientName = findViewById(R.id.patientName);
        patientAge = findViewById(R.id.patientAge);
        patientIdentification = findViewById(R.id.patientIdentification);
        patientDischargeDate = findViewById(R.id.patientDischargeDate);
        patientCardView = findViewById(R.id.card_patient);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PSPatientCard);

        // Defaults to colorPrimaryDark when the attribute is absent; a zero color skips
        // setTextColor and leaves the layout's color.
        titleTextColor = typedArray.getInt(R.styleable.PSPatientCard_patientTextColor, ContextCompat.getColor(context, R.color.colorPrimaryDark));
        if(titleTextColor != 0){
            patientName.setTextColor( titleTextColor );
        }

        // Reads the same patientTextColor attribute as titleTextColor, so the two differ only when
        // it is absent; then the name uses colorPrimaryDark and these three fields use colorText.
        textColor = typedArray.getInt(R.styleable.PSPatientCard_patientTextColor, ContextCompat.getColor(context, R.color.colorText));
        if(textColor != 0){
            patientAge.setTextColor( textColor );
            patientIdentification.setTextColor( textColor );
            patientDischargeDate.setTextColor( textColor );
        }

        // Default 0 means no tint; any other value tints the card's background drawable.
        int bgColor = typedArray.getInt(R.styleable.PSPatientCard_patientBackgroundColor, 0);
        if(bgColor != 0){
            Drawable drawable = patientCardView.getBackground();
            drawable.setTint( bgColor );
        }
    }

    public PSPatientCard setPatientName(String name) {
        patientName.setText(name);
        return this;
    }
    public PSPatientCard setPatientName(int name) {
        patientName.setText(name);
        return this;
    }
    public PSPatientCard setPatientName(String name, String lastName) {
        String pacientTemp = String.format(getResources().getString(R.string.name_lastname), name, lastName);
        patientName.setText(pacientTemp);
        return this;
    }
    public PSPatientCard setPatientNameWithComma(String name, String lastName) {
        String pacientWithComma = String.format(getResources().getString(R.string.name_comma_lastname), name, lastName);
        patientName.setText(pacientWithComma);
        return this;
    }

    public PSPatientCard setPatientIdentification(String dni) {
        patientIdentification.setText(dni);
        return this;
    }
    public PSPatientCard setPatientIdentification(String type, String dni) {
        // Reuses the name_lastname format string to join type and dni in that order.
        String identifTemp = String.format(getResources().getString(R.string.name_lastname), type, dni);
        patientIdentification.setText(identifTemp);
        return this;
    }

    public PSPatientCard setPatientAge(String age) {
        patientAge.setText(age);
        return this;
    }
    /**
     * age is a string: "0" hides the age line, while any other value, such as "34", is shown
     * through the pacient_age_years format; a null age throws NullPointerException on equals.
     */
    public PSPatientCard setPatientAgeFormatted(String age) {
        if(!age.equals("0")) {
            patientAge.setVisibility(VISIBLE);
            String agedFormatted = String.format(getResources().getString(R.string.pacient_age_years), age);
            patientAge.setText(agedFormatted);
        }else{
            patientAge.setVisibility(GONE);
        }
        return this;
    }

    public PSPatientCard setPatientDischargeDate(String date) {
        patientDischargeDate.setText(date);
        return this;
    }
    public PSPatientCard setPatientDischargeDateFormatted(String date) {
        // Wraps the up_date label and the date, separated by a space, in parentheses.
        String dateFormatted = "("+getResources().getString(R.string.up_date)+" "+date+")";
        patientDischargeDate.setText(dateFormatted);
        return this;
    }

    /**
     * Only the photo is made visible before the asynchronous load; there is no initial view to
     * hide here.
     */
    public PSPatientCard setPicture(String imageUrl) {
        patientPic.setVisibility(View.VISIBLE);

        Picasso.with( getContext() )
                .load(imageUrl)
                .into(patientPic, new Callback() {
                    @Override
                    public void onSuccess() {

                        // Runs after Picasso has placed the image; padding is cleared so the photo
                        // fills the view.
                        patientPic.setPadding(0,0,0,0);
                        patientPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }

                    @Override
                    public void onError() {

                        // On a failed load the generic user drawable is shown instead.
                        patientPic.setImageResource(R.drawable.user);
                    }

                });
        return this;
    }

    /**
     * On success the scale type depends on Utils.IsTablet for the supplied context: FIT_CENTER on
     * a fixed background color for tablets, CENTER_CROP otherwise.
     */
    public PSPatientCard setPicture(String imageUrl, final Context context) {
        patientPic.setVisibility(View.VISIBLE);

        Picasso.with( getContext() )
                .load(imageUrl)
                .into(patientPic, new Callback() {
                    @Override
                    public void onSuccess() {

                        patientPic.setPadding(0,0,0,0);
                        if(Utils.IsTablet(context)) {
                            patientPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            patientPic.setBackgroundColor(Color.parseColor("#EBEBEB"));
                        }else{
                            patientPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    }

                    @Override
                    public void onError() {

                        patientPic.setImageResource(R.drawable.user);
                    }

                });
        return this;
    }

    /**
     * Selected sets white text on a colorRadioButtonChecked tint; unselected restores the colors
     * stored at construction and tints the card white, regardless of patientBackgroundColor.
     */
    public void setPatientSelected(boolean isSelected){
        if(isSelected) {
            patientName.setTextColor(Color.WHITE);
            patientAge.setTextColor(Color.WHITE);
            patientIdentification.setTextColor(Color.WHITE);
            patientDischargeDate.setTextColor(Color.WHITE);
            Drawable drawable = patientCardView.getBackground();
            drawable.setTint(ContextCompat.getColor(getContext(), R.color.colorRadioButtonChecked));
        }else{
            patientName.setTextColor(titleTextColor);
            patientAge.setTextColor(textColor);
            patientIdentification.setTextColor(textColor);
            patientDischargeDate.setTextColor(textColor);
            Drawable drawable = patientCardView.getBackground();
            drawable.setTint(Color.WHITE);
        }
    }
}
