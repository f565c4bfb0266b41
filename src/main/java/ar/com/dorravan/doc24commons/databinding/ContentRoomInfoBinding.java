/*
 * Binds the content_room_info layout: bind looks up professionalConsultationSuccess,
 * professionalName and professionalPic by id, then exposes the LinearLayout root both through
 * getRoot and as roomInfo. inflate creates the views and defers to bind, which throws a
 * NullPointerException naming the first of those three ids that is absent.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class ContentRoomInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PSTextView professionalConsultationSuccess;

    @NonNull
    public final PSTextView professionalName;

    @NonNull
    public final ImageView professionalPic;

    /**
     * Same instance as rootView; changes made through either apply to one view.
     */
    @NonNull
    public final LinearLayout roomInfo;

    private ContentRoomInfoBinding(@NonNull final LinearLayout rootView,
            @NonNull final PSTextView professionalConsultationSuccess, @NonNull final PSTextView professionalName,
            @NonNull final ImageView professionalPic, @NonNull final LinearLayout roomInfo) {
        this.rootView = rootView;
        this.professionalConsultationSuccess = professionalConsultationSuccess;
        this.professionalName = professionalName;
        this.professionalPic = professionalPic;
        this.roomInfo = roomInfo;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ContentRoomInfoBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ContentRoomInfoBinding inflate(@NonNull final LayoutInflater layoutInflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Left unattached so bind gets the layout root; a requested attach uses addView and needs
        // a non-null parent.
        final View view = layoutInflater.inflate(R.layout.content_room_info, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ContentRoomInfoBinding bind(@NonNull final View rootView) {
        // Kept in step with each lookup so the error path names the failing id.
        int id;
        missingId: {
            id = R.id.professionalConsultationSuccess;
            final PSTextView professionalConsultationSuccess = ViewBindings.findChildViewById(rootView, id);
            if (professionalConsultationSuccess == null) {
                break missingId;
            }

            id = R.id.professionalName;
            final PSTextView professionalName = ViewBindings.findChildViewById(rootView, id);
            if (professionalName == null) {
                break missingId;
            }

            id = R.id.professionalPic;
            // findChildViewById searches only descendants of rootView, which is why roomInfo is
            // taken from the root below rather than looked up.
            final ImageView professionalPic = ViewBindings.findChildViewById(rootView, id);
            if (professionalPic == null) {
                break missingId;
            }

            // The root layout itself is the roomInfo view
            final LinearLayout roomInfo = (LinearLayout) rootView;

            // Both this cast and the one for roomInfo need a LinearLayout root; another type
            // throws ClassCastException only after all three children were found.
            return new ContentRoomInfoBinding((LinearLayout) rootView, professionalConsultationSuccess,
                    professionalName, professionalPic, roomInfo);
        }
        // If professionalName is absent, lookup stops there and its full resource name is
        // reported.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
