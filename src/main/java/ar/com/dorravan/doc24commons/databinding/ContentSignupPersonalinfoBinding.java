package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSDatePicker;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSElementGender;
import ar.com.dorravan.doc24commons.elements.PSTextView;

/**
 * A view binding class that provides a view reference to the layout file `content_signup_personalinfo.xml`.
 */
public final class ContentSignupPersonalinfoBinding implements ViewBinding {

    /**
     * The root view of the layout file.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * The user's phone number view.
     */
    @NonNull
    public final PSEditText etUserPhoneNumber;

    /**
     * The layout that contains the user's personal information.
     */
    @NonNull
    public final LinearLayout personalInfoLayout;

    /**
     * The user's phone number text view.
     */
    @NonNull
    public final PSTextView tvUserPhoneNumber;

    /**
     * The user's birthday date picker view.
     */
    @NonNull
    public final PSDatePicker userBirthday;

    /**
     * The user's country spinner view.
     */
    @NonNull
    public final Spinner userCountry;

    /**
     * The user's gender element view.
     */
    @NonNull
    public final PSElementGender userGender;

    /**
     * The user's identification type spinner view.
     */
    @NonNull
    public final Spinner userIdentification;

    /**
     * The user's identification number view.
     */
    @NonNull
    public final PSEditText userIdentificationNumber;

    /**
     * The user's preferred language spinner view.
     */
    @NonNull
    public final Spinner userLanguage;

    /**
     * Class constructor method to construct an instance of ContentSignupPersonalinfoBinding.
     * @param rootView          The root view of the layout file.
     * @param etUserPhoneNumber The user's phone number view.
     * @param personalInfoLayout The layout that contains the user's personal information.
     * @param tvUserPhoneNumber The user's phone number text view.
     * @param userBirthday      The user's birthday date picker view.
     * @param userCountry       The user's country spinner view.
     * @param userGender        The user's gender element view.
     * @param userIdentification The user's identification type spinner view.
     * @param userIdentificationNumber The user's identification number view.
     * @param userLanguage      The user's preferred language spinner view.
     */
    private ContentSignupPersonalinfoBinding(@NonNull ScrollView rootView, @NonNull PSEditText etUserPhoneNumber, @NonNull LinearLayout personalInfoLayout, @NonNull PSTextView tvUserPhoneNumber, @NonNull PSDatePicker userBirthday, @NonNull Spinner userCountry, @NonNull PSElementGender userGender, @NonNull Spinner userIdentification, @NonNull PSEditText userIdentificationNumber, @NonNull Spinner userLanguage) {
        this.rootView = rootView;
        this.etUserPhoneNumber = etUserPhoneNumber;
        this.personalInfoLayout = personalInfoLayout;
        this.tvUserPhoneNumber = tvUserPhoneNumber;
        this.userBirthday = userBirthday;
        this.userCountry = userCountry;
        this.userGender = userGender;
        this.userIdentification = userIdentification;
        this.userIdentificationNumber = userIdentificationNumber;
        this.userLanguage = userLanguage;
    }

    /**
     * Get the root view of the layout file.
     * @return The root view of the layout file.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates the content_signup_personalinfo layout and returns an instance of ContentSignupPersonalinfoBinding.
     * @param inflater          The LayoutInflater used to inflate the layout file.
     * @return An instance of ContentSignupPersonalinfoBinding.
     */
    @NonNull
    public static ContentSignupPersonalinfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the content_signup_personalinfo layout and returns an instance of ContentSignupPersonalinfoBinding.
     * @param inflater          The LayoutInflater used to inflate the layout file.
     * @param parent            The parent ViewGroup to attach the inflated view to.
     * @param attachToParent    Whether the inflated view should be attached to the parent ViewGroup.
     * @return An instance of ContentSignupPersonalinfoBinding.
     */
    @NonNull
    public static ContentSignupPersonalinfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.content_signup_personalinfo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views of the layout file to an instance of ContentSignupPersonalinfoBinding.
     * @param rootView          The root view of the layout file.
     * @return An instance of ContentSignupPersonalinfoBinding.
     */
    @NonNull
    public static ContentSignupPersonalinfoBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId:
        {
            id = R.id.etUserPhoneNumber;
            PSEditText etUserPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (etUserPhoneNumber == null) {
                break missingId;
            }

            id = R.id.personalInfoLayout;
            LinearLayout personalInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (personalInfoLayout == null) {
                break missingId;
            }

            id = R.id.tvUserPhoneNumber;
            PSTextView tvUserPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvUserPhoneNumber == null) {
                break missingId;
            }

            id = R.id.userBirthday;
            PSDatePicker userBirthday = ViewBindings.findChildViewById(rootView, id);
            if (userBirthday == null) {
                break missingId;
            }

            id = R.id.userCountry;
            Spinner userCountry = ViewBindings.findChildViewById(rootView, id);
            if (userCountry == null) {
                break missingId;
            }

            id = R.id.userGender;
            PSElementGender userGender = ViewBindings.findChildViewById(rootView, id);
            if (userGender == null) {
                break missingId;
            }

            id = R.id.userIdentification;
            Spinner userIdentification = ViewBindings.findChildViewById(rootView, id);
            if (userIdentification == null) {
                break missingId;
            }

            id = R.id.userIdentificationNumber;
            PSEditText userIdentificationNumber = ViewBindings.findChildViewById(rootView, id);
            if (userIdentificationNumber == null) {
                break missingId;
            }

            id = R.id.userLanguage;
            Spinner userLanguage = ViewBindings.findChildViewById(rootView, id);
            if (userLanguage == null) {
                break missingId;
            }

            return new ContentSignupPersonalinfoBinding((ScrollView) rootView, etUserPhoneNumber, personalInfoLayout, tvUserPhoneNumber, userBirthday, userCountry, userGender, userIdentification, userIdentificationNumber, userLanguage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
