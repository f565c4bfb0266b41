/*
 * Binds FaqActivity's questionsList to its RecyclerView on top of the base activity bindings. On
 * unbind it clears that field before the parent unbinds, and unbinding twice throws
 * IllegalStateException.
 */
package ar.com.dorravan.doc24commons.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ar.com.dorravan.doc24commons.R;

import butterknife.internal.Utils;

public class FaqActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FaqActivity target;

  public FaqActivity_ViewBinding(FaqActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FaqActivity_ViewBinding(FaqActivity target, View source) {
    super(target, source);

    this.target = target;

    // The field name and view id differ: questionsList is filled from R.id.questionsListView.
    target.questionsList = Utils.findRequiredViewAsType(source, R.id.questionsListView, "field 'questionsList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FaqActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionsList = null;

    super.unbind();
  }
}
