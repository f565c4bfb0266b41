/*
 * Binds the element_psaudiopick layout, a spinner plus an image view under a LinearLayout root, to
 * typed fields. inflate creates the view tree unattached, optionally adds it to a parent, and
 * passes it to bind. bind finds both children by id and fails naming the first one that is absent.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;

public final class ElementPsaudiopickBinding implements ViewBinding {
  /**
   * The cast in bind fixes this type, so the layout root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner audioSpinner;

  @NonNull
  public final ImageView pickAudioBtt;

  private ElementPsaudiopickBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner audioSpinner, @NonNull ImageView pickAudioBtt) {
    this.rootView = rootView;
    this.audioSpinner = audioSpinner;
    this.pickAudioBtt = pickAudioBtt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementPsaudiopickBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElementPsaudiopickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the layout root as the return value for bind. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.element_psaudiopick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementPsaudiopickBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // audioSpinner is checked first, so if both children are missing, the message names
      // audioSpinner.
      id = R.id.audioSpinner;
      Spinner audioSpinner = ViewBindings.findChildViewById(rootView, id);
      if (audioSpinner == null) {
        break missingId;
      }

      id = R.id.pickAudioBtt;
      ImageView pickAudioBtt = ViewBindings.findChildViewById(rootView, id);
      if (pickAudioBtt == null) {
        break missingId;
      }

      return new ElementPsaudiopickBinding((LinearLayout) rootView, audioSpinner, pickAudioBtt);
    }
    // id still holds the failed lookup's resource id here, because only a break reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
