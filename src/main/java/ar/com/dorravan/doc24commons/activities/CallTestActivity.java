/*
 * Gets an access token, checks the network type and enters a video consultation, then moves the
 * user to the next screen based on the server's answers. The consultation and attention arrive
 * through the static fields CONSULTATION and ATENTION, which must be set before this activity
 * starts, and are handed on the same way to the next activity. The chain runs onPostCreate to
 * accessToken, then verifyConnection, startCall and enterConsultation; enterSuccess either
 * launches the call or asks for the consultation state and routes from that. Each inner callback
 * class splits one async result into a matching error or success method.
 */
package ar.com.dorravan.doc24commons.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSProgressBar;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.exceptions.NoConnectivityException;
import ar.com.dorravan.doc24commons.interfaces.Callback;
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.model.Atention;
import ar.com.dorravan.doc24commons.model.Consultation;
import ar.com.dorravan.doc24commons.model.ConsultationState;
import ar.com.dorravan.doc24commons.model.Session;
import ar.com.dorravan.doc24commons.model.State;
import ar.com.dorravan.doc24commons.model.Token;
import ar.com.dorravan.doc24commons.utils.Connectivity;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindDrawable;
import butterknife.BindView;

import java.util.concurrent.Callable;

public class CallTestActivity extends AuthActivity {
	// Always check CONSULTATION for null before using it
	public static Consultation CONSULTATION;
	/**
	 * Never null-checked here; it is passed as is to enterConsultation, VideoCallActivity and
	 * VideoPollActivity.
	 */
	public static Atention ATENTION;

	@BindView(R.id.wifiBtt)
	ImageView wifi;
	@BindView(R.id.progressBar)
	PSProgressBar progressBar;
	/**
	 * Tinted by brand in onPostCreate before it is set on the wifi view.
	 */
	@BindDrawable(R.drawable.wifi)
	Drawable mWiFiDrawable;
	/**
	 * A single progress dialog is shared by every request. Each new one dismisses the previous one
	 * first, and the result handlers dismiss it.
	 */
	private Dialog preloader;

	/**
	 * The three callbacks are built once in onCreate and reused for every request of their kind.
	 */
	private OnConsultationCanceled onConsultationCanceled;
	private AccessCallback accessCallback;
	private OnEnterCallback onEnterCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_call_test);

		// Without a consultation there is nothing to test, so it returns to the main screen. The
		// early return also skips creating the callbacks and keeping the screen awake.
		if (CONSULTATION == null) {
			Utils.ShowSnackBarWithError(this, getString(R.string.error_getting_consultation_virtual_id));
			CommonApp.callMainActivity();
			finish();
			return;
		}
		onConsultationCanceled = new OnConsultationCanceled();
		accessCallback = new AccessCallback();
		onEnterCallback = new OnEnterCallback();
		// Paired with destroyLock in onDestroy.
		keepScreenAwake();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
        setBarStepsTitle(R.string.videocall);
        setSteps(5, 5);
		if (barRightIcon != null)
            barRightIcon.beClose();

        barRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

		progressBar.setIndeterminate(true);
		// Brand 13 tints the icon with the accent colour, and every other brand uses the primary
		// colour.
		if (CommonApp.BRAND != 13) {
			mWiFiDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN));
		} else {
			mWiFiDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN));
		}
		wifi.setImageDrawable(mWiFiDrawable);

		// Dismisses any earlier dialog so that only one preloader is showing.
		if(preloader!=null)
			preloader.dismiss();
		preloader = Utils.Preloader(this, R.string.getting_connection_test_params);
		// Starts the chain. The result reaches AccessCallback, which calls accessSuccess or
		// accessError.
		CommonApp.controller().accessToken(user, accessCallback);
	}

	@Override
	protected void onResume() {
		super.onResume();
		CommonApp.sendScreenToAnalytics(getApplication(), "Call Test");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (preloader != null && preloader.isShowing())
			preloader.dismiss();
		// isFinishing is false on a configuration change, so the static survives a rotation. It is
		// cleared only on a real exit, so a later launch without a new consultation hits the null
		// check in onCreate.
		if (isFinishing())
			CallTestActivity.CONSULTATION = null;
		destroyLock();
	}

	/**
	 * Asks for confirmation before leaving. Confirming runs cancelConsultation, and the activity
	 * finishes only when the cancel request returns.
	 */
	@Override
	public void onBackPressed() {
		String titleModal = getString(R.string.r_u_sure_want_2_exit_consultation_form);
		String btnText = getString(R.string.procced_modal);
		String btnCancel = getString(R.string.dismiss_modal);
		showErrorModalWithCallable(titleModal, ()-> {
				cancelConsultation();
				return null;
			}, null, null, btnText,
				btnCancel, null, null,
				null, false, "cancel_dialog", "onBackPressed");
	}

	private class OnConsultationCanceled implements Callback {
		@Override
		public void done(Exception e) {
			if (e != null)
				cancelError(e);
			else
				cancelSuccess();
		}
	}

	/**
	 * When the error is NoConnectivityException or the device is offline, a dialog offers to retry
	 * through verifyConnection or to go to the main screen. Other errors show a message and still
	 * continue to verifyConnection, so the token failure does not stop the flow.
	 */
	private void accessError(Exception e) {
		if (isFinishing())
			return;
		if (preloader != null && preloader.isShowing())
			preloader.dismiss();
		if (e instanceof NoConnectivityException || !Utils.isOnline()) {
			Utils.showNoConnectionDialog(CallTestActivity.this, new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					verifyConnection();
					return null;
				}
			}, new Callable<Void>() {
				@Override
				public Void call() throws Exception {

					new Intent(CallTestActivity.this, CommonApp.getMainActivityReference());
					CommonApp.callMainActivity();
					finish();
					return null;
				}
			});
		} else {
			e.printStackTrace();
			Utils.ShowSnackBarWithError(this, getString(R.string.error_trying_2_get_access_token));
			verifyConnection();
		}
	}

	private void accessSuccess(Token token) {
		if (preloader != null)
			preloader.dismiss();
		// The dialog is closed before this check so that it does not stay open while the activity
		// is leaving.
		if (isFinishing())
			return;
		if (preloader != null && preloader.isShowing())
			preloader.dismiss();
		Session session = new Session();
		session.session = token.session;
		session.token = token.token;
		verifyConnection();
	}

	/**
	 * Logs the message, or the generic text when the message is null. A MethodAuthException also
	 * triggers kickout, and the activity finishes in every case.
	 */
	private void cancelError(Exception e) {
		if (isFinishing())
			return;
		if (preloader != null && preloader.isShowing())
			preloader.dismiss();
		String error = getString(R.string.error_generic);
		Log.e("CallTestActivity ", e.getMessage() != null ? e.getMessage() : error);
		Utils.ShowSnackBarWithError(this, error);
		if (e instanceof MethodAuthException)
			kickout();
		finish();
	}

	/**
	 * Finishing returns to the activity below this one in the back stack.
	 */
	private void cancelSuccess() {
		if (isFinishing())
			return;
		if (preloader != null && preloader.isShowing())
			preloader.dismiss();
		finish();
	}

	/**
	 * Picks a path from the connection type. Offline shows a retry dialog, 4G or WiFi starts a
	 * video call, 3G offers voice only or a retry, and anything else offers reconnect or leaving.
	 * Each retry calls this method again, so the checks repeat until a call starts or the user
	 * quits.
	 */
	private void verifyConnection() {
		if (!Utils.isOnline()) {
			Utils.showNoConnectionDialog(CallTestActivity.this, new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					verifyConnection();
					return null;
				}
			}, new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					CommonApp.callMainActivity();
					finish();
					return null;
				}
			});
		} else {
			if (Connectivity.isConnection4gWifi(this)) {
				startCall(false);
			} else if (Connectivity.isConnection3g(this)) {

				String titleModal = getString(R.string.connection_3g);
				String btnText = getString(R.string.only_voice);
				String btnCancel = getString(R.string.try_again);

				showErrorModalWithCallable(titleModal, ()-> {
						// startCall leaves isAudioOnly alone for brand 20, so for that brand the
						// flag is set here instead.
						if(CommonApp.BRAND == 20){
							CONSULTATION.isAudioOnly = true;
						}
						startCall(true);
						return null;
					}, null, ()-> {
						verifyConnection();
						return null;
					}, btnText,
						null, btnCancel,null, null, false, "connection_dialog", "VerifyConnection" );
			} else {
				String titleModal = getString(R.string.connection_destroyed2_generic);
				String btnText = getString(R.string.reconnect);
				String btnCancel = getString(R.string.dismiss_modal);

				showErrorModalWithCallable(titleModal, ()-> {
						verifyConnection();
						return null;
					}, ()-> {
						finish();
						return null;
					}, null, btnText,
						btnCancel, null, null,
						null,false, "connection_problem_dialog", "VerifyConnection" );

			}
		}
	}

	private class AccessCallback implements ObjectCallback {
		@Override
		public void done(Exception e, Object obj) {
			if (e != null)
				accessError(e);
			else
				accessSuccess((Token)obj);
		}
	}

	private class OnEnterCallback implements ObjectCallback {
		@Override
		public void done(Exception e, Object obj) {
			if (e != null)
				enterError(e);
			else
				enterSuccess((State)obj);
		}
	}

	/**
	 * A state of 0 is logged to the server and then resolved by asking for the consultation state.
	 * Any other value launches the call directly.
	 */
	private void enterSuccess(State state) {
		if (preloader != null)
			preloader.dismiss();
		if(state.state == 0){
			CommonApp.controller().logError(user, "CallTestAcitivty: enterSuccess(). state == 0", new OnLogErrorCallback());
			if(CONSULTATION != null)
				CommonApp.controller().getConsultationState(user,CONSULTATION.id, new OnStateConsultationCallback());
			else {
				CommonApp.controller().logError(user, "CallTestAcitivty: enterSuccess(). Null consultation", new OnLogErrorCallback());
				CommonApp.sendScreenToAnalytics(this, "enterSuccess() Null consultation");
				String titleModal = getString(R.string.this_consult_has_expired);
				String btnText = getString(R.string.accept);
				// The null check is repeated because the callable runs later, when the modal is
				// confirmed, and the static may have changed by then.
				showErrorModalWithCallable(titleModal, ()-> {
						if(CONSULTATION!=null) {
							Intent mIntent = new Intent(this, WaitingRoomActivity.class);
							CONSULTATION.atentionId = 0;
							WaitingRoomActivity.CONSULTATION = CONSULTATION;
							WaitingRoomActivity.ALREADY_CALL = false;
							startActivity(mIntent);
							finish();
						}else {
							CommonApp.callMainActivity();;
						}
						return null;
					},  btnText,"consult_expired_dialog", "EnterSuccess");
			}
		}else {
			launchCall();
		}
	}

	/**
	 * Shows a generic error first. On a MethodAuthException it kicks out and finishes, but it
	 * still goes on to the connectivity check. When offline, the user can retry verifyConnection
	 * or go through onBackPressed to the cancel prompt; otherwise the error is logged to the
	 * server.
	 */
	private void enterError(Exception e) {
		if (preloader != null)
			preloader.dismiss();
		if(e.getMessage() != null)
			Log.e("CallTestActivity ", e.getMessage());
		Utils.ShowSnackBarWithError(this, getString(R.string.error_generic));
		if (e instanceof MethodAuthException) {
			kickout();
			finish();
		}
		if (e instanceof NoConnectivityException || !Utils.isOnline()) {
			Utils.showNoConnectionDialog(CallTestActivity.this, new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					verifyConnection();
					return null;
				}
			}, new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					onBackPressed();
					return null;
				}
			});
		} else {
			CommonApp.controller().logError(user, "CallTestAcitivty: enterError. " + e.getMessage(), new OnLogErrorCallback());
		}
	}

	private class OnStateConsultationCallback implements ObjectCallback  {
		@Override
		public void done(Exception e, Object obj) {
			if (e != null)
				consultationStateError(e);
			else
				consultationStateSuccess((ConsultationState)obj);
		}
	}

	/**
	 * Only state 1 is read as a usable answer, and the routing then depends on the two state
	 * letters. For example, attention "C" with consultation "A" goes back to the waiting room. An
	 * atentionState other than "C", "A" or "F", or consultation "C"/"A" mismatches, leaves the
	 * activity open with nothing shown. Any state other than 1 shows a modal that opens the main
	 * screen in a new task.
	 */
	private void consultationStateSuccess(ConsultationState consultationState) {
		if (isFinishing())
			return;
		if(consultationState.state == 1) {
			switch (consultationState.atentionState) {
				case "C":
					switch (consultationState.consultationState) {
						case "C":
							if(CommonApp.BRAND == 20){
								String info = getString(R.string.your_consultation_canceled) + System.lineSeparator() + getString(R.string.operator_will_communicate_steps);
								Utils.ShowSnackBarWithInfo(this, info, Snackbar.LENGTH_LONG);
								finish();
							}else if (CallTestActivity.CONSULTATION != null && (CallTestActivity.CONSULTATION.isFromInvitation == 1)) {
								Intent mIntent = new Intent(this, VcCanceledForRetriesActivity.class);
								mIntent.putExtra("FROM_INVITATION", true);
								startActivity(mIntent);
								finish();
								return;
							}else{
								Intent mainIntent = new Intent(CallTestActivity.this, CommonApp.getMainActivityReference());
								Intent canceledIntent = new Intent(CallTestActivity.this,VcCanceledForRetriesActivity.class);
								// The main screen is placed under the cancelled screen, so
								// pressing back from the cancelled screen lands on the main
								// screen.
								Intent intents[] = {mainIntent, canceledIntent};
								this.startActivities(intents);
								finish();
								return;
							}
							// Reached only by the brand 20 branch; the other two branches return.
							break;
						case "A":
							String info = getString(R.string.go_to_waiting_room);
							Utils.ShowSnackBarWithInfo(this, info);
							Intent mIntent = new Intent(this, WaitingRoomActivity.class);
							CONSULTATION.atentionId = 0;
							// Unlike the outer "A" case, this path also sets retries to 2 before
							// handing the consultation to the waiting room.
							CONSULTATION.retries = 2;
							WaitingRoomActivity.CONSULTATION = CONSULTATION;
							WaitingRoomActivity.ALREADY_CALL = false;
							startActivity(mIntent);
							finish();
							break;
						default:
							break;
					}
					break;
				case "A": {
						Intent mIntent = new Intent(this, WaitingRoomActivity.class);
						CONSULTATION.atentionId = 0;
						WaitingRoomActivity.CONSULTATION = CONSULTATION;
						WaitingRoomActivity.ALREADY_CALL = false;
						startActivity(mIntent);
						finish();
					break;
				}
				case "F":{
					Intent mIntent = new Intent(this, VideoPollActivity.class);
					VideoPollActivity.CONSULTATION = CONSULTATION;
					VideoPollActivity.ATENTION = ATENTION;
					startActivity(mIntent);
					finish();
					break;
				}
			}
		}else{
			String titleModal = getString(R.string.error_on_waitingroom);
			String btnText = getString(R.string.ok);
			showErrorModalWithCallable(titleModal, ()-> {
					Intent intent = new Intent(this, CommonApp.getMainActivityReference());
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					finish();
					return null;
				}, btnText,"error_dialog", "ConsultationStateSuccess");
		}
	}

	/**
	 * A MethodAuthException opens the main screen with the CHANGE_DEVICE extra. Any other error
	 * logs its message, or shows a generic snackbar when the message is null. Both paths kick out
	 * and finish.
	 */
	private void consultationStateError(Exception e) {
		if (isFinishing())
			return;
		if (preloader != null && preloader.isShowing())
			preloader.dismiss();
		if (e instanceof MethodAuthException) {
			Intent intent = new Intent(this, CommonApp.getMainActivityReference());
			intent.putExtra("CHANGE_DEVICE", true);
			startActivity(intent);
			kickout();
			finish();
			return;
		}
		String error = e.getMessage();
		if (error != null)
			Log.e("VideoCallActivity ", error);
		else
			Utils.ShowSnackBarWithError(this, getString(R.string.error_generic));
		Intent intent = new Intent(this, CommonApp.getMainActivityReference());
		kickout();
		startActivity(intent);
		finish();
	}

	/**
	 * Replaces the preloader with a cancelling one. The result goes to onConsultationCanceled,
	 * which calls cancelSuccess or cancelError.
	 */
	public void cancelConsultation() {
		if (preloader != null)
			preloader.dismiss();
		preloader = Utils.Preloader(CallTestActivity.this, R.string.cancel_consultation);
		CommonApp.controller().cancelConsultation(user, CONSULTATION, onConsultationCanceled);
	}

	/**
	 * Hands both statics to VideoCallActivity before starting it, then finishes so that back does
	 * not return to this test screen.
	 */
	public void launchCall(){
		Intent mIntent = new Intent(this, VideoCallActivity.class);
		VideoCallActivity.CONSULTATION = CONSULTATION;
		VideoCallActivity.ATENTION = ATENTION;
		startActivity(mIntent);
		finish();
	}

	/**
	 * Does nothing when CONSULTATION is null. For brand 20 the argument is ignored, so on 4G the
	 * flag keeps whatever value it had. Only the 3G "only voice" choice sets it to true for that
	 * brand.
	 */
	public void startCall(Boolean isAudioOnly) {
		if(CONSULTATION != null){
			if(CommonApp.BRAND != 20)
				CONSULTATION.isAudioOnly = isAudioOnly;
			Utils.ShowSnackBarWithInfo(this, getString(R.string.entering));
			CommonApp.controller().enterConsultation(user, CONSULTATION, ATENTION, onEnterCallback);
		}
	}

	/**
	 * The outcome of the log request is ignored; the callback only closes a preloader that is
	 * still showing.
	 */
	private class OnLogErrorCallback implements Callback {
		@Override
		public void done(Exception e) {
			if (preloader != null && preloader.isShowing())
				preloader.dismiss();
		}
	}
}
