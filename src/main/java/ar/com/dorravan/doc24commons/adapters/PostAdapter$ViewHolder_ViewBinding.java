/*
 * Wires the date, message and attachment views of a PostAdapter row holder from a row view, then
 * clears them on unbind. All three lookups are optional, so a layout that omits any of these ids
 * still binds and leaves that field null.
 */
package ar.com.dorravan.doc24commons.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PostAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PostAdapter.ViewHolder target;

  @UiThread
  public PostAdapter$ViewHolder_ViewBinding(PostAdapter.ViewHolder target, View source) {
    this.target = target;

    target.postDate = Utils.findOptionalViewAsType(source, R.id.post_date, "field 'postDate'", PSTextView.class);
    target.postMessage = Utils.findOptionalViewAsType(source, R.id.post_message, "field 'postMessage'", PSTextView.class);
    // The attachment field is filled from the cameraBtt id rather than an attachment-named one.
    target.attachment = Utils.findOptionalViewAsType(source, R.id.cameraBtt, "field 'attachment'", PSBarIcon.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes any repeated unbind throw rather than pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postDate = null;
    target.postMessage = null;
    target.attachment = null;
  }
}
