/*
 * Connects an AddPersonFragment to the views of its inflated layout. The constructor looks up each
 * required view under the given source view and stores it in a fragment field. It also wires the
 * next and finish buttons to the fragment's checkData and addPerson methods. unbind reverses all
 * of this once, clearing the fields and the listeners. The constructor must run on the UI thread
 * before the fragment reads those fields.
 */
package ar.com.dorravan.doc24commons.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.UiThread;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSDatePicker;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddPersonFragment_ViewBinding implements Unbinder {
  private AddPersonFragment target;

  /**
   * The button views are kept only so that unbind can detach their click listeners.
   */
  private View nextButtonView;

  private View finishView;

  @UiThread
  public AddPersonFragment_ViewBinding(final AddPersonFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.firstStep = Utils.findRequiredViewAsType(source, R.id.firstStep, "field 'firstStep'", RelativeLayout.class);
    target.idNumber = Utils.findRequiredViewAsType(source, R.id.idNumber, "field 'idNumber'", PSEditText.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", Spinner.class);
    target.userBirthday = Utils.findRequiredViewAsType(source, R.id.userBirthday, "field 'userBirthday'", PSDatePicker.class);
    target.secondStep = Utils.findRequiredViewAsType(source, R.id.secondStep, "field 'secondStep'", RelativeLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", PSTextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", PSTextView.class);
    // The fragment field idPatient is filled from the layout id named id, not from an id matching
    // its own name.
    target.idPatient = Utils.findRequiredViewAsType(source, R.id.id, "field 'idPatient'", PSTextView.class);
    target.country2 = Utils.findRequiredViewAsType(source, R.id.country2, "field 'country2'", PSTextView.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", PSTextView.class);
    view = Utils.findRequiredView(source, R.id.nextButton, "method 'checkData'");
    nextButtonView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap does not run
    // checkData twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.checkData();
      }
    });
    view = Utils.findRequiredView(source, R.id.finish, "method 'addPerson'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addPerson();
      }
    });
  }

  @Override
  public void unbind() {
    AddPersonFragment target = this.target;
    // Because the first call sets target to null, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstStep = null;
    target.idNumber = null;
    target.country = null;
    target.userBirthday = null;
    target.secondStep = null;
    target.name = null;
    target.age = null;
    target.idPatient = null;
    target.country2 = null;
    target.gender = null;

    // Listeners are removed before the references are dropped, so the buttons stop calling into
    // the fragment.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
