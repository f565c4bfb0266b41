/*
 * Patient row view showing either a photo or an initial, a name, an optional description and an
 * icon. The constructor hides the initial and description, so a fresh view shows only the picture
 * and the name from the PSPacientType styleable. setPicture loads a remote image with Picasso and
 * hides the initial, while setInitial hides the picture, so each keeps only one of the two avatars
 * visible. Setters return this for chaining.
 */
package ar.com.dorravan.doc24commons.elements;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.utils.Utils;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class PSPacient extends LinearLayout {

    private ImageView userPic ;
    private PSTextView pacient, pacientInitial, pacientDesc;
    private PSBarIcon fontIcon;

    public PSPacient(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.element_pspacient, this, true);

        pacientInitial =  findViewById(R.id.pacientInitial);
        // Starts hidden so the picture view is the default avatar.
        pacientInitial.setVisibility(View.GONE);

        userPic = findViewById(R.id.userPic);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PSPacientType);

        pacient = findViewById(R.id.pacient);

        // A missing pacientType attribute yields null, which clears the name text.
        String title = typedArray.getString(R.styleable.PSPacientType_pacientType);
        pacient.setText(title);
        // Falls back to the colorText resource; the != 0 check skips a color whose int is zero,
        // fully transparent black, leaving the layout's color.
        int color = typedArray.getInt(R.styleable.PSPacientType_pacientTextColor, ContextCompat.getColor(context, R.color.colorText));
        if(color != 0){
            pacient.setTextColor( color  );
        }

        pacientDesc = findViewById(R.id.pacientDesc);
        pacientDesc.setVisibility(View.GONE);

        fontIcon = findViewById(R.id.stepsIcon);
    }

    public PSPacient setPacient(String name) {
        pacient.setText(name);
        return this;
    }
    public PSPacient setPacient(int name) {
        pacient.setText(name);
        return this;
    }

    public PSPacient setPacient(String name, String lastName) {
        // Fills the name_lastname format string with name and lastName in that order.
        String pacientTemp = String.format(getResources().getString(R.string.name_lastname), name, lastName);
        pacient.setText(pacientTemp);
        return this;
    }

    public PSPacient setPacientWithComma(String name, String lastName) {
        String pacientWithComma = String.format(getResources().getString(R.string.name_comma_lastname), name, lastName);
        pacient.setText(pacientWithComma);
        return this;
    }

    /**
     * Visibility is switched before the asynchronous load starts, so the picture view is shown
     * while the download is still pending.
     */
    public PSPacient setPicture(String imageUrl) {
        userPic.setVisibility(View.VISIBLE);
        pacientInitial.setVisibility(View.GONE);

        Picasso.with( getContext() )
                .load(imageUrl)
                .into(userPic, new Callback() {
                    @Override
                    public void onSuccess() {

                        // Runs after Picasso has placed the image; padding is cleared so the photo
                        // fills the view.
                        userPic.setPadding(0,0,0,0);
                        userPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }

                    @Override
                    public void onError() {

                        // On a failed load the generic user drawable replaces whatever was shown.
                        userPic.setImageResource(R.drawable.user);
                    }

                });
        return this;
    }

    /**
     * Same as setPicture(String) except that on success the scale type depends on Utils.IsTablet
     * for the supplied context: FIT_CENTER on a fixed background color for tablets, CENTER_CROP
     * otherwise.
     */
    public PSPacient setPicture(String imageUrl, final Context context) {
        userPic.setVisibility(View.VISIBLE);
        pacientInitial.setVisibility(View.GONE);

        Picasso.with( getContext() )
                .load(imageUrl)
                .into(userPic, new Callback() {
                    @Override
                    public void onSuccess() {

                        userPic.setPadding(0,0,0,0);
                        if(Utils.IsTablet(context)) {
                            userPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            userPic.setBackgroundColor(Color.parseColor("#EBEBEB"));
                        }else{
                            userPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    }

                    @Override
                    public void onError() {

                        userPic.setImageResource(R.drawable.user);
                    }

                });
        return this;
    }

    /**
     * Sets the drawable without touching visibility, so after setInitial the picture stays hidden.
     */
    public PSPacient setIcon(int iconId) {
        userPic.setImageResource(iconId);
        return this;
    }

    /**
     * Hides the photo so only the initial is shown.
     */
    public PSPacient setInitial(String initial) {
        userPic.setVisibility(View.GONE);
        pacientInitial.setText(initial);
        pacientInitial.setVisibility(View.VISIBLE);
        return this;
    }

    public PSPacient setInitial(int initial) {
        return setInitial(getResources().getString(initial));
    }

    /**
     * Expects an ARGB color value, not a resource id.
     */
    public PSPacient setInitialColor(int color) {
        pacientInitial.setTextColor(color);
        return this;
    }

    /**
     * Shows the description line, which the constructor hid.
     */
    public PSPacient setDescription(String desc) {
        pacientDesc.setText(desc);
        pacientDesc.setVisibility(View.VISIBLE);
        return this;
    }

    public PSPacient setDescription(int desc) {
        return setDescription(getResources().getString(desc));
    }

    /**
     * fontIcon is the view with id stepsIcon in the layout.
     */
    public PSPacient setFontIcon(String iconType) {
        fontIcon.setText(iconType);
        return this;
    }
}
