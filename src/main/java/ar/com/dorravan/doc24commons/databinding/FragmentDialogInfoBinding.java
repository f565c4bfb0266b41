/*
 * Holds typed references to the views of the info dialog layout. inflate creates the layout and
 * passes its root to bind. bind looks up each required child by id and builds the binding, or
 * throws with the name of the first id it cannot find. Once an instance exists, its root is a
 * LinearLayout and its five child fields are non-null.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class FragmentDialogInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PSTextView dialogMessage;

  @NonNull
  public final PSTextView dialogSubtitle;

  @NonNull
  public final PSTextView dialogTitle;

  @NonNull
  public final FrameLayout includeFrame;

  @NonNull
  public final LinearLayout titleSubtitleLayout;

  private FragmentDialogInfoBinding(@NonNull LinearLayout rootView, @NonNull PSTextView dialogMessage, @NonNull PSTextView dialogSubtitle, @NonNull PSTextView dialogTitle, @NonNull FrameLayout includeFrame, @NonNull LinearLayout titleSubtitleLayout) {
    this.rootView = rootView;
    this.dialogMessage = dialogMessage;
    this.dialogSubtitle = dialogSubtitle;
    this.dialogTitle = dialogTitle;
    this.includeFrame = includeFrame;
    this.titleSubtitleLayout = titleSubtitleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and then added by hand, so the returned root is the
    // layout's own root and not the parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_dialog_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before the null check, so after a break, id holds the one that was
    // missing.
    missingId: {
      id = R.id.dialog_message;
      PSTextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_subtitle;
      PSTextView dialogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogSubtitle == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      PSTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.include_frame;
      FrameLayout includeFrame = ViewBindings.findChildViewById(rootView, id);
      if (includeFrame == null) {
        break missingId;
      }

      id = R.id.title_subtitle_layout;
      LinearLayout titleSubtitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleSubtitleLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentDialogInfoBinding((LinearLayout) rootView, dialogMessage, dialogSubtitle, dialogTitle, includeFrame, titleSubtitleLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
