/*
 * Connects a UserPersonalInfo's view fields to the views of a layout, in ButterKnife's Unbinder
 * form. The constructor looks up each id in the source view and assigns the typed view to the
 * matching field of the target. unbind nulls those fields again. The target may use its fields
 * only after the constructor has run, and unbind may be called only once.
 */
package ar.com.dorravan.doc24commons.views;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSDatePicker;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSElementGender;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserPersonalInfo_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private UserPersonalInfo target;

  @UiThread
  public UserPersonalInfo_ViewBinding(final UserPersonalInfo target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or its view is not of the
    // given class. The quoted field name only serves that exception's message.
    target.userGender = Utils.findRequiredViewAsType(source, R.id.userGender, "field 'userGender'", PSElementGender.class);
    target.userBirthday = Utils.findRequiredViewAsType(source, R.id.userBirthday, "field 'userBirthday'", PSDatePicker.class);
    target.userIdentification = Utils.findRequiredViewAsType(source, R.id.userIdentification, "field 'userIdentification'", Spinner.class);
    target.userIdentificationNumber = Utils.findRequiredViewAsType(source, R.id.userIdentificationNumber, "field 'userIdentificationNumber'", PSEditText.class);
    target.userCountry = Utils.findRequiredViewAsType(source, R.id.userCountry, "field 'userCountry'", Spinner.class);
    target.userLanguage = Utils.findRequiredViewAsType(source, R.id.userLanguage, "field 'userLanguage'", Spinner.class);
    target.userPhoneNumber = Utils.findRequiredViewAsType(source, R.id.userPhoneNumber, "field 'userPhoneNumber'", EditText.class);
    target.tvUserPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvUserPhoneNumber, "field 'tvUserPhoneNumber'", PSTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPersonalInfo target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the target holding none of the layout's views.
    target.userGender = null;
    target.userBirthday = null;
    target.userIdentification = null;
    target.userIdentificationNumber = null;
    target.userCountry = null;
    target.userLanguage = null;
    target.userPhoneNumber = null;
    target.tvUserPhoneNumber = null;
  }
}
