/*
 * Screen shown as step 5 of 5 of the video-call flow, with the bar's right icon hidden. A
 * FROM_INVITATION intent flag decides where the accept button leads: invited users go to
 * EndConsultationActivity, and everyone else goes through onBackPressed to the main activity.
 */
package ar.com.dorravan.doc24commons.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;

import butterknife.OnClick;

public class VcCanceledForRetriesActivity extends BaseActivity {

    private boolean isFromInvitation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vc_canceled_for_retries);

        // Defaults to false when the extra is absent, which selects the main-activity path.
        isFromInvitation = getIntent().getBooleanExtra("FROM_INVITATION", false);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        setBarStepsTitle(R.string.videocall);
        setSteps(5, 5);

        if (barRightIcon != null) {
            barRightIcon.setVisibility(View.GONE);
        }
    }

    @OnClick({R2.id.btn_accept})
    public void AcceptBtn(View view) {
        if (isFromInvitation) {
            Intent intent = new Intent(this, EndConsultationActivity.class);
            startActivity(intent);
            finish();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // When the flag is set the back key does nothing, so the accept button is the only way out
        // of this screen.
        if (!isFromInvitation) {
            CommonApp.callMainActivity();
            finish();
        }
    }
}
