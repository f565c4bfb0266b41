/*
 * Screen shown when a consultation ends. It reports the screen name to analytics on every resume
 * and hides the notification icon whenever the options menu is built. The exit button is the only
 * way out: it calls the inherited kickout and then closes the activity.
 */
package ar.com.dorravan.doc24commons.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSNotificationCount;

import butterknife.BindView;
import butterknife.OnClick;

public class EndConsultationActivity extends AuthActivity {
    @BindView(R.id.iconNotification)
    PSNotificationCount iconNotification;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end_consultation);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonApp.sendScreenToAnalytics(getApplication(), "End Consultation");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The icon is hidden each time the menu is created, before the parent builds the menu.
        iconNotification.setVisibility(View.GONE);
        return super.onCreateOptionsMenu(menu);
    }

    @OnClick(R.id.btn_exit)
    public void callExit(){
        // kickout runs before finish, so the inherited step still has a live activity to work
        // with.
        super.kickout();
        finish();
    }

    // Back navigation is disabled on this screen
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
