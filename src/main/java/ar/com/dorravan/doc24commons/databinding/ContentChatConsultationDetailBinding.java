/*
 * Binds a chat-detail layout rooted at a RelativeLayout to typed fields for a message list, a
 * refresh container, an input field, send and cancel controls, a footer and an included toolbar.
 * inflate builds the tree from R.layout.content_chat_consultation_detail and calls bind. bind
 * looks up nine children by id, takes chatContent directly from the root, wraps the toolbar
 * include in BarChatBinding, and constructs the object only after all of that succeeds.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class ContentChatConsultationDetailBinding implements ViewBinding {
  /**
   * Once bound, this is the same object as chatContent, because bind passes the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PSBarIcon cancelIcon;

  @NonNull
  public final PSTextView cancelText;

  /**
   * Unlike the other fields, this comes from the root itself rather than from an id lookup.
   */
  @NonNull
  public final RelativeLayout chatContent;

  @NonNull
  public final LinearLayout footerChatEvent;

  @NonNull
  public final RecyclerView postList;

  @NonNull
  public final RelativeLayout rlMessageContainer;

  @NonNull
  public final PSBarIcon sendBtt;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * Holds a nested binding object for the included toolbar rather than a plain view.
   */
  @NonNull
  public final BarChatBinding toolbarInclude;

  @NonNull
  public final PSEditText txtMessage;

  /**
   * Private, so instances come only from bind after every required child and the toolbar binding
   * exist.
   */
  private ContentChatConsultationDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull PSBarIcon cancelIcon, @NonNull PSTextView cancelText,
      @NonNull RelativeLayout chatContent, @NonNull LinearLayout footerChatEvent,
      @NonNull RecyclerView postList, @NonNull RelativeLayout rlMessageContainer,
      @NonNull PSBarIcon sendBtt, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull BarChatBinding toolbarInclude, @NonNull PSEditText txtMessage) {
    this.rootView = rootView;
    this.cancelIcon = cancelIcon;
    this.cancelText = cancelText;
    this.chatContent = chatContent;
    this.footerChatEvent = footerChatEvent;
    this.postList = postList;
    this.rlMessageContainer = rlMessageContainer;
    this.sendBtt = sendBtt;
    this.swipeContainer = swipeContainer;
    this.toolbarInclude = toolbarInclude;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentChatConsultationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentChatConsultationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only feeds layout params. The manual addView attaches, and a null parent with
    // attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.content_chat_consultation_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentChatConsultationDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so the error path reports the first missing child. For
    // example, if sendBtt is absent the message names sendBtt, and swipeContainer onward is never
    // checked.
    missingId: {
      id = R.id.cancelIcon;
      PSBarIcon cancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (cancelIcon == null) {
        break missingId;
      }

      id = R.id.cancelText;
      PSTextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      // The root layout itself is the chat content container
      RelativeLayout chatContent = (RelativeLayout) rootView;

      // chatContent came from a cast rather than a lookup, so it can never take the missing-id
      // path. A root that is not a RelativeLayout fails with ClassCastException at that cast,
      // after cancelIcon and cancelText have been checked but before the footer is searched.
      id = R.id.footer_chat_event;
      LinearLayout footerChatEvent = ViewBindings.findChildViewById(rootView, id);
      if (footerChatEvent == null) {
        break missingId;
      }

      id = R.id.postList;
      RecyclerView postList = ViewBindings.findChildViewById(rootView, id);
      if (postList == null) {
        break missingId;
      }

      id = R.id.rl_message_container;
      RelativeLayout rlMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlMessageContainer == null) {
        break missingId;
      }

      id = R.id.sendBtt;
      PSBarIcon sendBtt = ViewBindings.findChildViewById(rootView, id);
      if (sendBtt == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      // The include's root is found as a plain View and then wrapped by BarChatBinding.bind before
      // txt_message is checked. Anything that call throws propagates out of this method instead of
      // reaching the missing-id path.
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      BarChatBinding binding_toolbarInclude = BarChatBinding.bind(toolbarInclude);

      id = R.id.txt_message;
      PSEditText txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as chatContent, so both fields refer to the same
      // view.
      return new ContentChatConsultationDetailBinding((RelativeLayout) rootView, cancelIcon,
          cancelText, chatContent, footerChatEvent, postList, rlMessageContainer, sendBtt,
          swipeContainer, binding_toolbarInclude, txtMessage);
    }
    // Turns the id held at the break into its resource name, for example one ending in id/sendBtt,
    // so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
