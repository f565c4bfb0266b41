/*
 * Binds the question text, answer text and arrow icon of a QuestionsAdapter row holder to views in
 * a row, and clears them on unbind, which may run only once.
 */
package ar.com.dorravan.doc24commons.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSQuestionIcon;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class QuestionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QuestionsAdapter.ViewHolder target;

  @UiThread
  public QuestionsAdapter$ViewHolder_ViewBinding(QuestionsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Required lookups, so a row layout lacking the question, answer or arrowIcon id fails here.
    target.questionTextView = Utils.findRequiredViewAsType(source, R.id.question, "field 'questionTextView'", TextView.class);
    target.answerTextView = Utils.findRequiredViewAsType(source, R.id.answer, "field 'answerTextView'", TextView.class);
    // The arrowIcon view becomes questionIcon, which the adapter both rotates and uses as a tap
    // target.
    target.questionIcon = Utils.findRequiredViewAsType(source, R.id.arrowIcon, "field 'questionIcon'", PSQuestionIcon.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionsAdapter.ViewHolder target = this.target;
    // Throws on a repeated unbind because target is nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionTextView = null;
    target.answerTextView = null;
    target.questionIcon = null;
  }
}
