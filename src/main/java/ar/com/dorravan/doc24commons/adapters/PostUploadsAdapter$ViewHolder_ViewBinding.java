/*
 * Fills the icon, description and clickable area of a PostUploadsAdapter row holder from a row
 * view, and nulls them again on a single allowed unbind.
 */
package ar.com.dorravan.doc24commons.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PostUploadsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PostUploadsAdapter.ViewHolder target;

  @UiThread
  public PostUploadsAdapter$ViewHolder_ViewBinding(PostUploadsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Required lookups, so a row layout missing uploadType, uploadDesc or uploadView fails at bind
    // time.
    target.uploadType = Utils.findRequiredViewAsType(source, R.id.uploadType, "field 'uploadType'", ImageView.class);
    target.uploadDesc = Utils.findRequiredViewAsType(source, R.id.uploadDesc, "field 'uploadDesc'", PSTextView.class);
    // Found as a plain View with no type check, since the holder stores it only as the row's tap
    // target.
    target.view = Utils.findRequiredView(source, R.id.uploadView, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PostUploadsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uploadType = null;
    target.uploadDesc = null;
    target.view = null;
  }
}
