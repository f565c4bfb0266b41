/*
 * Info card view whose title and icon-area background come from the PSPHRInfo styleable, with a
 * description line that starts hidden and appears only once setDescription is called. Setters
 * return this so calls can be chained, and the icon views are filled through setFontIcon and
 * setInfoTypePic or reached through getBarIcon. setHeight changes the footer height after
 * inflation.
 */
package ar.com.dorravan.doc24commons.elements;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import ar.com.dorravan.doc24commons.R;

public class PSPHRInfo extends LinearLayout{
    private PSBarIcon infoTypePic;
    private PSTextView infoTitle, infoDesc;
    private PSBarIcon fontIcon;

    public PSPHRInfo(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.element_psphrinfo, this, true);
        infoTypePic = findViewById(R.id.infoTypePic);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PSPHRInfo);


        infoTitle = findViewById(R.id.info_title);
        // The title is taken from the iconType attribute; if it is absent, getString returns null
        // and the title is cleared.
        infoTitle.setText(typedArray.getString(R.styleable.PSPHRInfo_iconType));

        fontIcon = findViewById(R.id.stepsIcon);

        infoTypePic = findViewById(R.id.infoTypePic);
        infoDesc = (PSTextView) findViewById(R.id.infoDesc);

        RelativeLayout iconContent = findViewById(R.id.icon_content);

        // The description stays hidden until setDescription supplies text.
        infoDesc.setVisibility(View.GONE);
        // When the iconContentBackgroud attribute is unset, getResourceId falls back to the accent
        // top-rounded drawable.
        iconContent.setBackgroundResource(typedArray.getResourceId(R.styleable.PSPHRInfo_iconContentBackgroud, R.drawable.background_color_accent_top_rounded ));

        typedArray.recycle();
    }

    public PSBarIcon getBarIcon(){return infoTypePic;}

    public PSPHRInfo setInfoTitle(String title) {
        infoTitle.setText(title);
        return this;
    }
    public PSPHRInfo setInfoTitle(int title) {
        infoTitle.setText(title);
        return this;
    }

    public PSPHRInfo setFontIcon(String iconType) {
        fontIcon.setText(iconType);
        return this;
    }

    public PSPHRInfo setInfoTypePic(String icon) {
        infoTypePic.setText(icon);
        return this;
    }

    public PSPHRInfo setDescription(String desc) {
        infoDesc.setText(desc);
        infoDesc.setVisibility(View.VISIBLE);
        return this;
    }
    /**
     * Resolves the string resource and delegates, so the description also becomes visible.
     */
    public PSPHRInfo setDescription(int desc) {
        return setDescription(getResources().getString(desc));
    }

    /**
     * color is a color resource id, not an ARGB value; it is resolved through ContextCompat.
     */
    public void setInfoDescColor(int color) {
        infoDesc.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    /**
     * height is in pixels and is written into the footer's existing params object; the cast
     * requires those params to be LinearLayout.LayoutParams, otherwise a ClassCastException is
     * thrown.
     */
    public PSPHRInfo setHeight(int height){
        LinearLayout elementFooter =  findViewById(R.id.elementFooter);
        LinearLayout.LayoutParams p = (LayoutParams) elementFooter .getLayoutParams();
        p.height = height;
        return this;
    }
}
