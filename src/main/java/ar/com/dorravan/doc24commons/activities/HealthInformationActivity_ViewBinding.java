/*
 * Binds HealthInformationActivity's patient header views and four PSPHRInfo entries, and sends
 * taps on each entry to its launch method through debounced listeners. Three controls, cancelIcon,
 * cancelText and backBtt, all lead to confirmCancel, so every way of leaving the screen shares one
 * confirmation path. Each clickable view is also kept in a view field, because unbind needs it to
 * remove the listener after the activity fields are nulled. The parent binding is set up first in
 * the constructor and torn down last in unbind.
 */
package ar.com.dorravan.doc24commons.activities;

import android.view.View;
import android.widget.ImageView;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSPHRInfo;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HealthInformationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HealthInformationActivity target;

  /**
   * view3476 through view2947 each hold one clickable view, and they are the only references
   * unbind uses to detach listeners.
   */
  private View view3476;

  private View view3488;

  private View view3703;

  private View view3249;

  private View view3014;

  private View view3016;

  private View view2947;

  public HealthInformationActivity_ViewBinding(HealthInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthInformationActivity_ViewBinding(HealthInformationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.pacientPic = Utils.findRequiredViewAsType(source, R.id.pacientPic, "field 'pacientPic'", ImageView.class);
    target.pacientName = Utils.findRequiredViewAsType(source, R.id.pacientName, "field 'pacientName'", PSTextView.class);
    target.pacientId = Utils.findRequiredViewAsType(source, R.id.pacientId, "field 'pacientId'", PSTextView.class);
    target.pacientAge = Utils.findRequiredViewAsType(source, R.id.pacientAge, "field 'pacientAge'", PSTextView.class);
    // findRequiredView followed by castView is used instead of findRequiredViewAsType when the
    // same view needs both a typed field and a listener.
    view = Utils.findRequiredView(source, R.id.params, "field 'params' and method 'launchParams'");
    target.params = Utils.castView(view, R.id.params, "field 'params'", PSPHRInfo.class);
    view3488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchParams();
      }
    });
    view = Utils.findRequiredView(source, R.id.pacientRecord, "field 'pacientRecord' and method 'launchPacientRecord'");
    target.pacientRecord = Utils.castView(view, R.id.pacientRecord, "field 'pacientRecord'", PSPHRInfo.class);
    view3476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchPacientRecord();
      }
    });
    // The exams field is filled from the studies id; the description string names the field, not
    // the id.
    view = Utils.findRequiredView(source, R.id.studies, "field 'exams' and method 'launchMedicalExams'");
    target.exams = Utils.castView(view, R.id.studies, "field 'exams'", PSPHRInfo.class);
    view3703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchMedicalExams();
      }
    });
    view = Utils.findRequiredView(source, R.id.healthJournal, "field 'healthJournal' and method 'launchHealthJournal'");
    target.healthJournal = Utils.castView(view, R.id.healthJournal, "field 'healthJournal'", PSPHRInfo.class);
    view3249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchHealthJournal();
      }
    });
    // nextIcon and nextText are bound as plain fields with no click handler here.
    target.nextIcon = Utils.findRequiredViewAsType(source, R.id.nextIcon, "field 'nextIcon'", PSBarIcon.class);
    view = Utils.findRequiredView(source, R.id.cancelIcon, "field 'cancelIcon' and method 'confirmCancel'");
    target.cancelIcon = Utils.castView(view, R.id.cancelIcon, "field 'cancelIcon'", PSBarIcon.class);
    view3014 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmCancel();
      }
    });
    target.nextText = Utils.findRequiredViewAsType(source, R.id.nextText, "field 'nextText'", PSTextView.class);
    view = Utils.findRequiredView(source, R.id.cancelText, "field 'cancelText' and method 'confirmCancel'");
    target.cancelText = Utils.castView(view, R.id.cancelText, "field 'cancelText'", PSTextView.class);
    view3016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmCancel();
      }
    });
    // backBtt has no field in the activity and is bound only so its tap can trigger confirmCancel.
    view = Utils.findRequiredView(source, R.id.backBtt, "method 'confirmCancel'");
    view2947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmCancel();
      }
    });
  }

  @Override
  public void unbind() {
    HealthInformationActivity target = this.target;
    // Guards against a second unbind: target is nulled on the first call, so a repeat throws
    // instead of failing on already-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pacientPic = null;
    target.pacientName = null;
    target.pacientId = null;
    target.pacientAge = null;
    target.params = null;
    target.pacientRecord = null;
    target.exams = null;
    target.healthJournal = null;
    target.nextIcon = null;
    target.cancelIcon = null;
    target.nextText = null;
    target.cancelText = null;

    // Each view field is non-null here, because the constructor throws before finishing if any
    // required view is missing.
    view3488.setOnClickListener(null);
    view3488 = null;
    view3476.setOnClickListener(null);
    view3476 = null;
    view3703.setOnClickListener(null);
    view3703 = null;
    view3249.setOnClickListener(null);
    view3249 = null;
    view3014.setOnClickListener(null);
    view3014 = null;
    view3016.setOnClickListener(null);
    view3016 = null;
    view2947.setOnClickListener(null);
    view2947 = null;

    // The parent is unbound last, after this class's own fields and listeners have been cleared.
    super.unbind();
  }
}
