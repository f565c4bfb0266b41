/*
 * View binding for the time pill list item: it inflates R.layout.item_time_pill and holds its root
 * LinearLayout together with the layout_2 and tv_time children, each looked up once in bind.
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

public final class ItemTimePillBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final PSTextView tvTime;

  private ItemTimePillBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout2, @NonNull PSTextView tvTime) {
    this.rootView = rootView;
    this.layout2 = layout2;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimePillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimePillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand, so the binding always wraps the item's
    // own root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_time_pill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimePillBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out with id still holding the missing view's id, so one exception
    // path names the absent view; for example, a layout without tv_time reports tv_time.
    missingId: {
      id = R.id.layout_2;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.tv_time;
      PSTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires the root of item_time_pill to be a LinearLayout.
      return new ItemTimePillBinding((LinearLayout) rootView, layout2, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
