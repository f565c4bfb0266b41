/*
 * Shows a full-screen incoming-call screen that can appear over the lock screen and wake the
 * display. It shows a caller name taken from the intent, or the app name if none is given, and an
 * icon from CommonApp. When the swipe button reports the end of a swipe, the screen asks to
 * dismiss the keyguard, opens the activity named in the intent, and removes the notification.
 */
package ar.com.dorravan.doc24commons.activities

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import ar.com.dorravan.doc24commons.CommonApp
import ar.com.dorravan.doc24commons.R
import ar.com.dorravan.doc24commons.databinding.ActivityIncomingBinding
import ar.com.dorravan.doc24commons.interfaces.OnSwipeListener
import ar.com.dorravan.doc24commons.utils.Utils

class IncomingCallActivity : Activity(), OnSwipeListener {
    private lateinit var binding: ActivityIncomingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIncomingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = ContextCompat.getColor(this, R.color.black)
        // These two calls let the screen show over the lock screen and turn the display on when it
        // starts.
        setShowWhenLocked(true)
        setTurnScreenOn(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val drawable: Drawable? = AppCompatResources.getDrawable(baseContext, CommonApp.getNotificationIconFullScreen())
        var specialist = intent.getStringExtra("notification_title")
        if (specialist == null) {
            specialist = getString(R.string.app_name)
        }
        binding.callerName.text = specialist
        binding.activityCallerPhoto.setImageDrawable(drawable)
        binding.swipeButton.setOnSwipeListener(this)
    }

    private fun launchApp() {
        val activityToCall = intent.getStringExtra("activity_to_call") ?: ""
        try {
            // If the name cannot be loaded as a class, the catch below opens the splash activity
            // instead.
            configureIntentAndStartActivity(Class.forName(activityToCall))
        } catch (e: ClassNotFoundException) {
            Log.e("launchApp", e.toString())
            configureIntentAndStartActivity(CommonApp.getSplashActivityReference())
        }
    }

    private fun configureIntentAndStartActivity(activityReference: Class<*>?) {
        val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // With a null callback, the result of the dismiss request is not awaited, so the next
        // activity starts right away.
        keyguardManager.requestDismissKeyguard(this, null)
        startActivity(Intent(this, activityReference))
        // Finishing keeps the back button from returning to the call screen.
        finish()
    }

    override fun onSwipedEnd() {
        launchApp()
        // The notification is cancelled only after the target activity has been started.
        Utils.cancelNotification(this)
    }
}
