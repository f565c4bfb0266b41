/*
 * Gives typed references to the views of the activity_settings_emergency layout. The inflate
 * methods inflate that layout and pass its root to bind, which can also be called on a root that
 * was already inflated. bind looks up each required child by ID in a fixed order and wraps the two
 * included layouts in their own binding objects. It then either returns an instance holding every
 * reference or throws, naming the first ID it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class ActivitySettingsEmergencyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PSTextView btnPickContact;

  @NonNull
  public final RecyclerView contactList;

  @NonNull
  public final LinearLayout contactsLayout;

  /**
   * Holds the binding of the included footer layout rather than its raw view, so the footer's
   * children are reached through this nested object.
   */
  @NonNull
  public final ContentFooterNextBinding contentFooterNext;

  @NonNull
  public final PSTextView element1;

  @NonNull
  public final PSTextView element2;

  @NonNull
  public final LinearLayout notifyEmergencyLayout;

  @NonNull
  public final BarSimpleBinding toolbarInclude;

  private ActivitySettingsEmergencyBinding(@NonNull RelativeLayout rootView,
      @NonNull PSTextView btnPickContact, @NonNull RecyclerView contactList,
      @NonNull LinearLayout contactsLayout, @NonNull ContentFooterNextBinding contentFooterNext,
      @NonNull PSTextView element1, @NonNull PSTextView element2,
      @NonNull LinearLayout notifyEmergencyLayout, @NonNull BarSimpleBinding toolbarInclude) {
    this.rootView = rootView;
    this.btnPickContact = btnPickContact;
    this.contactList = contactList;
    this.contactsLayout = contactsLayout;
    this.contentFooterNext = contentFooterNext;
    this.element1 = element1;
    this.element2 = element2;
    this.notifyEmergencyLayout = notifyEmergencyLayout;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsEmergencyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsEmergencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build matching layout params, and attachment is
    // always false here. Attaching happens below with addView, so bind always receives the
    // layout's own root and not the parent.
    View root = inflater.inflate(R.layout.activity_settings_emergency, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null; a null parent makes this call throw
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsEmergencyBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block while id still holds the ID just searched,
    // so the code after the block names exactly that view. For example, if btn_pick_contact is
    // found but contactList is not, the message names contactList and the later lookups never run.
    missingId: {
      id = R.id.btn_pick_contact;
      PSTextView btnPickContact = ViewBindings.findChildViewById(rootView, id);
      if (btnPickContact == null) {
        break missingId;
      }

      id = R.id.contactList;
      RecyclerView contactList = ViewBindings.findChildViewById(rootView, id);
      if (contactList == null) {
        break missingId;
      }

      id = R.id.contactsLayout;
      LinearLayout contactsLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactsLayout == null) {
        break missingId;
      }

      id = R.id.content_footer_next;
      View contentFooterNext = ViewBindings.findChildViewById(rootView, id);
      if (contentFooterNext == null) {
        break missingId;
      }
      // Only the root of the included layout is found here; ContentFooterNextBinding.bind resolves
      // its children.
      ContentFooterNextBinding binding_contentFooterNext = ContentFooterNextBinding.bind(contentFooterNext);

      id = R.id.element1;
      PSTextView element1 = ViewBindings.findChildViewById(rootView, id);
      if (element1 == null) {
        break missingId;
      }

      id = R.id.element2;
      PSTextView element2 = ViewBindings.findChildViewById(rootView, id);
      if (element2 == null) {
        break missingId;
      }

      id = R.id.notify_emergency_layout;
      LinearLayout notifyEmergencyLayout = ViewBindings.findChildViewById(rootView, id);
      if (notifyEmergencyLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      BarSimpleBinding binding_toolbarInclude = BarSimpleBinding.bind(toolbarInclude);

      // The cast means a root that is not a RelativeLayout throws ClassCastException even when
      // every child is present.
      return new ActivitySettingsEmergencyBinding((RelativeLayout) rootView, btnPickContact,
          contactList, contactsLayout, binding_contentFooterNext, element1, element2,
          notifyEmergencyLayout, binding_toolbarInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
