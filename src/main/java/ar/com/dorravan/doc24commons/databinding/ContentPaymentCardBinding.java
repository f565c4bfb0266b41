/*
 * Binds the content_payment_card layout: its LinearLayout root holds one PSPaymentCard found by id
 * as payment. inflate creates the views and calls bind, which either returns the holder or throws
 * when that child is absent.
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
import ar.com.dorravan.doc24commons.elements.PSPaymentCard;

public final class ContentPaymentCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PSPaymentCard payment;

    /**
     * Only bind calls this, after confirming payment is non-null.
     */
    private ContentPaymentCardBinding(@NonNull final LinearLayout rootView, @NonNull final PSPaymentCard payment) {
        this.rootView = rootView;
        this.payment = payment;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ContentPaymentCardBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ContentPaymentCardBinding inflate(@NonNull final LayoutInflater layoutInflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflated unattached so bind receives the layout root; asking to attach with a null
        // parent fails at addView.
        final View view = layoutInflater.inflate(R.layout.content_payment_card, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ContentPaymentCardBinding bind(@NonNull final View rootView) {
        int id;
        missingId: {
            id = R.id.payment;
            // Only descendants are searched, so the root itself never matches this id.
            final PSPaymentCard payment = ViewBindings.findChildViewById(rootView, id);
            if (payment == null) {
                break missingId;
            }
            return new ContentPaymentCardBinding((LinearLayout) rootView, payment);
        }
        // With a single lookup, the message can only name R.id.payment.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
