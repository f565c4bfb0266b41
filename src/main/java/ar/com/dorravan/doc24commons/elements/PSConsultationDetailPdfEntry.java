/*
 * A titled section inflated from content_consultation_detail_pdf, with a container for item views
 * and a bar icon. Single-argument addView calls are redirected into that container, so callers add
 * items as if to this view. getBarIcon exposes the icon so callers can set its glyph or click
 * behavior.
 */
package ar.com.dorravan.doc24commons.elements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import ar.com.dorravan.doc24commons.R;

public class PSConsultationDetailPdfEntry extends LinearLayout {

    private PSTextView title;
    private LinearLayout itemsContent;
    private PSBarIcon uploadIcon;

    public PSConsultationDetailPdfEntry(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflation attaches the layout's views to this view through an addView overload with
        // layout params. That overload is not the redirected one, so the layout's own structure
        // stays at the top level.
        inflater.inflate(R.layout.content_consultation_detail_pdf, this, true);
        title = (PSTextView) findViewById(R.id.title);
        itemsContent = (LinearLayout) findViewById(R.id.itemsContent);
        uploadIcon = (PSBarIcon) findViewById(R.id.pdfIcon);
    }

    public PSConsultationDetailPdfEntry setTitle(String title) {
        this.title.setText(title);
        return this;
    }

    public PSConsultationDetailPdfEntry setTitle(int title) {
        this.title.setText(title);
        return this;
    }

    public void setTitleColor(int color) {
        this.title.setTextColor(color);
    }

    /**
     * Only this one-argument overload is redirected. Calls that pass an index or layout params
     * still add to this layout itself.
     */
    @Override
    public void addView(View view) {
        itemsContent.addView(view);
    }

    /**
     * Returns the same PSBarIcon instance every time, so be* calls made on it change the displayed
     * icon.
     */
    public PSBarIcon getBarIcon(){
        return this.uploadIcon;
    }
}
