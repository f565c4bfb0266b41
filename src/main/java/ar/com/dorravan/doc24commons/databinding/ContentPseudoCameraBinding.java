/*
 * Binds the content_pseudo_camera layout, resolving two ImageButton children, changeCamBtt and
 * retakeBtt, and a plain View, square, beneath a RelativeLayout root. inflate creates the views
 * and calls bind, which checks the ids in that order and returns a holder only when all three are
 * present.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;

public final class ContentPseudoCameraBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton changeCamBtt;

    @NonNull
    public final ImageButton retakeBtt;

    /**
     * Typed as plain View, so a view of any class with this id binds.
     */
    @NonNull
    public final View square;

    private ContentPseudoCameraBinding(@NonNull final RelativeLayout rootView,
            @NonNull final ImageButton changeCamBtt, @NonNull final ImageButton retakeBtt,
            @NonNull final View square) {
        this.rootView = rootView;
        this.changeCamBtt = changeCamBtt;
        this.retakeBtt = retakeBtt;
        this.square = square;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ContentPseudoCameraBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ContentPseudoCameraBinding inflate(@NonNull final LayoutInflater layoutInflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The inflater does not attach, so bind sees the layout root; attaching is done with
        // addView and needs a non-null parent.
        final View view = layoutInflater.inflate(R.layout.content_pseudo_camera, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ContentPseudoCameraBinding bind(@NonNull final View rootView) {
        int id;
        // A missing child breaks out of this block, skipping construction and leaving id on that
        // child.
        missingId: {
            id = R.id.changeCamBtt;
            final ImageButton changeCamBtt = ViewBindings.findChildViewById(rootView, id);
            if (changeCamBtt == null) {
                break missingId;
            }

            id = R.id.retakeBtt;
            final ImageButton retakeBtt = ViewBindings.findChildViewById(rootView, id);
            if (retakeBtt == null) {
                break missingId;
            }

            id = R.id.square;
            final View square = ViewBindings.findChildViewById(rootView, id);
            if (square == null) {
                break missingId;
            }

            // Requires a RelativeLayout root, else ClassCastException.
            return new ContentPseudoCameraBinding((RelativeLayout) rootView, changeCamBtt, retakeBtt,
                    square);
        }
        // With only square absent, the exception gives the full resource name of R.id.square.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
