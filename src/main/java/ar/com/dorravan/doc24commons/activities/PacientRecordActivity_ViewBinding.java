/*
 * Connects PacientRecordActivity to the views in its layout and routes their clicks. nextIcon and
 * nextText call saveData, while cancelIcon, cancelText and backBtt call confirmCancel, each
 * through a debouncing listener. A view that fills a field and also handles clicks is found once
 * with findRequiredView and then type-checked with castView. Views that only fill a field use
 * findRequiredViewAsType. Each clickable view is kept in a field so unbind can detach its listener
 * after clearing the activity's fields.
 */
package ar.com.dorravan.doc24commons.activities;

import android.view.View;
import android.widget.ImageView;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSQuestionBinaryDescripted;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PacientRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PacientRecordActivity target;

  private View nextIconView;

  private View nextTextView;

  private View cancelIconView;

  private View cancelTextView;

  /**
   * backBtt has no field on the activity, so this reference is the only way unbind can reach it.
   */
  private View backBttView;

  public PacientRecordActivity_ViewBinding(PacientRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PacientRecordActivity_ViewBinding(final PacientRecordActivity target, View source) {
    // The base binding is built first, so its views are bound before these.
    super(target, source);

    this.target = target;

    View view;
    // The description names both the field and the method, and it appears in the error raised when
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.nextIcon, "field 'nextIcon' and method 'saveData'");
    // Checks that the view found is a PSBarIcon; a wrong type raises an error naming the field.
    target.nextIcon = Utils.castView(view, R.id.nextIcon, "field 'nextIcon'", PSBarIcon.class);
    nextIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveData();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextText, "field 'nextText' and method 'saveData'");
    target.nextText = Utils.castView(view, R.id.nextText, "field 'nextText'", PSTextView.class);
    nextTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveData();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelIcon, "field 'cancelIcon' and method 'confirmCancel'");
    target.cancelIcon = Utils.castView(view, R.id.cancelIcon, "field 'cancelIcon'", PSBarIcon.class);
    cancelIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelText, "field 'cancelText' and method 'confirmCancel'");
    target.cancelText = Utils.castView(view, R.id.cancelText, "field 'cancelText'", PSTextView.class);
    cancelTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmCancel();
      }
    });
    target.pacientPic = Utils.findRequiredViewAsType(source, R.id.pacientPic, "field 'pacientPic'", ImageView.class);
    target.pacientName = Utils.findRequiredViewAsType(source, R.id.pacientName, "field 'pacientName'", PSTextView.class);
    target.pacientId = Utils.findRequiredViewAsType(source, R.id.pacientId, "field 'pacientId'", PSTextView.class);
    target.pacientAge = Utils.findRequiredViewAsType(source, R.id.pacientAge, "field 'pacientAge'", PSTextView.class);
    target.alergies = Utils.findRequiredViewAsType(source, R.id.alergies, "field 'alergies'", PSQuestionBinaryDescripted.class);
    target.medication = Utils.findRequiredViewAsType(source, R.id.medication, "field 'medication'", PSQuestionBinaryDescripted.class);
    target.cronicDisease = Utils.findRequiredViewAsType(source, R.id.cronic_disease, "field 'cronicDisease'", PSQuestionBinaryDescripted.class);
    // Bound for clicks only; it leads to the same confirmation as the cancel icon and text.
    view = Utils.findRequiredView(source, R.id.backBtt, "method 'confirmCancel'");
    backBttView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmCancel();
      }
    });
  }

  @Override
  public void unbind() {
    PacientRecordActivity target = this.target;
    // Clearing target first makes unbind one-shot; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextIcon = null;
    target.nextText = null;
    target.cancelIcon = null;
    target.cancelText = null;
    target.pacientPic = null;
    target.pacientName = null;
    target.pacientId = null;
    target.pacientAge = null;
    target.alergies = null;
    target.medication = null;
    target.cronicDisease = null;

    // Each listener captures the activity, so removing all five lets the views stop referencing
    // it.
    nextIconView.setOnClickListener(null);
    nextIconView = null;
    nextTextView.setOnClickListener(null);
    nextTextView = null;
    cancelIconView.setOnClickListener(null);
    cancelIconView = null;
    cancelTextView.setOnClickListener(null);
    cancelTextView = null;
    backBttView.setOnClickListener(null);
    backBttView = null;

    // The base binding is released last, after this class has released its own views.
    super.unbind();
  }
}
