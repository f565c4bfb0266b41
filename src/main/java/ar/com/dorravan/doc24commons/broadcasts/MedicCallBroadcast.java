package ar.com.dorravan.doc24commons.broadcasts;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.activities.WaitingRoomActivity;

/**
 * "The professional is calling" while the app is in the foreground. BaseActivity registers it on
 * every screen for the action "com.assistcard.medicoonline.broadcast.mediccall" (brand 2 only).
 * A patient already in the waiting room checks the consultation access right away (as the push
 * handlers do); from any other screen the app is asked to take the patient to the call
 * (PSApp.CallMainDocCalling).
 */
public class MedicCallBroadcast extends BroadcastReceiver {

    public MedicCallBroadcast() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Activity current = context instanceof Activity ? (Activity) context : CommonApp.getCurrentActivity();

        if (current instanceof WaitingRoomActivity && !current.isFinishing()
                && WaitingRoomActivity.CONSULTATION != null) {
            ((WaitingRoomActivity) current).checkConsultationAccess();
        } else {
            CommonApp.CallMainDocCalling();
        }
    }
}
