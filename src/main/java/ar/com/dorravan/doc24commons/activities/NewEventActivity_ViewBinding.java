/*
 * Attaches the views of a new-event screen to a NewEventActivity and wires their clicks, then
 * releases them again in unbind. The constructor looks up each required view by id under the
 * source view, casts it to its declared type and stores it in an activity field. It routes clicks
 * on the next icon and next text to insertStudy, and clicks on the cancel icon and cancel text to
 * confirmCancel. The four clickable views are also kept in this object so unbind can remove their
 * listeners, and unbind may run only once.
 */
package ar.com.dorravan.doc24commons.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSDatePicker;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewEventActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound; unbind sets it to null, which also marks the bindings as cleared.
   */
  private NewEventActivity target;

  /**
   * Held only so unbind can detach this view's click listener.
   */
  private View nextIconView;

  private View nextTextView;

  private View cancelIconView;

  private View cancelTextView;

  public NewEventActivity_ViewBinding(NewEventActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public NewEventActivity_ViewBinding(final NewEventActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.pacientPic = Utils.findRequiredViewAsType(source, R.id.pacientPic, "field 'pacientPic'", ImageView.class);
    target.pacientName = Utils.findRequiredViewAsType(source, R.id.pacientName, "field 'pacientName'", PSTextView.class);
    target.pacientId = Utils.findRequiredViewAsType(source, R.id.pacientId, "field 'pacientId'", PSTextView.class);
    target.pacientAge = Utils.findRequiredViewAsType(source, R.id.pacientAge, "field 'pacientAge'", PSTextView.class);
    // findRequiredView throws if the id is absent from the layout, and castView throws if the view
    // has the wrong type; each description string names the failing binding in that error.
    view = Utils.findRequiredView(source, R.id.nextIcon, "field 'nextIcon' and method 'insertStudy'");
    target.nextIcon = Utils.castView(view, R.id.nextIcon, "field 'nextIcon'", PSBarIcon.class);
    nextIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Icon and text both call insertStudy, so either one acts as the same next control.
        target.insertStudy();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextText, "field 'nextText' and method 'insertStudy'");
    target.nextText = Utils.castView(view, R.id.nextText, "field 'nextText'", PSTextView.class);
    nextTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.insertStudy();
      }
    });
    target.spinner = Utils.findRequiredViewAsType(source, R.id.typeSpinner, "field 'spinner'", Spinner.class);
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'datePicker'", PSDatePicker.class);
    target.eventDetail = Utils.findRequiredViewAsType(source, R.id.eventDetail, "field 'eventDetail'", PSEditText.class);
    // Cancel views get only a click listener; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.cancelIcon, "method 'confirmCancel'");
    cancelIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelText, "method 'confirmCancel'");
    cancelTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmCancel();
      }
    });
  }

  @Override
  public void unbind() {
    NewEventActivity target = this.target;
    // A second unbind throws here instead of failing later on the already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pacientPic = null;
    target.pacientName = null;
    target.pacientId = null;
    target.pacientAge = null;
    target.nextIcon = null;
    target.nextText = null;
    target.spinner = null;
    target.datePicker = null;
    target.eventDetail = null;

    // Clearing the listeners drops the anonymous handlers, which hold a reference to the activity.
    nextIconView.setOnClickListener(null);
    nextIconView = null;
    nextTextView.setOnClickListener(null);
    nextTextView = null;
    cancelIconView.setOnClickListener(null);
    cancelIconView = null;
    cancelTextView.setOnClickListener(null);
    cancelTextView = null;

    super.unbind();
  }
}
