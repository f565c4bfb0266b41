/*
 * Labeled editable field: a title text and a PSEditText value inflated from the pacient params
 * layout. Title and value setters return this for chaining; the value can be read back as a
 * string, enabled or disabled, or reached directly through getParamET for further changes.
 */
package ar.com.dorravan.doc24commons.elements;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import ar.com.dorravan.doc24commons.R;

public class PSParams extends RelativeLayout {
    private PSTextView title;
    private PSEditText value;

    public PSParams(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.element_pacient_params, this, true);

        title = findViewById(R.id.paramTitle);
        value = findViewById(R.id.paramValue);
    }

    public  PSParams setParamTitle (String title){
        this.title.setText(title);
        return this;
    }

    public  PSParams setParamTitle (int title){
        this.title.setText(title);
        return this;
    }

    public  PSParams setParamValue( String body){
        value.setText(body);
        return this;
    }

    /**
     * The int overload passes a resource id to setText, not a number to display.
     */
    public  PSParams setParamValue( int body){
        value.setText(body);
        return this;
    }

    public  String getParamValue(){
        return value.getText().toString();
    }

    /**
     * The Boolean parameter is auto-unboxed, so a null argument throws NullPointerException.
     */
    public  void setParamEnabled(Boolean checksButton){
        value.setEnabled(checksButton);
    }

    public  Boolean isParamEnabled(){
        return value.isEnabled();
    }

    public  PSEditText getParamET(){
        return value;
    }

    /**
     * color is a string parsed by Color.parseColor, such as "#RRGGBB"; an unknown format throws
     * IllegalArgumentException.
     */
    public void setTitleColor(String color){
        title.setTextColor(Color.parseColor(color));
    }
    public void setValueColor(String color){
        value.setTextColor(Color.parseColor(color));
    }
}
