/*
 * Binds element_psiconifytextbutton, whose LinearLayout root contains an IconTextView (fontIcon)
 * and a PSTextView (textView). bind checks fontIcon, takes the root itself as psBlueButtonFont,
 * then checks textView, so a successful result always has psBlueButtonFont and getRoot() returning
 * the same object. Both inflate methods end in bind.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import com.joanzapata.iconify.widget.IconTextView;

public final class ElementPsiconifytextbuttonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconTextView fontIcon;

  /**
   * This field is not looked up: bind assigns the root view to it, so it is the same object as
   * rootView.
   */
  @NonNull
  public final LinearLayout psBlueButtonFont;

  @NonNull
  public final PSTextView textView;

  private ElementPsiconifytextbuttonBinding(@NonNull LinearLayout rootView,
      @NonNull IconTextView fontIcon, @NonNull LinearLayout psBlueButtonFont,
      @NonNull PSTextView textView) {
    this.rootView = rootView;
    this.fontIcon = fontIcon;
    this.psBlueButtonFont = psBlueButtonFont;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementPsiconifytextbuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElementPsiconifytextbuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does so on request, which keeps root as the
    // layout's own top view. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.element_psiconifytextbutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementPsiconifytextbuttonBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.fontIcon;
      // Searches only the root's descendants. The IconTextView type comes from the assignment, so
      // a view with this id of another class throws ClassCastException instead of the missing-view
      // error.
      IconTextView fontIcon = ViewBindings.findChildViewById(rootView, id);
      if (fontIcon == null) {
        break missingId;
      }

      // Because this cast sits between the two lookups, a ViewGroup root that is not a
      // LinearLayout fails here once fontIcon is found, before textView is checked.
      LinearLayout psBlueButtonFont = (LinearLayout) rootView;

      id = R.id.textView;
      // Same pattern for textView: a null result jumps to the throw with id set to R.id.textView.
      PSTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ElementPsiconifytextbuttonBinding((LinearLayout) rootView, fontIcon,
          psBlueButtonFont, textView);
    }
    // The message ends with the resource name of the id that was not found, such as
    // package:id/fontIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
