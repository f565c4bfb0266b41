/*
 * A compound view that lets the user choose an audio output. An image button opens a hidden
 * spinner whose entries are speaker and headset, plus Bluetooth when a headset profile is
 * connected at construction time. Each selection is translated by position into an AudioMode and
 * passed to the registered AudioChangeListener. The option list is built once in the constructor,
 * so Bluetooth devices that connect later are not offered until the view is recreated.
 */
package ar.com.dorravan.doc24commons.elements;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.interfaces.AudioChangeListener;

import java.util.ArrayList;

public class PSAudioPick extends LinearLayout {

    private Context context;
    private final ImageView pickAudioBtt;
    private final Spinner audioSpinner;
    /**
     * Localized labels whose order fixes the position-to-mode mapping in onItemSelected: 0
     * speaker, 1 headset, 2 Bluetooth.
     */
    private ArrayList<String> audioModes;
    private ArrayAdapter<String> adapter;
    /**
     * This field is optional; while it is null, selections are ignored.
     */
    private AudioChangeListener listener;

    /**
     * These are the values delivered to the listener. The headset entry maps to IN_COMUNICATION.
     */
    public enum AudioMode {
        SPEAKER,
        IN_COMUNICATION,
        BLUETOOTH
    }

    /**
     * Returns this so the call can be chained right after lookup.
     */
    public PSAudioPick setListener(AudioChangeListener listener) {
        this.listener = listener;
        return this;
    }

    public PSAudioPick(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true makes this LinearLayout the parent of the layout's
        // views, so the findViewById calls below search its subtree.
        inflater.inflate(R.layout.element_psaudiopick, this, true);

        pickAudioBtt = (ImageView) findViewById(R.id.pickAudioBtt);
        audioSpinner = (Spinner) findViewById(R.id.audioSpinner);

        audioModes = new ArrayList<>();
        audioModes.add(context.getResources().getString(R.string.speaker));
        audioModes.add(context.getResources().getString(R.string.headset));

        // The Bluetooth entry is added only when the device reports Bluetooth support and the
        // headset profile state is STATE_CONNECTED. Otherwise the list holds two entries and
        // position 2 never occurs.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if(mBluetoothAdapter.getProfileConnectionState(
                    BluetoothProfile.HEADSET)==BluetoothProfile.STATE_CONNECTED) {
                audioModes.add(context.getResources().getString(R.string.bluetooth));
            }
        }

        adapter = new ArrayAdapter<String>(context, R.layout.element_psspinner, audioModes);
        adapter.setDropDownViewResource(R.layout.element_psspinner_open);
        audioSpinner.setAdapter(adapter);
        // The spinner is kept invisible but still laid out; it serves only as the popup that
        // pickAudioBtt opens.
        audioSpinner.setVisibility(View.INVISIBLE);

        audioSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                        if (listener!=null) {
                            // Positions follow the insertion order of audioModes. For example,
                            // with a connected headset, choosing the third entry gives position 2,
                            // which maps to BLUETOOTH.
                            switch(position) {
                                case 0:
                                    listener.select(AudioMode.SPEAKER);
                                    break;
                                case 1:
                                    listener.select(AudioMode.IN_COMUNICATION);
                                    break;
                                case 2:
                                    listener.select(AudioMode.BLUETOOTH);
                                    break;
                                // Any position outside 0 to 2 falls back to SPEAKER.
                                default:
                                    listener.select(AudioMode.SPEAKER);
                                    break;
                            }
                        }
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                }
        );
        pickAudioBtt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is forwarded to the spinner so that it shows its choices even though
                // it is invisible.
                audioSpinner.performClick();
            }
        });
    }
}
