package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSEditText;

/**
 * This class implements the ViewBinding interface, which is used in Android to access views in a layout file
 * in a type-safe way.
 */
public final class ContentSignupUserinfoBinding implements ViewBinding {

    /**
     * The root view of the binding.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * The PSEditText view for the user's email address.
     */
    @NonNull
    public final PSEditText userEmail;

    /**
     * The PSEditText view for the user to repeat their email address.
     */
    @NonNull
    public final PSEditText userEmailRepeat;

    /**
     * The PSEditText view for the user's password.
     */
    @NonNull
    public final PSEditText userPass;

    /**
     * The PSEditText view for the user to repeat their password.
     */
    @NonNull
    public final PSEditText userPassRepeat;

    /**
     * The constructor for the binding.
     * @param rootView The root view of the binding.
     * @param userEmail The PSEditText view for the user's email address.
     * @param userEmailRepeat The PSEditText view for the user to repeat their email address.
     * @param userPass The PSEditText view for the user's password.
     * @param userPassRepeat The PSEditText view for the user to repeat their password.
     */
    private ContentSignupUserinfoBinding(@NonNull ScrollView rootView, @NonNull PSEditText userEmail,
                                 @NonNull PSEditText userEmailRepeat, @NonNull PSEditText userPass,
                                 @NonNull PSEditText userPassRepeat) {
        this.rootView = rootView;
        this.userEmail = userEmail;
        this.userEmailRepeat = userEmailRepeat;
        this.userPass = userPass;
        this.userPassRepeat = userPassRepeat;
    }

    /**
     * This method returns the root view of the binding.
     * @return The root view of the binding.
     */
    @NonNull
    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    /**
     * Inflates the layout XML into an instance of this binding class.
     * @param layoutInflater The layout inflation object.
     * @return The inflated binding object.
     */
    @NonNull
    public static ContentSignupUserinfoBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates the layout XML into an instance of this binding class.
     * @param layoutInflater The layout inflation object.
     * @param viewGroup The parent view group to which the inflated layout should be attached.
     * @param attachToRoot True if the inflated layout should be attached to the parent view group, false otherwise.
     * @return The inflated binding object.
     */
    @NonNull
    public static ContentSignupUserinfoBinding inflate(@NonNull LayoutInflater layoutInflater,
                                              @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        View view = layoutInflater.inflate(R.layout.content_signup_userinfo, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     *
     * This method binds a layout to a ViewBinding object and returns the object with the layout applied.
     * @param view the root view of the layout to be bound.
     * @return a ViewBinding object with the layout applied.
     */
    @NonNull
    public static ContentSignupUserinfoBinding bind(@NonNull View view) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId:
        {
            id = R.id.userEmail;
            PSEditText userEmail = ViewBindings.findChildViewById(view, id);
            if (userEmail == null) {
                break missingId;
            }

            id = R.id.userEmailRepeat;
            PSEditText userEmailRepeat = ViewBindings.findChildViewById(view, id);
            if (userEmailRepeat == null) {
                break missingId;
            }

            id = R.id.userPass;
            PSEditText userPass = ViewBindings.findChildViewById(view, id);
            if (userPass == null) {
                break missingId;
            }

            id = R.id.userPassRepeat;
            PSEditText userPassRepeat = ViewBindings.findChildViewById(view, id);
            if (userPassRepeat == null) {
                break missingId;
            }

            return new ContentSignupUserinfoBinding((ScrollView) view, userEmail, userEmailRepeat, userPass,
                    userPassRepeat);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
