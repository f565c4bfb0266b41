/*
 * Binds the content_person_info layout: bind resolves four children by id, pacientAge, pacientId,
 * pacientName and pacientPic, and also exposes the RelativeLayout root a second time as
 * pacientInfo. inflate creates the views and defers to bind, which throws a NullPointerException
 * naming the first id it cannot find.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class ContentPersonInfoBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final PSTextView pacientAge;

    @NonNull
    public final PSTextView pacientId;

    /**
     * Same object as rootView, so getRoot() and this field refer to one view.
     */
    @NonNull
    public final RelativeLayout pacientInfo;

    @NonNull
    public final PSTextView pacientName;

    @NonNull
    public final ImageView pacientPic;

    /**
     * Only bind constructs this, after all lookups succeed.
     */
    private ContentPersonInfoBinding(@NonNull final RelativeLayout rootView, @NonNull final PSTextView pacientAge,
            @NonNull final PSTextView pacientId, @NonNull final RelativeLayout pacientInfo,
            @NonNull final PSTextView pacientName, @NonNull final ImageView pacientPic) {
        this.rootView = rootView;
        this.pacientAge = pacientAge;
        this.pacientId = pacientId;
        this.pacientInfo = pacientInfo;
        this.pacientName = pacientName;
        this.pacientPic = pacientPic;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ContentPersonInfoBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ContentPersonInfoBinding inflate(@NonNull final LayoutInflater layoutInflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Unattached inflation makes bind receive the layout root; a requested attach needs a
        // non-null parent.
        final View view = layoutInflater.inflate(R.layout.content_person_info, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ContentPersonInfoBinding bind(@NonNull final View rootView) {
        // Tracks the current lookup so the error path can name it.
        int id;
        missingId: {
            id = R.id.pacientAge;
            // findChildViewById looks only beneath rootView, which is why pacientInfo is taken
            // from the root directly below instead of being looked up.
            final PSTextView pacientAge = ViewBindings.findChildViewById(rootView, id);
            if (pacientAge == null) {
                break missingId;
            }

            id = R.id.pacientId;
            final PSTextView pacientId = ViewBindings.findChildViewById(rootView, id);
            if (pacientId == null) {
                break missingId;
            }

            // The root layout itself is the pacientInfo view
            final RelativeLayout pacientInfo = (RelativeLayout) rootView;

            id = R.id.pacientName;
            final PSTextView pacientName = ViewBindings.findChildViewById(rootView, id);
            if (pacientName == null) {
                break missingId;
            }

            id = R.id.pacientPic;
            final ImageView pacientPic = ViewBindings.findChildViewById(rootView, id);
            if (pacientPic == null) {
                break missingId;
            }

            // rootView was already cast to RelativeLayout for pacientInfo, so by this point the
            // cast cannot fail.
            return new ContentPersonInfoBinding((RelativeLayout) rootView, pacientAge, pacientId, pacientInfo,
                    pacientName, pacientPic);
        }
        // If pacientPic is missing, the message ends with the full resource name of
        // R.id.pacientPic.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
