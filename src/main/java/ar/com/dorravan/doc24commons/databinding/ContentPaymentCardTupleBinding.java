/*
 * Binds the content_payment_card_tuple layout, resolving three PSPaymentCard children, type1 to
 * type3, under a LinearLayout root. inflate builds the tree and defers to bind; bind checks the
 * ids in that order and either returns a holder with all three or throws a NullPointerException
 * naming the first id it could not find.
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

public final class ContentPaymentCardTupleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PSPaymentCard type1;

    @NonNull
    public final PSPaymentCard type2;

    @NonNull
    public final PSPaymentCard type3;

    /**
     * Private; bind is the only caller, and it passes only views it has checked for null.
     */
    private ContentPaymentCardTupleBinding(@NonNull final LinearLayout rootView, @NonNull final PSPaymentCard type1,
            @NonNull final PSPaymentCard type2, @NonNull final PSPaymentCard type3) {
        this.rootView = rootView;
        this.type1 = type1;
        this.type2 = type2;
        this.type3 = type3;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ContentPaymentCardTupleBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ContentPaymentCardTupleBinding inflate(@NonNull final LayoutInflater layoutInflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflated with attach off so the returned view is the layout root; attaching is done by
        // hand and needs a non-null parent.
        final View view = layoutInflater.inflate(R.layout.content_payment_card_tuple, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ContentPaymentCardTupleBinding bind(@NonNull final View rootView) {
        int id;
        // id is updated before each lookup, so leaving the block by break keeps it on the failing
        // one.
        missingId: {
            id = R.id.type1;
            final PSPaymentCard type1 = ViewBindings.findChildViewById(rootView, id);
            if (type1 == null) {
                break missingId;
            }

            id = R.id.type2;
            final PSPaymentCard type2 = ViewBindings.findChildViewById(rootView, id);
            if (type2 == null) {
                break missingId;
            }

            id = R.id.type3;
            final PSPaymentCard type3 = ViewBindings.findChildViewById(rootView, id);
            if (type3 == null) {
                break missingId;
            }

            // Casting rootView assumes a LinearLayout root; another type throws
            // ClassCastException.
            return new ContentPaymentCardTupleBinding((LinearLayout) rootView, type1, type2, type3);
        }
        // Example: type1 and type2 are found, type3 is absent, so the message names R.id.type3.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
