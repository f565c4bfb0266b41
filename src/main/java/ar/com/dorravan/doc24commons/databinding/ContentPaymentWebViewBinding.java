/*
 * Binds the content_payment_web_view layout, giving direct access to its RelativeLayout root and
 * to the single WebView child found by id. inflate creates the views and hands the root to bind,
 * which throws a NullPointerException if the WebView is absent.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;

public final class ContentPaymentWebViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final WebView webView;

    /**
     * Called only by bind once webView is known to be non-null.
     */
    private ContentPaymentWebViewBinding(@NonNull final RelativeLayout rootView, @NonNull final WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ContentPaymentWebViewBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ContentPaymentWebViewBinding inflate(@NonNull final LayoutInflater layoutInflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Attaching is never left to the inflater, so bind gets the layout root; attaching needs a
        // non-null parent.
        final View view = layoutInflater.inflate(R.layout.content_payment_web_view, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ContentPaymentWebViewBinding bind(@NonNull final View rootView) {
        int id;
        missingId: {
            id = R.id.webView;
            final WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root must be a RelativeLayout or this cast throws ClassCastException.
            return new ContentPaymentWebViewBinding((RelativeLayout) rootView, webView);
        }
        // Only R.id.webView can be named here.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
