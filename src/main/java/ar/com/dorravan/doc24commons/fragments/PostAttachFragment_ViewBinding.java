/*
 * Binds a PostAttachFragment's view fields to views in an inflated layout and sends clicks on five
 * buttons to its camera, gallery, attach, cancel and documents methods. The constructor looks up
 * each id in the source view, stores the typed view on the fragment, and keeps the clicked views
 * in this object's fields. unbind() reverses this: it nulls the fragment's fields, detaches every
 * click listener and drops this object's references. unbind() must be called at most once.
 */
package ar.com.dorravan.doc24commons.fragments;

import android.view.View;
import android.widget.ImageView;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSButton;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PostAttachFragment_ViewBinding implements Unbinder {
  private PostAttachFragment target;

  private View cameraBttView;

  private View galleryBttView;

  private View attachBttView;

  private View cancelButtonView;

  private View documentsBttView;

  /**
   * Each required lookup fails with an error naming the description string when the id is missing
   * from the source layout. Lookups run in layout-field order, so the first missing id stops
   * binding.
   */
  public PostAttachFragment_ViewBinding(final PostAttachFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cameraBtt, "field 'cameraBtt' and method 'selectCameraPic'");
    target.cameraBtt = view;
    cameraBttView = view;
    // The debouncing listener drops further clicks that arrive in quick succession, so a double
    // tap does not start two camera picks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCameraPic();
      }
    });
    view = Utils.findRequiredView(source, R.id.galleryBtt, "field 'galleryBtt' and method 'selectGalleryPic'");
    target.galleryBtt = view;
    galleryBttView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectGalleryPic();
      }
    });
    target.picPreview = Utils.findRequiredViewAsType(source, R.id.picPreview, "field 'picPreview'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.attachBtt, "field 'attachBtt' and method 'attach'");
    // castView checks that the found view is a PSButton, so a layout that declares attachBtt as
    // another widget fails here rather than at first use.
    target.attachBtt = Utils.castView(view, R.id.attachBtt, "field 'attachBtt'", PSButton.class);
    attachBttView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.attach();
      }
    });
    target.maxFileSizeTV = Utils.findRequiredViewAsType(source, R.id.maxFileSizeTV, "field 'maxFileSizeTV'", PSTextView.class);
    target.picDesc = Utils.findRequiredViewAsType(source, R.id.picDesc, "field 'picDesc'", PSEditText.class);
    view = Utils.findRequiredView(source, R.id.cancelButton, "field 'cancelButton' and method 'cancelUpload'");
    target.cancelButton = Utils.castView(view, R.id.cancelButton, "field 'cancelButton'", PSButton.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelUpload();
      }
    });
    // documentsBtt only has a click method and no fragment field, so documentsBttView is the only
    // reference kept, used in unbind to detach the listener.
    view = Utils.findRequiredView(source, R.id.documentsBtt, "method 'selectDocuments'");
    documentsBttView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDocuments();
      }
    });
  }

  @Override
  public void unbind() {
    PostAttachFragment target = this.target;
    // Clearing target first makes a second unbind call fail with this exception instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraBtt = null;
    target.galleryBtt = null;
    target.picPreview = null;
    target.attachBtt = null;
    target.maxFileSizeTV = null;
    target.picDesc = null;
    target.cancelButton = null;

    // Each anonymous listener captures the fragment, so detaching them stops the views from
    // holding the fragment after unbinding.
    cameraBttView.setOnClickListener(null);
    cameraBttView = null;
    galleryBttView.setOnClickListener(null);
    galleryBttView = null;
    attachBttView.setOnClickListener(null);
    attachBttView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    documentsBttView.setOnClickListener(null);
    documentsBttView = null;
  }
}
