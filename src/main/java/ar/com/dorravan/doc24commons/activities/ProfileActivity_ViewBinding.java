/*
 * Connects ProfileActivity's view fields and click handlers to views in its layout, and undoes
 * this on unbind. The constructor looks up each required view by id and assigns it to the matching
 * field. For clickable views it also installs a debouncing listener that forwards to the matching
 * activity method. It keeps each clicked view so that unbind can remove the listeners after
 * nulling the fields. Finally unbind hands off to the superclass.
 */
package ar.com.dorravan.doc24commons.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSButton;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ProfileActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ProfileActivity target;

  /**
   * References kept only so that unbind can clear the listeners; editClickView has no matching
   * activity field.
   */
  private View emergencyContactsClickView;
  private View changePassClickView;
  private View changeEmailClickView;
  private View deleteAccountClickView;
  private View editClickView;

  /**
   * With no explicit source view, the lookups search the window's decor view.
   */
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each clickable lookup: findRequiredView fetches the view, castView checks its
    // type for the field, and the same instance receives the listener.
    View view;
    target.userBirthday = Utils.findRequiredViewAsType(source, R.id.userBirthday, "field 'userBirthday'", PSTextView.class);
    target.userCountry = Utils.findRequiredViewAsType(source, R.id.userCountry, "field 'userCountry'", PSTextView.class);
    target.userEmail = Utils.findRequiredViewAsType(source, R.id.userEmail, "field 'userEmail'", PSTextView.class);
    target.userLastname = Utils.findRequiredViewAsType(source, R.id.userLastname, "field 'userLastname'", PSTextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", PSTextView.class);
    target.userDoc = Utils.findRequiredViewAsType(source, R.id.userDoc, "field 'userDoc'", PSTextView.class);
    target.userLanguage = Utils.findRequiredViewAsType(source, R.id.userLanguage, "field 'userLanguage'", PSTextView.class);
    target.userPic = Utils.findRequiredViewAsType(source, R.id.userPic, "field 'userPic'", ImageView.class);
    target.emergencyLayout = Utils.findRequiredViewAsType(source, R.id.emergency_layout, "field 'emergencyLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btt_config_emergency_contacts, "field 'bttConfigEmergencyContacts' and method 'openEmergencyButtonConfig'");
    target.bttConfigEmergencyContacts = Utils.castView(view, R.id.btt_config_emergency_contacts, "field 'bttConfigEmergencyContacts'", PSButton.class);
    emergencyContactsClickView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openEmergencyButtonConfig();
      }
    });
    view = Utils.findRequiredView(source, R.id.changePassBtt, "field 'changePassBtt' and method 'openChangePass'");
    target.changePassBtt = Utils.castView(view, R.id.changePassBtt, "field 'changePassBtt'", PSButton.class);
    changePassClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openChangePass();
      }
    });
    view = Utils.findRequiredView(source, R.id.changeEmailBtt, "field 'changeEmailBtt' and method 'openChangeEmail'");
    target.changeEmailBtt = Utils.castView(view, R.id.changeEmailBtt, "field 'changeEmailBtt'", PSButton.class);
    changeEmailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openChangeEmail();
      }
    });
    target.accountDataLayout = Utils.findRequiredViewAsType(source, R.id.layoutAccountData, "field 'accountDataLayout'", RelativeLayout.class);
    // The separators are bound as plain View, so no cast is needed.
    target.viewSeparator = Utils.findRequiredView(source, R.id.viewSeparator, "field 'viewSeparator'");
    target.viewSeparator2 = Utils.findRequiredView(source, R.id.viewSeparator2, "field 'viewSeparator2'");
    view = Utils.findRequiredView(source, R.id.deleteAccountBtt, "field 'deleteAccountBtt' and method 'deleteAccount'");
    target.deleteAccountBtt = Utils.castView(view, R.id.deleteAccountBtt, "field 'deleteAccountBtt'", PSButton.class);
    deleteAccountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteAccount();
      }
    });
    // editBtt has only a click method, and the clicked view p0 is passed through to openEdit.
    view = Utils.findRequiredView(source, R.id.editBtt, "method 'openEdit'");
    editClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openEdit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // A second unbind call throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to views after unbinding.
    target.userBirthday = null;
    target.userCountry = null;
    target.userEmail = null;
    target.userLastname = null;
    target.userName = null;
    target.userDoc = null;
    target.userLanguage = null;
    target.userPic = null;
    target.emergencyLayout = null;
    target.bttConfigEmergencyContacts = null;
    target.changePassBtt = null;
    target.changeEmailBtt = null;
    target.accountDataLayout = null;
    target.viewSeparator = null;
    target.viewSeparator2 = null;
    target.deleteAccountBtt = null;

    // Clearing each listener breaks the view-to-target reference held by the anonymous listeners;
    // super.unbind runs last.
    emergencyContactsClickView.setOnClickListener(null);
    emergencyContactsClickView = null;
    changePassClickView.setOnClickListener(null);
    changePassClickView = null;
    changeEmailClickView.setOnClickListener(null);
    changeEmailClickView = null;
    deleteAccountClickView.setOnClickListener(null);
    deleteAccountClickView = null;
    editClickView.setOnClickListener(null);
    editClickView = null;

    super.unbind();
  }
}
