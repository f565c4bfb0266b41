/*
 * Binds the activity_chat_consultation layout to typed fields. inflate builds the view tree and
 * hands it to bind. bind looks up each required child by id and builds the immutable holder, or
 * throws naming the first id it could not find. getRoot returns the RelativeLayout root, and
 * toolbarInclude wraps the included bar in its own BarSimpleBinding instead of exposing a bare
 * View.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSIconifyTextButton;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class ActivityChatConsultationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PSTextView appointmentTitle;

  @NonNull
  public final PSIconifyTextButton chatBtt;

  @NonNull
  public final RecyclerView chatList;

  @NonNull
  public final PSTextView noChats;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * Holds the nested binding for the included bar, so the bar's children are reached through this
   * object rather than through fields of this class.
   */
  @NonNull
  public final BarSimpleBinding toolbarInclude;

  private ActivityChatConsultationBinding(@NonNull RelativeLayout rootView,
      @NonNull PSTextView appointmentTitle, @NonNull PSIconifyTextButton chatBtt,
      @NonNull RecyclerView chatList, @NonNull PSTextView noChats,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull BarSimpleBinding toolbarInclude) {
    this.rootView = rootView;
    this.appointmentTitle = appointmentTitle;
    this.chatBtt = chatBtt;
    this.chatList = chatList;
    this.noChats = noChats;
    this.swipeContainer = swipeContainer;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatConsultationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatConsultationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater only uses parent to derive layout params,
    // and attaching happens separately below. parent must be non-null whenever attachToParent is
    // true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_chat_consultation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatConsultationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id before searching, so breaking out of this block leaves id naming
    // the first view not found. For example, if chatList is absent, appointmentTitle and chatBtt
    // still bind and the error names chatList.
    missingId: {
      id = R.id.appointmentTitle;
      PSTextView appointmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (appointmentTitle == null) {
        break missingId;
      }

      id = R.id.chatBtt;
      PSIconifyTextButton chatBtt = ViewBindings.findChildViewById(rootView, id);
      if (chatBtt == null) {
        break missingId;
      }

      id = R.id.chatList;
      RecyclerView chatList = ViewBindings.findChildViewById(rootView, id);
      if (chatList == null) {
        break missingId;
      }

      id = R.id.noChats;
      PSTextView noChats = ViewBindings.findChildViewById(rootView, id);
      if (noChats == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      BarSimpleBinding binding_toolbarInclude = BarSimpleBinding.bind(toolbarInclude);

      // The cast throws ClassCastException if the given root is not a RelativeLayout.
      return new ActivityChatConsultationBinding((RelativeLayout) rootView, appointmentTitle,
          chatBtt, chatList, noChats, swipeContainer, binding_toolbarInclude);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
