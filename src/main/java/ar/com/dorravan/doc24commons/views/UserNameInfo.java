/*
 * Form section that edits a User's first and last name and, for brand 12 outside
 * EditPersonActivity, shows a business name. fill copies names from a given person into the
 * fields. validate checks both names and only then writes them into the user passed to the
 * constructor, which may be a different object from the person given to fill.
 */
package ar.com.dorravan.doc24commons.views;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.activities.EditPersonActivity;
import ar.com.dorravan.doc24commons.elements.PSBindableView;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.interfaces.Bindable;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;

public class UserNameInfo extends PSBindableView implements Bindable {

    private User user;
    @BindView(R2.id.userName)
    EditText userName;
    @BindView(R2.id.userLastname)
    EditText userLastname;
    @BindView(R2.id.title)
    PSTextView title;
    @BindView(R2.id.tvBusinessNameTitle)
    PSTextView business;
    @BindView(R2.id.userBusinessName)
    EditText etBusinessName;

    public UserNameInfo(Activity c, User user) {
        super(c, R.layout.content_user_nameinfo);
        this.user = user;
    }

    @Override
    public void init() {
        super.init();

        // Otherwise both business views keep the visibility set in the layout. The business name
        // is only displayed here; validate never reads it back.
        if (CommonApp.BRAND == 12 && !(context instanceof EditPersonActivity)) {
            business.setVisibility(View.VISIBLE);
            etBusinessName.setVisibility(View.VISIBLE);
            etBusinessName.setText(user.razonSocialCobertura);
        }
    }

    @Override
    public void clear() {
        super.clear();
        // The views are checked for null so that clearing does nothing when they are not bound.
        if (userLastname != null) {
            userLastname.setText("");
        }

        if (userName != null) {
            userName.setText("");
        }
    }

    @Override
    public boolean validate() {
        // Without a user there is nothing to write into, so the hosting activity is closed as well
        // as the check failing.
        if (user == null) {
            Utils.ShowSnackBarWithError(context, context.getString(R.string.missing_person_info));
            context.finish();
            return false;
        }
        String userLastnameS = userLastname.getText().toString();
        String userNameS = userName.getText().toString();

        if (userNameS.equalsIgnoreCase("")) {
            userName.setError(context.getString(R.string.please_fill_generic));
            userName.requestFocus();
            return false;
        }
        // Each character must be a letter or a space character: "Ana María" passes, while "Ana2"
        // fails at '2'. A name made only of spaces passes both this loop and the empty check
        // above.
        for (char c : userNameS.toCharArray()) {
            if ((!Character.isAlphabetic(c) && !Character.isAlphabetic(c) && !Character.isSpaceChar(c))) {
                userName.setError(context.getString(R.string.invalid_characters_field));
                userName.requestFocus();
                return false;
            }
        }

        // The last name is checked only once the first name has passed, so at most one field gets
        // an error per call.
        if (userLastnameS.equalsIgnoreCase("")) {
            userLastname.setError(context.getString(R.string.please_fill_generic));
            userLastname.requestFocus();
            return false;
        }
        for (char c : userLastnameS.toCharArray()) {
            if (!Character.isAlphabetic(c) && !Character.isAlphabetic(c) && !Character.isSpaceChar(c)) {
                userLastname.setError(context.getString(R.string.invalid_characters_field));
                userLastname.requestFocus();
                return false;
            }
        }

        // Reached only when both names pass, so a failed validation leaves the user unchanged.
        user.apellido = userLastnameS;
        user.nombre = userNameS;

        return true;
    }

    /**
     * A null person or a null name leaves the matching field as it was, without clearing it.
     */
    public void fill(User person) {
        if (person != null) {
            if (person.apellido != null) {
                userLastname.setText(person.apellido);
            }

            if (person.nombre != null) {
                userName.setText(person.nombre);
            }
        }
    }


    public void changeTitle(String text) {
        title.setText(text);
    }

    /**
     * Locks only the two name fields; the business name field keeps whatever state it had.
     */
    public void setReadOnly(boolean readOnly) {
        userLastname.setEnabled(!readOnly);
        userName.setEnabled(!readOnly);
    }
}
