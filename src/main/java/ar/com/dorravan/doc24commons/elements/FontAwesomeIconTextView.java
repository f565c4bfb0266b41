/*
 * A TextView that centers its content and draws with a Font Awesome solid font loaded from the app
 * assets, so glyph characters set as text render as icons. Both constructors store the context and
 * then call createView.
 */
package ar.com.dorravan.doc24commons.elements;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class FontAwesomeIconTextView extends AppCompatTextView {
    private Context context;
    public FontAwesomeIconTextView(Context context) {
        super(context);
        this.context = context;
        this.createView();
    }

    public FontAwesomeIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.createView();
    }

    private void createView(){
        this.setGravity(Gravity.CENTER);
        // createFromAsset loads the font file anew for every instance. It throws if the asset is
        // absent from the assets folder.
        this.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "FontAwesome5Solid_900.otf"));
    }
}
