/*
 * Exposes the pieces of element_psimagetextbutton: a LinearLayout root, also reachable as
 * buttonLayout, plus a PSBarIcon chevron, an ImageView and a PSTextView. inflate creates the tree
 * and delegates to bind. bind casts the root first, then resolves chevron, imageView and textView
 * in that order, and either returns a filled instance or throws for the first one that is absent.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class ElementPsimagetextbuttonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind sets this to the root view itself, so it always equals getRoot().
   */
  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final PSBarIcon chevron;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final PSTextView textView;

  private ElementPsimagetextbuttonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull PSBarIcon chevron, @NonNull ImageView imageView,
      @NonNull PSTextView textView) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.chevron = chevron;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementPsimagetextbuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElementPsimagetextbuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached with parent only supplying layout parameters. addView
    // attaches it afterwards when requested, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.element_psimagetextbutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementPsimagetextbuttonBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    missingId: {
      // The cast precedes every lookup, so a non-LinearLayout root throws ClassCastException
      // before any child is searched.
      LinearLayout buttonLayout = (LinearLayout) rootView;

      id = R.id.chevron;
      // findChildViewById looks only below rootView. A null here sends control past the return,
      // with id still holding R.id.chevron.
      PSBarIcon chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView;
      // The lookup is scoped to rootView, so a view with the same textView id elsewhere in the
      // window is never picked up.
      PSTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ElementPsimagetextbuttonBinding((LinearLayout) rootView, buttonLayout, chevron,
          imageView, textView);
    }
    // Turns the id left by the failed step into its resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
