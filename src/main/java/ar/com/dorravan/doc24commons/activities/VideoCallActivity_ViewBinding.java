/*
 * Connects the VideoCallActivity layout to the activity. It looks up the call frames, control bar,
 * chat list and input views, stores them in the activity's fields, and attaches debounced click
 * listeners that forward to the activity's handlers. Every view except the back button is
 * required, so a layout lacking one fails when the binding is constructed. unbind reverses this
 * work: it nulls the activity fields, detaches the listeners, then lets the base binding clean up,
 * and it may run only once.
 */
package ar.com.dorravan.doc24commons.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;

public class VideoCallActivity_ViewBinding extends BaseActivity_ViewBinding {
    private VideoCallActivity target;

    private View hideCameraBttView;
    private View mutePublisherBttView;
    private View btnChatView;
    private View btnMoreView;
    private View hangupBttView;
    private View attachBttLandscapeView;
    private View btnSendView;
    private View chatExpandView;
    private View backBttView;

    public VideoCallActivity_ViewBinding(VideoCallActivity target) {
        // Uses the decor view so lookups cover the whole window; the content view must be set
        // before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The source view is the root searched for every id, and the super call binds the base
     * activity's views first.
     */
    public VideoCallActivity_ViewBinding(final VideoCallActivity target, View source) {
        super(target, source);

        this.target = target;
        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class; the quoted text names the field in that message.
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawer'", DrawerLayout.class);
        target.attachFrame = Utils.findRequiredViewAsType(source, R.id.attachFrame, "field 'attachFrame'", FrameLayout.class);
        target.videoCallFrame = Utils.findRequiredViewAsType(source, R.id.videoCallFrame, "field 'videoCallFrame'", FrameLayout.class);
        target.buttonsContainer = Utils.findRequiredView(source, R.id.conferenceButtons, "field 'buttonsContainer'");
        // A view that is both a field and a click target is found once and cast for the field. It
        // is also kept in a private field so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.hideCameraBtt, "field 'hideCameraBtt' and method 'toggleCapture'");
        target.hideCameraBtt = Utils.castView(view, R.id.hideCameraBtt, "field 'hideCameraBtt'", ImageButton.class);
        hideCameraBttView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls
        // toggleCapture once rather than toggling twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toggleCapture(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mutePublisherBtt, "field 'mutePublisherBtt' and method 'toogleAudioCapture'");
        target.mutePublisherBtt = Utils.castView(view, R.id.mutePublisherBtt, "field 'mutePublisherBtt'", ImageButton.class);
        mutePublisherBttView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toogleAudioCapture(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_chat, "field 'btnChat' and method 'openChat'");
        target.btnChat = Utils.castView(view, R.id.btn_chat, "field 'btnChat'", ImageButton.class);
        btnChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openChat(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'openMoreOptions'");
        target.btnMore = Utils.castView(view, R.id.btn_more, "field 'btnMore'", ImageButton.class);
        btnMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // openMoreOptions takes no argument, so the clicked view is not passed on;
                // expandChat below works the same way.
                target.openMoreOptions();
            }
        });
        // videoBar and callView are kept as plain View because no specific type is requested for
        // them.
        target.videoBar = Utils.findRequiredView(source, R.id.videoBar, "field 'videoBar'");
        view = Utils.findRequiredView(source, R.id.hangupBtt, "field 'hangupBtt' and method 'hangup'");
        target.hangupBtt = Utils.castView(view, R.id.hangupBtt, "field 'hangupBtt'", ImageButton.class);
        hangupBttView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hangup(p0);
            }
        });
        // videoBarMN and videoBarDoc must be TextViews; a layout using another widget type for
        // these ids fails the cast.
        target.videoBarMN = Utils.findRequiredViewAsType(source, R.id.videoBarMN, "field 'videoBarMN'", TextView.class);
        target.videoBarDoc = Utils.findRequiredViewAsType(source, R.id.videoBarDoc, "field 'videoBarDoc'", TextView.class);
        target.callView = Utils.findRequiredView(source, R.id.callView, "field 'callView'");
        target.pseudoCameraView = Utils.findRequiredViewAsType(source, R.id.pseudoCameraView, "field 'pseudoCameraView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.attachBttLandscape, "field 'attachBttLandscape' and method 'showAttachLandscape'");
        target.attachBttLandscape = Utils.castView(view, R.id.attachBttLandscape, "field 'attachBttLandscape'", ImageButton.class);
        attachBttLandscapeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showAttachLandscape(p0);
            }
        });
        // txtMessage and btnSend use the app's own PSEditText and PSBarIcon classes, so the layout
        // must declare those exact types.
        target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", PSEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'sendMessage'");
        target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", PSBarIcon.class);
        btnSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendMessage(p0);
            }
        });
        target.listMessages = Utils.findRequiredViewAsType(source, R.id.list_messages, "field 'listMessages'", ListView.class);
        target.rlChatContainer = Utils.findRequiredViewAsType(source, R.id.rl_chat_container, "field 'rlChatContainer'", RelativeLayout.class);
        target.rlMessageContainer = Utils.findRequiredViewAsType(source, R.id.rl_message_container, "field 'rlMessageContainer'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_expand, "field 'chatExpand' and method 'expandChat'");
        target.chatExpand = Utils.castView(view, R.id.btn_expand, "field 'chatExpand'", IconTextView.class);
        chatExpandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.expandChat();
            }
        });
        // backBtt is optional. findViewById returns null when the layout has none, and in that
        // case no listener is set and backBttView stays null.
        view = source.findViewById(R.id.backBtt);
        if (view != null) {
            backBttView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.back();
                }
            });
        }
    }

    @Override
    public void unbind() {
        // Reading into a local lets this.target be cleared first, so any second unbind hits the
        // exception.
        VideoCallActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Nulling the activity's view fields lets the view tree be freed while the activity object
        // itself is still referenced.
        target.drawer = null;
        target.attachFrame = null;
        target.videoCallFrame = null;
        target.buttonsContainer = null;
        target.hideCameraBtt = null;
        target.mutePublisherBtt = null;
        target.btnChat = null;
        target.btnMore = null;
        target.videoBar = null;
        target.hangupBtt = null;
        target.videoBarMN = null;
        target.videoBarDoc = null;
        target.callView = null;
        target.pseudoCameraView = null;
        target.attachBttLandscape = null;
        target.txtMessage = null;
        target.btnSend = null;
        target.listMessages = null;
        target.rlChatContainer = null;
        target.rlMessageContainer = null;
        target.chatExpand = null;

        // Listeners are removed because each anonymous listener holds target; leaving them
        // attached would keep the activity reachable from the views.
        hideCameraBttView.setOnClickListener(null);
        hideCameraBttView = null;
        mutePublisherBttView.setOnClickListener(null);
        mutePublisherBttView = null;
        btnChatView.setOnClickListener(null);
        btnChatView = null;
        btnMoreView.setOnClickListener(null);
        btnMoreView = null;
        hangupBttView.setOnClickListener(null);
        hangupBttView = null;
        attachBttLandscapeView.setOnClickListener(null);
        attachBttLandscapeView = null;
        btnSendView.setOnClickListener(null);
        btnSendView = null;
        chatExpandView.setOnClickListener(null);
        chatExpandView = null;
        // Guarded because backBttView is only set when the optional button was found.
        if (backBttView != null) {
            backBttView.setOnClickListener(null);
            backBttView = null;
        }

        // The base binding is cleared last, after this class's own views.
        super.unbind();
    }
}
