package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;

/**
 * A view binding class for the content_signup_ok.xml layout file.
 * This binding class provides a way to interact with the views defined in the XML layout file.
 */
public final class ContentSignupOkBinding implements ViewBinding {

    /**
     * The root ScrollView element defined in the layout file.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * The userEmail TextView element defined in the layout file.
     */
    @NonNull
    public final PSTextView userEmail;

    /**
     * The userLastname TextView element defined in the layout file.
     */
    @NonNull
    public final PSTextView userLastname;

    /**
     * The userName TextView element defined in the layout file.
     */
    @NonNull
    public final PSTextView userName;

    /**
     * The userPic ImageView element defined in the layout file.
     */
    @NonNull
    public final ImageView userPic;

    /**
     * Constructor for the ContentSignupOkBinding class.
     * This constructor is used to create an instance of the binding class with the views defined in the XML layout file.
     * @param rootView The root ScrollView element defined in the layout file.
     * @param userEmail The userEmail TextView element defined in the layout file.
     * @param userLastname The userLastname TextView element defined in the layout file.
     * @param userName The userName TextView element defined in the layout file.
     * @param userPic The userPic ImageView element defined in the layout file.
     */
    private ContentSignupOkBinding(@NonNull ScrollView rootView, @NonNull PSTextView userEmail, @NonNull PSTextView userLastname, @NonNull PSTextView userName, @NonNull ImageView userPic) {
        this.rootView = rootView;
        this.userEmail = userEmail;
        this.userLastname = userLastname;
        this.userName = userName;
        this.userPic = userPic;
    }

    /**
     * Returns the root view of the binding class.
     * @return The root view of the binding class.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates the ContentSignupOkBinding layout file and returns an initialized instance of the binding class.
     * @param inflater The layout inflater to use for inflating the layout file.
     * @return An initialized instance of the binding class.
     */
    @NonNull
    public static ContentSignupOkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the ContentSignupOkBinding layout file and returns an initialized instance of the binding class.
     * @param inflater The layout inflater to use for inflating the layout file.
     * @param parent The parent view group to use for the inflated layout file.
     * @param attachToParent True if the inflated layout file should be attached to the parent view group, false otherwise.
     * @return An initialized instance of the binding class.
     */
    @NonNull
    public static ContentSignupOkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.content_signup_ok, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Initializes an instance of the ContentSignupOkBinding class with the given view.
     * @param rootView The root view of the layout file to use for initializing the binding class.
     * @return An initialized instance of the binding class.
     */
    @NonNull
    public static ContentSignupOkBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId:
        {
            id = R.id.userEmail;
            PSTextView userEmail = ViewBindings.findChildViewById(rootView, id);
            if (userEmail == null) {
                break missingId;
            }

            id = R.id.userLastname;
            PSTextView userLastname = ViewBindings.findChildViewById(rootView, id);
            if (userLastname == null) {
                break missingId;
            }

            id = R.id.userName;
            PSTextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            id = R.id.userPic;
            ImageView userPic = ViewBindings.findChildViewById(rootView, id);
            if (userPic == null) {
                break missingId;
            }

            return new ContentSignupOkBinding((ScrollView) rootView, userEmail, userLastname, userName, userPic);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
