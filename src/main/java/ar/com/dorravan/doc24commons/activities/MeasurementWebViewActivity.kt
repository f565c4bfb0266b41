/*
 * Shows a measurement page in a WebView and reports to the screen that opened it for result.
 * callWebView puts the link in the intent. onPostCreate sets up the step bar, loads the link and
 * finishes with RESULT_CANCELED if the link is missing. The page's camera requests are answered in
 * the WebChromeClient. When the page closes its window the screen finishes with RESULT_OK. Back
 * and the bar's back step both ask for confirmation first and then finish with RESULT_CANCELED.
 */
package ar.com.dorravan.doc24commons.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import ar.com.dorravan.doc24commons.CommonApp
import ar.com.dorravan.doc24commons.R
import ar.com.dorravan.doc24commons.databinding.ActivityMeasurementWebviewBinding
import ar.com.dorravan.doc24commons.utils.Utils
import com.squareup.picasso.Picasso
import java.util.concurrent.Callable

/**
 * Shows the wellness (AI) measurement page whose link the caller got from the server.
 * Leaving it (back, or the page closing itself) returns to the caller.
 */
class MeasurementWebViewActivity : AuthActivity() {

    companion object {
        /**
         * Intent key of the link; callWebView writes it and onPostCreate reads it.
         */
        private const val EXTRA_LINK = "extra_link"

        /**
         * Opens the measurement page [link] for result with [requestCode].
         */
        fun callWebView(activity: Activity, link: String, requestCode: Int) {
            val intent = Intent(activity, MeasurementWebViewActivity::class.java)
            intent.putExtra(EXTRA_LINK, link)
            // Started for result, so the caller learns from the result code whether the page ended
            // the measurement (RESULT_OK) or it was left (RESULT_CANCELED).
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private lateinit var binding: ActivityMeasurementWebviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMeasurementWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // A screen that is already finishing gets neither the bar nor the page.
        if (isFinishing) {
            return
        }
        setupBar()

        val link = intent.getStringExtra(EXTRA_LINK)
        // A null or empty link shows a generic error and cancels without loading anything.
        if (link.isNullOrEmpty()) {
            Utils.ShowSnackBarWithError(this, getString(R.string.error_generic))
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        setupWebView()
        binding.wbWellness.loadUrl(link)
    }

    override fun onResume() {
        super.onResume()
        CommonApp.sendScreenToAnalytics(application, "AI Measurement")
    }

    override fun onDestroy() {
        // binding is lateinit; the check avoids touching it when onCreate never inflated it.
        if (this::binding.isInitialized) {
            binding.wbWellness.stopLoading()
            // Loading is stopped and the WebView destroyed before super, so the page ends together
            // with the screen.
            binding.wbWellness.destroy()
        }
        super.onDestroy()
    }

    override fun kickout() {
        super.kickout()
        finish()
    }

    override fun onBackPressed() {
        // Back never leaves directly; it goes through the same confirmation as the bar's back
        // step.
        confirmExit()
    }

    private fun setupBar() {
        val bar = binding.toolbarInclude
        setBarStepsTitle(R.string.anura_wellness_test)
        hideSteps()
        if (barRightIcon != null) barRightIcon.visibility = View.INVISIBLE
        bar.ivNextStep.visibility = View.INVISIBLE
        bar.ivBackStep.setOnClickListener { confirmExit() }
        bar.imgToolbarStep.setImageResource(CommonApp.getIconNavBar())

        val currentUser = user
        // Wellness colours apply only when the user's flag is 1, a logo URL is set and the primary
        // colour is not -1. The secondary colour is also checked against -1 and only tints the
        // back step.
        if (currentUser != null && currentUser.getIsFromWellnessTest() == 1 &&
            CommonApp.WELLNESS_LOGO != null && CommonApp.WELLNESS_COLOR_PRIMARY != -1
        ) {
            bar.toolbar.setBackgroundColor(CommonApp.WELLNESS_COLOR_PRIMARY)
            bar.layoutToolbar.setBackgroundColor(CommonApp.WELLNESS_COLOR_PRIMARY)
            Picasso.with(this).load(Uri.parse(CommonApp.WELLNESS_LOGO)).into(bar.imgToolbarStep)
            if (CommonApp.WELLNESS_COLOR_SECONDARY != -1) {
                bar.ivBackStep.setTextColor(CommonApp.WELLNESS_COLOR_SECONDARY)
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        val settings = binding.wbWellness.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // Lets the page start media playback without a tap.
        settings.mediaPlaybackRequiresUserGesture = false

        // Links of the measurement stay inside this screen
        binding.wbWellness.webViewClient = WebViewClient()
        binding.wbWellness.webChromeClient = object : WebChromeClient() {
            override fun onPermissionRequest(request: PermissionRequest) {
                // The grant or deny decision runs on the UI thread.
                runOnUiThread {
                    // The measurement films the face: only the camera is granted, and only when
                    // the app has it (the caller asked for it before opening this screen)
                    val granted = request.resources.filter { it == PermissionRequest.RESOURCE_VIDEO_CAPTURE }
                    // For example, a request for video and audio capture is granted video only,
                    // and a request for audio alone is denied. Video is also denied when the app
                    // lacks the CAMERA permission.
                    if (granted.isNotEmpty() &&
                        Utils.PermissionGranted(Manifest.permission.CAMERA, this@MeasurementWebViewActivity)
                    ) {
                        request.grant(granted.toTypedArray())
                    } else {
                        request.deny()
                    }
                }
            }

            override fun onCloseWindow(window: WebView?) {
                // The page ended the measurement
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    private fun confirmExit() {
        // Only the proceed callable finishes the screen, with RESULT_CANCELED; the string tag and
        // name identify this dialog.
        showErrorModalWithCallable(
            getString(R.string.anura_exit_measurement),
            Callable<Void> {
                setResult(RESULT_CANCELED)
                finish()
                // A Callable<Void> has to return null.
                null
            },
            null,
            null,
            getString(R.string.procced_modal),
            getString(R.string.dismiss_modal),
            null,
            null,
            null,
            false,
            "anura_exit_measurement_dialog",
            "ConfirmExit"
        )
    }
}
