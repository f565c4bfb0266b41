/*
 * Binds the content_payment_preview layout, exposing two PSButton views, payBtt and verifyBtt, and
 * a PSTextView, paymentMethodType, beneath a LinearLayout root. inflate inflates the layout and
 * passes its root to bind, which resolves the children by id in the order payBtt,
 * payment_method_type, verifyBtt and throws on the first one absent.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSButton;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class ContentPaymentPreviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PSButton payBtt;

    @NonNull
    public final PSTextView paymentMethodType;

    @NonNull
    public final PSButton verifyBtt;

    /**
     * Reached only from bind, with every view already checked.
     */
    private ContentPaymentPreviewBinding(@NonNull final LinearLayout rootView, @NonNull final PSButton payBtt,
            @NonNull final PSTextView paymentMethodType, @NonNull final PSButton verifyBtt) {
        this.rootView = rootView;
        this.payBtt = payBtt;
        this.paymentMethodType = paymentMethodType;
        this.verifyBtt = verifyBtt;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ContentPaymentPreviewBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        // Shorthand for inflating with no parent and no attach.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ContentPaymentPreviewBinding inflate(@NonNull final LayoutInflater layoutInflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The inflater never attaches here, so the returned view is the root; passing true with a
        // null parent fails at addView.
        final View view = layoutInflater.inflate(R.layout.content_payment_preview, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ContentPaymentPreviewBinding bind(@NonNull final View rootView) {
        int id;
        missingId: {
            id = R.id.payBtt;
            // Null when no descendant of rootView carries this id.
            final PSButton payBtt = ViewBindings.findChildViewById(rootView, id);
            if (payBtt == null) {
                break missingId;
            }

            id = R.id.payment_method_type;
            final PSTextView paymentMethodType = ViewBindings.findChildViewById(rootView, id);
            if (paymentMethodType == null) {
                break missingId;
            }

            id = R.id.verifyBtt;
            final PSButton verifyBtt = ViewBindings.findChildViewById(rootView, id);
            if (verifyBtt == null) {
                break missingId;
            }

            // This cast succeeds only for a LinearLayout root.
            return new ContentPaymentPreviewBinding((LinearLayout) rootView, payBtt, paymentMethodType, verifyBtt);
        }
        // If only verifyBtt is absent, id is R.id.verifyBtt and its full resource name is
        // reported.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
