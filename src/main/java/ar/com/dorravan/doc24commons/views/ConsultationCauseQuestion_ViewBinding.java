/*
 * Connects a ConsultationCauseQuestion to views under a source view: six fields are looked up by
 * id and type, and taps on problemView call toggleProblem through a listener that filters rapid
 * repeats. unbind nulls all six fields and removes that listener. A second call throws, because
 * the first call clears target.
 */
package ar.com.dorravan.doc24commons.views;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSQuestionIcon;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ConsultationCauseQuestion_ViewBinding implements Unbinder {
  private ConsultationCauseQuestion target;

  private View clickedProblemView;

  @UiThread
  public ConsultationCauseQuestion_ViewBinding(final ConsultationCauseQuestion target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the field when the id is absent or
    // the view has another type. This way a layout change fails at binding time rather than as a
    // later NullPointerException.
    target.questionListView = Utils.findRequiredViewAsType(source, R.id.questionsList, "field 'questionListView'", LinearLayout.class);
    target.commentEditText = Utils.findRequiredViewAsType(source, R.id.comment, "field 'commentEditText'", PSEditText.class);
    target.questionListTitle = Utils.findRequiredViewAsType(source, R.id.questionListTitle, "field 'questionListTitle'", PSTextView.class);
    View view = Utils.findRequiredView(source, R.id.problemView, "field 'problemView' and method 'toggleProblem'");
    // problemView is typed as plain View, so no cast step is needed, and the same view also
    // receives the click listener.
    target.problemView = view;
    clickedProblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toggleProblem(clickedView);
      }
    });
    target.causeTitle = Utils.findRequiredViewAsType(source, R.id.causeTitle, "field 'causeTitle'", PSTextView.class);
    target.arrowIcon = Utils.findRequiredViewAsType(source, R.id.arrowIcon, "field 'arrowIcon'", PSQuestionIcon.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultationCauseQuestion target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionListView = null;
    target.commentEditText = null;
    target.questionListTitle = null;
    target.problemView = null;
    target.causeTitle = null;
    target.arrowIcon = null;

    // The listener is removed through this separate reference because target.problemView has
    // already been nulled above.
    clickedProblemView.setOnClickListener(null);
    clickedProblemView = null;
  }
}
