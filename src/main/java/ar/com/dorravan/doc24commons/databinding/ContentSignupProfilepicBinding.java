/*
 * Inflates or wraps the profile-picture signup layout and exposes its root plus three child views
 * as typed final fields. Both inflate overloads end in bind. bind looks up each child by ID in a
 * fixed order, then either builds the instance or throws naming the first absent view, so a
 * returned binding never holds a null view.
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

public final class ContentSignupProfilepicBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout profilePicSelector;

    @NonNull
    public final PSTextView tvAddUserPic;

    @NonNull
    public final ImageView userPic;

    /**
     * Private, so instances come only from bind, which has already checked every argument against
     * null.
     */
    private ContentSignupProfilepicBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout profilePicSelector, @NonNull PSTextView tvAddUserPic,
            @NonNull ImageView userPic) {
        this.rootView = rootView;
        this.profilePicSelector = profilePicSelector;
        this.tvAddUserPic = tvAddUserPic;
        this.userPic = userPic;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentSignupProfilepicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentSignupProfilepicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with false so it can shape the root's layout params without
        // attaching it. Attaching is done by hand just below, so bind always receives the inflated
        // root itself. A true attachToParent needs a non-null parent, because addView is called on
        // it.
        View root = inflater.inflate(R.layout.content_signup_profilepic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentSignupProfilepicBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        // id always holds the ID being tried, so a break leaves it on the view that was null. With
        // both tvAddUserPic and userPic absent, the message names tvAddUserPic because it is
        // checked first.
        missingId: {
            id = R.id.profilePicSelector;
            LinearLayout profilePicSelector = ViewBindings.findChildViewById(rootView, id);
            if (profilePicSelector == null) {
                break missingId;
            }

            id = R.id.tvAddUserPic;
            PSTextView tvAddUserPic = ViewBindings.findChildViewById(rootView, id);
            if (tvAddUserPic == null) {
                break missingId;
            }

            id = R.id.userPic;
            ImageView userPic = ViewBindings.findChildViewById(rootView, id);
            if (userPic == null) {
                break missingId;
            }

            // The cast requires the given root to be a LinearLayout; another root type fails here
            // with a ClassCastException.
            return new ContentSignupProfilepicBinding((LinearLayout) rootView, profilePicSelector,
                    tvAddUserPic, userPic);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
