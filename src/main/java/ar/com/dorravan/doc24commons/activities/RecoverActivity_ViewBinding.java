/*
 * Binds RecoverActivity's views with ButterKnife. The constructor looks up the user text field and
 * the recover button in the source view and sends debounced button clicks to recover(View). unbind
 * clears those fields, removes the listener and then lets the superclass clear its own bindings.
 */
package ar.com.dorravan.doc24commons.activities;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RecoverActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RecoverActivity target;

  private View viewRecoverBtt;

  @UiThread
  public RecoverActivity_ViewBinding(RecoverActivity target) {
    // The one-argument form binds against the window's decor view, so the content view has to be
    // set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecoverActivity_ViewBinding(final RecoverActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.userEditText = Utils.findRequiredViewAsType(source, R.id.userEditText, "field 'userEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.recoverBtt, "field 'recoverBtt' and method 'recover'");
    target.recoverBtt = Utils.castView(view, R.id.recoverBtt, "field 'recoverBtt'", PSButton.class);
    viewRecoverBtt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recover(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecoverActivity target = this.target;
    // Unbinding twice is an error instead of a no-op, because target is set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userEditText = null;
    target.recoverBtt = null;

    // The button is kept in viewRecoverBtt so its listener can still be removed after the target's
    // field has been nulled.
    viewRecoverBtt.setOnClickListener(null);
    viewRecoverBtt = null;

    super.unbind();
  }
}
