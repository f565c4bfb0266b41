/*
 * Binds the content_pacient_tuple layout, whose LinearLayout root holds two PSPacient views found
 * by id as pacient1 and pacient2. inflate creates the view tree and defers to bind, and the public
 * fields then give callers direct access to both children.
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
import ar.com.dorravan.doc24commons.elements.PSPacient;

public final class ContentPacientTupleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PSPacient pacient1;

    @NonNull
    public final PSPacient pacient2;

    /**
     * Private, so instances exist only after bind has found both children.
     */
    private ContentPacientTupleBinding(@NonNull final LinearLayout rootView, @NonNull final PSPacient pacient1,
            @NonNull final PSPacient pacient2) {
        this.rootView = rootView;
        this.pacient1 = pacient1;
        this.pacient2 = pacient2;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ContentPacientTupleBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        // No parent, so the root carries no layout params until a container adds it.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ContentPacientTupleBinding inflate(@NonNull final LayoutInflater layoutInflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The inflater never attaches the root; a requested attach happens through addView below,
        // which needs a non-null parent.
        final View view = layoutInflater.inflate(R.layout.content_pacient_tuple, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ContentPacientTupleBinding bind(@NonNull final View rootView) {
        int id;
        // Labelled block: a missing child breaks out, skipping the constructor, with id left on
        // the lookup that failed.
        missingId: {
            id = R.id.pacient1;
            final PSPacient pacient1 = ViewBindings.findChildViewById(rootView, id);
            if (pacient1 == null) {
                break missingId;
            }

            id = R.id.pacient2;
            final PSPacient pacient2 = ViewBindings.findChildViewById(rootView, id);
            if (pacient2 == null) {
                break missingId;
            }

            return new ContentPacientTupleBinding((LinearLayout) rootView, pacient1, pacient2);
        }
        // For a missing pacient2 this yields the full resource name of R.id.pacient2.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
