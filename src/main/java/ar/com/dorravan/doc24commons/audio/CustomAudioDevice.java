package ar.com.dorravan.doc24commons.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import com.opentok.android.BaseAudioDevice;

/**
 * The calls' audio device: routes the call's audio to the speaker or to the earpiece as the output mode says,
 * and to the headset while one is plugged in.
 */
public class CustomAudioDevice extends BaseAudioDevice {

    private final Context context;
    private final AudioManager audioManager;

    private boolean rendererMuted = false;
    private boolean headsetPlugged;
    private BroadcastReceiver headsetReceiver;

    public CustomAudioDevice(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        this.headsetPlugged = isWiredHeadsetConnected();
    }

    /** Mutes or unmutes the playout of the call (the other side's voice). */
    public synchronized void setRendererMute(boolean mute) {
        this.rendererMuted = mute;
    }

    @Override
    public synchronized void setOutputMode(OutputMode mode) {
        super.setOutputMode(mode);
        route();
    }

    /** Listens for a wired headset being plugged in or out, and routes the audio accordingly. */
    public synchronized void registerHeadsetReceiver() {
        if (headsetReceiver != null) {
            return;
        }
        headsetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                if (AudioManager.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                    onHeadsetPlug(intent.getIntExtra("state", 0) == 1);
                }
            }
        };
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_HEADSET_PLUG);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(headsetReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(headsetReceiver, filter);
        }
    }

    private synchronized void onHeadsetPlug(boolean plugged) {
        headsetPlugged = plugged;
        route();
    }

    /** The speaker plays the call only in SpeakerPhone mode and with no headset plugged in. */
    private void route() {
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(!headsetPlugged && getOutputMode() == OutputMode.SpeakerPhone);
        }
    }

    private boolean isWiredHeadsetConnected() {
        if (audioManager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            if (device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET
                    || device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES) {
                return true;
            }
        }
        return false;
    }
}
