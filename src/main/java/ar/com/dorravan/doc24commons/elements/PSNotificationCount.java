/*
 * Notification badge: an Iconify icon with a count text, inflated from its layout.
 * setNotificationCount shows the count and gives the icon a bottom margin, while
 * hideNotificationCount hides the count and resets that margin to zero, so the two calls toggle
 * the same pair of views.
 */
package ar.com.dorravan.doc24commons.elements;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.utils.Utils;

import com.joanzapata.iconify.widget.IconTextView;

public class PSNotificationCount extends LinearLayout {

    protected TextView textCount;
    protected IconTextView iconNotif;

    public PSNotificationCount(final Context context, AttributeSet attrs)
    {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.element_psnotification_count, this, true);

        textCount = findViewById(R.id.textCount);

        iconNotif = findViewById(R.id.icon_notif);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PSBigImageButton);

        typedArray.recycle();
    }

    public void setNotificationCount(int count){

        textCount.setVisibility(VISIBLE);
        textCount.setText(String.valueOf( count ));

        // Bottom margin comes from Utils.DIP with 12 and lifts the icon while the count is shown.
        int marginPx = Utils.DIP(getContext(), 12);

        // New params replace the icon's existing ones entirely, both dimensions wrap_content, so
        // any other margin or gravity from the layout is dropped.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        lp.setMargins(0,0,0, marginPx);

        iconNotif.setLayoutParams(lp);
    }

    public void hideNotificationCount(){
        textCount.setVisibility(GONE);
        // Same wrap_content params with all-zero margins, undoing the lift applied by
        // setNotificationCount.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        lp.setMargins(0,0,0, 0);
        iconNotif.setLayoutParams(lp);
    }
}
