/*
 * Holds the views of the item_specialty_doctors layout under a LinearLayout root: a
 * ConstraintLayout content area, a RecyclerView of doctors and a category text. The inflate
 * overloads inflate the layout and pass its root to bind, which resolves the three views by id in
 * that order. A missing view stops the search at the first gap and raises a NullPointerException
 * whose message carries that view's resource name.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class ItemSpecialtyDoctorsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final RecyclerView rvDoctor;

  @NonNull
  public final PSTextView tvCategory;

  private ItemSpecialtyDoctorsBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clContent, @NonNull RecyclerView rvDoctor, @NonNull PSTextView tvCategory) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.rvDoctor = rvDoctor;
    this.tvCategory = tvCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialtyDoctorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialtyDoctorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params. A true attachToParent adds the root afterwards and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_specialty_doctors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialtyDoctorsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Setting id before each lookup keeps it pointing at the view being searched, which is what
      // the message below reports.
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.rv_doctor;
      RecyclerView rvDoctor = ViewBindings.findChildViewById(rootView, id);
      if (rvDoctor == null) {
        break missingId;
      }

      id = R.id.tv_category;
      PSTextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      // Reached only when all three views were found. A root that is not a LinearLayout fails the
      // cast.
      return new ItemSpecialtyDoctorsBinding((LinearLayout) rootView, clContent, rvDoctor, tvCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
