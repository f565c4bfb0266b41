/*
 * A single row that shows a title and a value, inflated from content_consultation_detail into this
 * LinearLayout. The setters write straight into the two PSTextViews, and the text setters return
 * this so one row can be filled in a single chain.
 */
package ar.com.dorravan.doc24commons.elements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import ar.com.dorravan.doc24commons.R;

public class PSConsultationDetailEntry extends LinearLayout {

    private PSTextView title;
    private PSTextView value;

    public PSConsultationDetailEntry(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because attachToRoot is true, the inflated views become children of this view, which
        // lets findViewById locate title and value.
        inflater.inflate(R.layout.content_consultation_detail, this, true);
        title = (PSTextView) findViewById(R.id.title);
        value = (PSTextView) findViewById(R.id.value);
    }

    public PSConsultationDetailEntry setTitle(String title) {
        this.title.setText(title);
        return this;
    }

    /**
     * The int overload takes a string resource ID, not a number to display. The same holds for
     * setValue(int).
     */
    public PSConsultationDetailEntry setTitle(int title) {
        this.title.setText(title);
        return this;
    }

    public PSConsultationDetailEntry setValue(String value) {
        this.value.setText(value);
        return this;
    }

    public PSConsultationDetailEntry setValue(int value) {
        this.value.setText(value);
        return this;
    }

    /**
     * The color setters return void, so they must come last in a call chain.
     */
    public void setTitleColor(int color) {
        this.title.setTextColor(color);
    }
    public void setValueColor(int color) {
        this.value.setTextColor(color);
    }
}
