/*
 * Connects PostAttachmentActivity's three view fields to views found in the layout, and clears
 * them again. The constructor looks each one up by id and fails if a view is missing or has the
 * wrong type. unbind nulls the fields, then calls the superclass.
 */
package ar.com.dorravan.doc24commons.activities;

import android.view.View;
import android.widget.ProgressBar;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.internal.Utils;

import com.polites.android.gestureimageview.GestureImageView;

public class PostAttachmentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PostAttachmentActivity target;

  /**
   * With no explicit source view, the lookups search the window's decor view.
   */
  public PostAttachmentActivity_ViewBinding(PostAttachmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PostAttachmentActivity_ViewBinding(PostAttachmentActivity target, View source) {
    super(target, source);

    this.target = target;

    target.picView = Utils.findRequiredViewAsType(source, R.id.picPreview, "field 'picView'", GestureImageView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.previewTitle, "field 'detail'", PSTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PostAttachmentActivity target = this.target;
    // A second unbind call throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picView = null;
    target.detail = null;
    target.progressBar = null;

    super.unbind();
  }
}
