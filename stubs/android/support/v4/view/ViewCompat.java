// Stand-in for the old support library's ViewCompat, which is not served: Iconify 2.2.2 (IconTextView) calls
// these two members, which a Gradle build's Jetifier would map to androidx.core's ViewCompat. They hand on to it.
package android.support.v4.view;

import android.view.View;

public final class ViewCompat {

    private ViewCompat() {
    }

    public static boolean isAttachedToWindow(View view) {
        return androidx.core.view.ViewCompat.isAttachedToWindow(view);
    }

    public static void postOnAnimation(View view, Runnable action) {
        androidx.core.view.ViewCompat.postOnAnimation(view, action);
    }
}
