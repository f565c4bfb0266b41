/*
 * Gates screens on a logged-in user: onCreate reads the current user from the app controller, and
 * if there is none it clears the session and notifications and finishes.
 */
package ar.com.dorravan.doc24commons.activities;

import android.os.Bundle;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.interfaces.AuthSessionClosed;
import ar.com.dorravan.doc24commons.model.User;

public class AuthActivity extends BaseActivity implements AuthSessionClosed {
    /**
     * Stays null if no user was found.
     */
    protected User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        User user = CommonApp.controller().getCurrentUser();
        if (user == null) {
            kickout();
            finish();
        } else
            this.user = user;
    }

    @Override
    public void kickout() {
        CommonApp.controller().clearSession();

        CommonApp.controller().deleteAllNotifications();
    }

    /**
     * Unlike kickout, leaves notifications in place.
     */
    protected void closeSession() {
        CommonApp.controller().clearSession();
        finish();
    }
}
