// Stand-in for GestureImageView (com.polites.android), which is not served: the project only uses it as an
// ImageView (images set in code), so it is one; pinch-zoom is not reproduced.
package com.polites.android.gestureimageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class GestureImageView extends AppCompatImageView {

    /**
     * Only this constructor here; the library's class also has (Context) and (Context,
     * AttributeSet, int).
     */
    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
