/*
 * Two-line label that shows a patient type title and an optional description, both read from the
 * PSPacientType styleable in the constructor. The description line is shown only when its
 * attribute is present; afterwards both texts can be replaced through the setters.
 */
package ar.com.dorravan.doc24commons.elements;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import ar.com.dorravan.doc24commons.R;

public class PSPacientType  extends LinearLayout {

    protected PSTextView pacientType, pacientTypeDesc;

    public PSPacientType(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.element_pspacienttype, this, true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PSPacientType);

        pacientType = findViewById(R.id.pacientType);

        String title = typedArray.getString(R.styleable.PSPacientType_pacientType);
        // Null when the attribute is absent, which leaves the title empty.
        pacientType.setText(title);

        pacientTypeDesc = findViewById(R.id.pacientTypeDesc);
        String pacientTypeDescS = typedArray.getString(R.styleable.PSPacientType_pacientTypeDesc);
        // The description line's visibility is decided once, here, from whether the attribute
        // exists.
        if(pacientTypeDescS != null){
            pacientTypeDesc.setVisibility(View.VISIBLE);
            pacientTypeDesc.setText( pacientTypeDescS  );
        }
        else{
            pacientTypeDesc.setVisibility(View.GONE);
        }
    }

    public void setPacientType(String title){
        pacientType.setText(title);
    }

    /**
     * Only the text changes: a description hidden at construction stays hidden.
     */
    public void setPacientTypeDesc(String title){
        pacientTypeDesc.setText(title);
    }

}
