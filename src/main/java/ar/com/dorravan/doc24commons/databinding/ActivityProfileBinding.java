/*
 * Exposes the views of the activity_profile layout as final fields, with the included toolbar
 * exposed as a nested BarSimpleBinding. Both inflate overloads funnel into bind. bind looks up
 * every id in field order, converts the toolbar include into its own binding, and passes
 * everything to the private constructor. If any single view is absent, bind throws instead of
 * returning, so a caller either gets every button, checkbox, label and separator or an exception.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSButton;
import ar.com.dorravan.doc24commons.elements.PSTextView;

/**
 * Instances come only from bind, because the constructor is private and bind is its only caller.
 */
public final class ActivityProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows ViewBinding's View return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PSButton bttConfigEmergencyContacts;

  /**
   * A plain CheckBox rather than one of the PSButton or PSTextView types used for most fields;
   * bind finds it with the same required lookup.
   */
  @NonNull
  public final CheckBox callCheckbox;

  @NonNull
  public final PSButton changeEmailBtt;

  @NonNull
  public final PSButton changePassBtt;

  @NonNull
  public final PSButton deleteAccountBtt;

  @NonNull
  public final PSButton editBtt;

  @NonNull
  public final LinearLayout emergencyLayout;

  @NonNull
  public final CheckBox generalCheckbox;

  @NonNull
  public final RelativeLayout layoutAccountData;

  @NonNull
  public final RelativeLayout layoutNotifications;

  /**
   * A nested BarSimpleBinding, so the included toolbar's children are reached through it rather
   * than through fields of this class.
   */
  @NonNull
  public final BarSimpleBinding toolbarInclude;

  @NonNull
  public final PSTextView tvAccountData;

  @NonNull
  public final PSTextView tvConsultationNotification;

  @NonNull
  public final PSTextView tvGeneralNotification;

  @NonNull
  public final PSTextView tvNotifications;

  @NonNull
  public final PSTextView tvPersonalData;

  @NonNull
  public final PSTextView userBirthday;

  @NonNull
  public final PSTextView userCountry;

  @NonNull
  public final PSTextView userDoc;

  @NonNull
  public final PSTextView userEmail;

  @NonNull
  public final PSTextView userLanguage;

  @NonNull
  public final PSTextView userLastname;

  @NonNull
  public final PSTextView userName;

  @NonNull
  public final ImageView userPic;

  /**
   * Typed only as View, but still required: removing either separator from the layout makes bind
   * throw.
   */
  @NonNull
  public final View viewSeparator;

  @NonNull
  public final View viewSeparator2;

  private ActivityProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull PSButton bttConfigEmergencyContacts, @NonNull CheckBox callCheckbox,
      @NonNull PSButton changeEmailBtt, @NonNull PSButton changePassBtt,
      @NonNull PSButton deleteAccountBtt, @NonNull PSButton editBtt,
      @NonNull LinearLayout emergencyLayout, @NonNull CheckBox generalCheckbox,
      @NonNull RelativeLayout layoutAccountData, @NonNull RelativeLayout layoutNotifications,
      @NonNull BarSimpleBinding toolbarInclude, @NonNull PSTextView tvAccountData,
      @NonNull PSTextView tvConsultationNotification, @NonNull PSTextView tvGeneralNotification,
      @NonNull PSTextView tvNotifications, @NonNull PSTextView tvPersonalData,
      @NonNull PSTextView userBirthday, @NonNull PSTextView userCountry,
      @NonNull PSTextView userDoc, @NonNull PSTextView userEmail,
      @NonNull PSTextView userLanguage, @NonNull PSTextView userLastname,
      @NonNull PSTextView userName, @NonNull ImageView userPic, @NonNull View viewSeparator,
      @NonNull View viewSeparator2) {
    this.rootView = rootView;
    this.bttConfigEmergencyContacts = bttConfigEmergencyContacts;
    this.callCheckbox = callCheckbox;
    this.changeEmailBtt = changeEmailBtt;
    this.changePassBtt = changePassBtt;
    this.deleteAccountBtt = deleteAccountBtt;
    this.editBtt = editBtt;
    this.emergencyLayout = emergencyLayout;
    this.generalCheckbox = generalCheckbox;
    this.layoutAccountData = layoutAccountData;
    this.layoutNotifications = layoutNotifications;
    this.toolbarInclude = toolbarInclude;
    this.tvAccountData = tvAccountData;
    this.tvConsultationNotification = tvConsultationNotification;
    this.tvGeneralNotification = tvGeneralNotification;
    this.tvNotifications = tvNotifications;
    this.tvPersonalData = tvPersonalData;
    this.userBirthday = userBirthday;
    this.userCountry = userCountry;
    this.userDoc = userDoc;
    this.userEmail = userEmail;
    this.userLanguage = userLanguage;
    this.userLastname = userLastname;
    this.userName = userName;
    this.userPic = userPic;
    this.viewSeparator = viewSeparator;
    this.viewSeparator2 = viewSeparator2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching; the root then has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done by addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // Lookups follow field order, so a layout missing both editBtt and userPic reports editBtt,
    // the earlier one.
    missingId: {
      id = R.id.btt_config_emergency_contacts;
      // findChildViewById is generic, so the declared local type decides the cast. A view with
      // this id but of another class fails with ClassCastException here rather than returning
      // null.
      PSButton bttConfigEmergencyContacts = ViewBindings.findChildViewById(rootView, id);
      if (bttConfigEmergencyContacts == null) {
        break missingId;
      }

      id = R.id.callCheckbox;
      CheckBox callCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (callCheckbox == null) {
        break missingId;
      }

      id = R.id.changeEmailBtt;
      PSButton changeEmailBtt = ViewBindings.findChildViewById(rootView, id);
      if (changeEmailBtt == null) {
        break missingId;
      }

      id = R.id.changePassBtt;
      PSButton changePassBtt = ViewBindings.findChildViewById(rootView, id);
      if (changePassBtt == null) {
        break missingId;
      }

      id = R.id.deleteAccountBtt;
      PSButton deleteAccountBtt = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountBtt == null) {
        break missingId;
      }

      id = R.id.editBtt;
      PSButton editBtt = ViewBindings.findChildViewById(rootView, id);
      if (editBtt == null) {
        break missingId;
      }

      id = R.id.emergency_layout;
      LinearLayout emergencyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emergencyLayout == null) {
        break missingId;
      }

      id = R.id.generalCheckbox;
      CheckBox generalCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (generalCheckbox == null) {
        break missingId;
      }

      id = R.id.layoutAccountData;
      RelativeLayout layoutAccountData = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccountData == null) {
        break missingId;
      }

      id = R.id.layoutNotifications;
      RelativeLayout layoutNotifications = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotifications == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // The include's root view is turned into a BarSimpleBinding right away, before the remaining
      // text views are looked up.
      BarSimpleBinding binding_toolbarInclude = BarSimpleBinding.bind(toolbarInclude);

      id = R.id.tvAccountData;
      PSTextView tvAccountData = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountData == null) {
        break missingId;
      }

      id = R.id.tvConsultationNotification;
      PSTextView tvConsultationNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvConsultationNotification == null) {
        break missingId;
      }

      id = R.id.tvGeneralNotification;
      PSTextView tvGeneralNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneralNotification == null) {
        break missingId;
      }

      id = R.id.tvNotifications;
      PSTextView tvNotifications = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifications == null) {
        break missingId;
      }

      id = R.id.tvPersonalData;
      PSTextView tvPersonalData = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalData == null) {
        break missingId;
      }

      id = R.id.userBirthday;
      PSTextView userBirthday = ViewBindings.findChildViewById(rootView, id);
      if (userBirthday == null) {
        break missingId;
      }

      id = R.id.userCountry;
      PSTextView userCountry = ViewBindings.findChildViewById(rootView, id);
      if (userCountry == null) {
        break missingId;
      }

      id = R.id.userDoc;
      PSTextView userDoc = ViewBindings.findChildViewById(rootView, id);
      if (userDoc == null) {
        break missingId;
      }

      id = R.id.userEmail;
      PSTextView userEmail = ViewBindings.findChildViewById(rootView, id);
      if (userEmail == null) {
        break missingId;
      }

      id = R.id.userLanguage;
      PSTextView userLanguage = ViewBindings.findChildViewById(rootView, id);
      if (userLanguage == null) {
        break missingId;
      }

      id = R.id.userLastname;
      PSTextView userLastname = ViewBindings.findChildViewById(rootView, id);
      if (userLastname == null) {
        break missingId;
      }

      id = R.id.userName;
      PSTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userPic;
      ImageView userPic = ViewBindings.findChildViewById(rootView, id);
      if (userPic == null) {
        break missingId;
      }

      id = R.id.viewSeparator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      id = R.id.viewSeparator2;
      // This is the last check; reaching the constructor means every id resolved.
      View viewSeparator2 = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator2 == null) {
        break missingId;
      }

      // Many arguments share the PSTextView type, so their order must match the constructor's
      // parameters exactly; swapping two would still compile yet wire the wrong label to a field.
      // The cast also requires a RelativeLayout root.
      return new ActivityProfileBinding((RelativeLayout) rootView, bttConfigEmergencyContacts,
          callCheckbox, changeEmailBtt, changePassBtt, deleteAccountBtt, editBtt, emergencyLayout,
          generalCheckbox, layoutAccountData, layoutNotifications, binding_toolbarInclude,
          tvAccountData, tvConsultationNotification, tvGeneralNotification, tvNotifications,
          tvPersonalData, userBirthday, userCountry, userDoc, userEmail, userLanguage, userLastname,
          userName, userPic, viewSeparator, viewSeparator2);
    }
    // Reached only via break; getResourceName turns the failing id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
