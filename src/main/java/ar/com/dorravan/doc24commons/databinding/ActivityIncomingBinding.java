/*
 * Wraps the activity_incoming layout so callers reach its caller photo, two text views and swipe
 * control as typed fields instead of repeated findViewById calls. Both inflate overloads end in
 * bind, which looks up each required child once. The resulting object only holds those references
 * and keeps no other state.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSSwipeLayout;

public final class ActivityIncomingBinding implements ViewBinding {
    /**
     * Root of the inflated layout; bind casts the given view to ConstraintLayout, so a root of any
     * other type fails there with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView activityCallerPhoto;

    @NonNull
    public final TextView callerName;

    @NonNull
    public final TextView incomingCallTitle;

    @NonNull
    public final PSSwipeLayout swipeButton;

    private ActivityIncomingBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView activityCallerPhoto, @NonNull TextView callerName,
            @NonNull TextView incomingCallTitle, @NonNull PSSwipeLayout swipeButton) {
        this.rootView = rootView;
        this.activityCallerPhoto = activityCallerPhoto;
        this.callerName = callerName;
        this.incomingCallTitle = incomingCallTitle;
        this.swipeButton = swipeButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIncomingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIncomingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params suited to
        // parent without adding the view yet. Attaching is done separately below, so with
        // attachToParent true a null parent fails on addView.
        View root = inflater.inflate(R.layout.activity_incoming, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityIncomingBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id to report it.
        int id;
        missingId: {
            id = R.id.activity_caller_photo;
            // The target type comes from the declared local, so a view with this id but of another
            // class fails with ClassCastException rather than returning null.
            ImageView activityCallerPhoto = ViewBindings.findChildViewById(rootView, id);
            if (activityCallerPhoto == null) {
                break missingId;
            }

            id = R.id.caller_name;
            TextView callerName = ViewBindings.findChildViewById(rootView, id);
            if (callerName == null) {
                break missingId;
            }

            id = R.id.incoming_call_title;
            TextView incomingCallTitle = ViewBindings.findChildViewById(rootView, id);
            if (incomingCallTitle == null) {
                break missingId;
            }

            id = R.id.swipe_button;
            PSSwipeLayout swipeButton = ViewBindings.findChildViewById(rootView, id);
            if (swipeButton == null) {
                break missingId;
            }

            return new ActivityIncomingBinding((ConstraintLayout) rootView, activityCallerPhoto,
                    callerName, incomingCallTitle, swipeButton);
        }
        // Here id still holds the last id assigned, the one whose lookup failed; for example, a
        // layout without caller_name gives a message ending in ":id/caller_name".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
