/*
 * Holds direct references to the views of the content_videocall layout, so callers can reach them
 * without their own id lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up twenty-one child views by id in a fixed order and passes them, with the
 * RelativeLayout root, to the private constructor. A binding exists only once every lookup has
 * succeeded. The first id found missing ends bind with a NullPointerException naming that
 * resource.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import com.joanzapata.iconify.widget.IconTextView;

/**
 * Each public field is set once, by bind, to a view found under the root; rootView stays private
 * and is reached through getRoot.
 */
public final class ContentVideocallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton attachBttLandscape;

  @NonNull
  public final LinearLayout attachBttLandscapeContainer;

  @NonNull
  public final ImageView backBtt;

  @NonNull
  public final ImageButton btnChat;

  @NonNull
  public final IconTextView btnExpand;

  @NonNull
  public final ImageButton btnMore;

  @NonNull
  public final PSBarIcon btnSend;

  @NonNull
  public final RelativeLayout callView;

  @NonNull
  public final LinearLayout conferenceButtons;

  @NonNull
  public final ImageButton hangupBtt;

  @NonNull
  public final ImageButton hideCameraBtt;

  @NonNull
  public final ListView listMessages;

  @NonNull
  public final ImageButton mutePublisherBtt;

  @NonNull
  public final LinearLayout pseudoCameraView;

  @NonNull
  public final RelativeLayout rlChatContainer;

  @NonNull
  public final RelativeLayout rlMessageContainer;

  @NonNull
  public final PSEditText txtMessage;

  @NonNull
  public final RelativeLayout videoBar;

  @NonNull
  public final PSTextView videoBarDoc;

  @NonNull
  public final PSTextView videoBarMN;

  @NonNull
  public final FrameLayout videoCallFrame;

  private ContentVideocallBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton attachBttLandscape,
      @NonNull LinearLayout attachBttLandscapeContainer, @NonNull ImageView backBtt,
      @NonNull ImageButton btnChat, @NonNull IconTextView btnExpand, @NonNull ImageButton btnMore,
      @NonNull PSBarIcon btnSend, @NonNull RelativeLayout callView,
      @NonNull LinearLayout conferenceButtons, @NonNull ImageButton hangupBtt,
      @NonNull ImageButton hideCameraBtt, @NonNull ListView listMessages,
      @NonNull ImageButton mutePublisherBtt, @NonNull LinearLayout pseudoCameraView,
      @NonNull RelativeLayout rlChatContainer, @NonNull RelativeLayout rlMessageContainer,
      @NonNull PSEditText txtMessage, @NonNull RelativeLayout videoBar,
      @NonNull PSTextView videoBarDoc, @NonNull PSTextView videoBarMN,
      @NonNull FrameLayout videoCallFrame) {
    this.rootView = rootView;
    this.attachBttLandscape = attachBttLandscape;
    this.attachBttLandscapeContainer = attachBttLandscapeContainer;
    this.backBtt = backBtt;
    this.btnChat = btnChat;
    this.btnExpand = btnExpand;
    this.btnMore = btnMore;
    this.btnSend = btnSend;
    this.callView = callView;
    this.conferenceButtons = conferenceButtons;
    this.hangupBtt = hangupBtt;
    this.hideCameraBtt = hideCameraBtt;
    this.listMessages = listMessages;
    this.mutePublisherBtt = mutePublisherBtt;
    this.pseudoCameraView = pseudoCameraView;
    this.rlChatContainer = rlChatContainer;
    this.rlMessageContainer = rlMessageContainer;
    this.txtMessage = txtMessage;
    this.videoBar = videoBar;
    this.videoBarDoc = videoBarDoc;
    this.videoBarMN = videoBarMN;
    this.videoCallFrame = videoCallFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentVideocallBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container and is left
    // unattached, so the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentVideocallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so LayoutInflater can build the root's layout
    // params from it without adding it. Attaching is done separately below because inflating with
    // attachToRoot true would return the parent, and bind would then search the parent instead of
    // this layout's root.
    View root = inflater.inflate(R.layout.content_videocall, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentVideocallBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so when a lookup returns null and breaks out of this
    // block, id still holds the view that was missing. Later lookups are skipped, so only the
    // first absent id in this order is reported.
    missingId: {
      id = R.id.attachBttLandscape;
      // findChildViewById searches the views below rootView; a view with this id but of another
      // class fails here with a ClassCastException rather than at the null check.
      ImageButton attachBttLandscape = ViewBindings.findChildViewById(rootView, id);
      if (attachBttLandscape == null) {
        break missingId;
      }

      id = R.id.attachBttLandscapeContainer;
      LinearLayout attachBttLandscapeContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachBttLandscapeContainer == null) {
        break missingId;
      }

      id = R.id.backBtt;
      ImageView backBtt = ViewBindings.findChildViewById(rootView, id);
      if (backBtt == null) {
        break missingId;
      }

      id = R.id.btn_chat;
      ImageButton btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btn_expand;
      IconTextView btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_send;
      PSBarIcon btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.callView;
      RelativeLayout callView = ViewBindings.findChildViewById(rootView, id);
      if (callView == null) {
        break missingId;
      }

      id = R.id.conferenceButtons;
      LinearLayout conferenceButtons = ViewBindings.findChildViewById(rootView, id);
      if (conferenceButtons == null) {
        break missingId;
      }

      id = R.id.hangupBtt;
      ImageButton hangupBtt = ViewBindings.findChildViewById(rootView, id);
      if (hangupBtt == null) {
        break missingId;
      }

      id = R.id.hideCameraBtt;
      ImageButton hideCameraBtt = ViewBindings.findChildViewById(rootView, id);
      if (hideCameraBtt == null) {
        break missingId;
      }

      id = R.id.list_messages;
      ListView listMessages = ViewBindings.findChildViewById(rootView, id);
      if (listMessages == null) {
        break missingId;
      }

      id = R.id.mutePublisherBtt;
      ImageButton mutePublisherBtt = ViewBindings.findChildViewById(rootView, id);
      if (mutePublisherBtt == null) {
        break missingId;
      }

      id = R.id.pseudoCameraView;
      LinearLayout pseudoCameraView = ViewBindings.findChildViewById(rootView, id);
      if (pseudoCameraView == null) {
        break missingId;
      }

      id = R.id.rl_chat_container;
      RelativeLayout rlChatContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlChatContainer == null) {
        break missingId;
      }

      id = R.id.rl_message_container;
      RelativeLayout rlMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlMessageContainer == null) {
        break missingId;
      }

      id = R.id.txt_message;
      PSEditText txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.videoBar;
      RelativeLayout videoBar = ViewBindings.findChildViewById(rootView, id);
      if (videoBar == null) {
        break missingId;
      }

      id = R.id.videoBarDoc;
      PSTextView videoBarDoc = ViewBindings.findChildViewById(rootView, id);
      if (videoBarDoc == null) {
        break missingId;
      }

      id = R.id.videoBarMN;
      PSTextView videoBarMN = ViewBindings.findChildViewById(rootView, id);
      if (videoBarMN == null) {
        break missingId;
      }

      id = R.id.videoCallFrame;
      FrameLayout videoCallFrame = ViewBindings.findChildViewById(rootView, id);
      if (videoCallFrame == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the cast requires the layout root to
      // be a RelativeLayout and throws ClassCastException otherwise.
      return new ContentVideocallBinding((RelativeLayout) rootView, attachBttLandscape,
          attachBttLandscapeContainer, backBtt, btnChat, btnExpand, btnMore, btnSend, callView,
          conferenceButtons, hangupBtt, hideCameraBtt, listMessages, mutePublisherBtt,
          pseudoCameraView, rlChatContainer, rlMessageContainer, txtMessage, videoBar, videoBarDoc,
          videoBarMN, videoCallFrame);
    }
    // Reached only through a break. For example, if btn_chat is absent while the three ids before
    // it are found, id holds R.id.btn_chat and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers are not forced to catch it; a layout lacking any listed
    // view fails here instead of later, at first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
