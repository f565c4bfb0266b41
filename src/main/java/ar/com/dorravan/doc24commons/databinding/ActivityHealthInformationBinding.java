/*
 * Binds the health information layout, giving typed access to the patient header views, four
 * PSPHRInfo entries and two included layouts, each held as its own nested binding. Callers use
 * inflate, which inflates R.layout.activity_health_information and forwards the root to bind, or
 * call bind on an existing tree. bind looks up twelve views by id in a fixed order, starting with
 * the footer include and ending with the toolbar include. It returns a binding only when all
 * twelve are present and otherwise throws a NullPointerException naming the first missing id.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSPHRInfo;
import ar.com.dorravan.doc24commons.elements.PSTextView;

/**
 * Fields are final and set once by the private constructor, and bind is its only caller.
 */
public final class ActivityHealthInformationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding of the included footer; its views are reached through that object's fields.
   */
  @NonNull
  public final ContentFooterNextBinding contentFooterNext;

  @NonNull
  public final PSPHRInfo healthJournal;

  @NonNull
  public final PSTextView pacientAge;

  @NonNull
  public final PSTextView pacientId;

  @NonNull
  public final PSTextView pacientName;

  @NonNull
  public final ImageView pacientPic;

  @NonNull
  public final PSPHRInfo pacientRecord;

  @NonNull
  public final PSPHRInfo params;

  /**
   * An inner RelativeLayout found by id relative_layout, separate from rootView, which is what
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final PSTextView selectPersonTitle;

  @NonNull
  public final PSPHRInfo studies;

  /**
   * Nested binding for the included toolbar, built by BarSimpleBinding.bind from the view found at
   * toolbar_include.
   */
  @NonNull
  public final BarSimpleBinding toolbarInclude;

  private ActivityHealthInformationBinding(@NonNull RelativeLayout rootView,
      @NonNull ContentFooterNextBinding contentFooterNext, @NonNull PSPHRInfo healthJournal,
      @NonNull PSTextView pacientAge, @NonNull PSTextView pacientId, @NonNull PSTextView pacientName,
      @NonNull ImageView pacientPic, @NonNull PSPHRInfo pacientRecord, @NonNull PSPHRInfo params,
      @NonNull RelativeLayout relativeLayout, @NonNull PSTextView selectPersonTitle,
      @NonNull PSPHRInfo studies, @NonNull BarSimpleBinding toolbarInclude) {
    this.rootView = rootView;
    this.contentFooterNext = contentFooterNext;
    this.healthJournal = healthJournal;
    this.pacientAge = pacientAge;
    this.pacientId = pacientId;
    this.pacientName = pacientName;
    this.pacientPic = pacientPic;
    this.pacientRecord = pacientRecord;
    this.params = params;
    this.relativeLayout = relativeLayout;
    this.selectPersonTitle = selectPersonTitle;
    this.studies = studies;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHealthInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent only supplies layout params, and attaching below
    // keeps the returned root as the layout itself rather than the parent; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_health_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealthInformationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, reported below.
    int id;
    // The first null stops the sequence: with both pacientId and studies absent, the message names
    // pacientId because it is checked earlier.
    missingId: {
      id = R.id.content_footer_next;
      // Includes are found as plain Views and wrapped by their own binding's bind; the footer is
      // bound here, before any later lookup has a chance to fail.
      View contentFooterNext = ViewBindings.findChildViewById(rootView, id);
      if (contentFooterNext == null) {
        break missingId;
      }
      ContentFooterNextBinding binding_contentFooterNext = ContentFooterNextBinding.bind(contentFooterNext);

      id = R.id.healthJournal;
      PSPHRInfo healthJournal = ViewBindings.findChildViewById(rootView, id);
      if (healthJournal == null) {
        break missingId;
      }

      id = R.id.pacientAge;
      PSTextView pacientAge = ViewBindings.findChildViewById(rootView, id);
      if (pacientAge == null) {
        break missingId;
      }

      id = R.id.pacientId;
      PSTextView pacientId = ViewBindings.findChildViewById(rootView, id);
      if (pacientId == null) {
        break missingId;
      }

      id = R.id.pacientName;
      PSTextView pacientName = ViewBindings.findChildViewById(rootView, id);
      if (pacientName == null) {
        break missingId;
      }

      id = R.id.pacientPic;
      ImageView pacientPic = ViewBindings.findChildViewById(rootView, id);
      if (pacientPic == null) {
        break missingId;
      }

      id = R.id.pacientRecord;
      PSPHRInfo pacientRecord = ViewBindings.findChildViewById(rootView, id);
      if (pacientRecord == null) {
        break missingId;
      }

      id = R.id.params;
      PSPHRInfo params = ViewBindings.findChildViewById(rootView, id);
      if (params == null) {
        break missingId;
      }

      id = R.id.relative_layout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.selectPersonTitle;
      PSTextView selectPersonTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectPersonTitle == null) {
        break missingId;
      }

      id = R.id.studies;
      PSPHRInfo studies = ViewBindings.findChildViewById(rootView, id);
      if (studies == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      BarSimpleBinding binding_toolbarInclude = BarSimpleBinding.bind(toolbarInclude);

      // The cast to RelativeLayout throws ClassCastException if bind received a root of another
      // type.
      return new ActivityHealthInformationBinding((RelativeLayout) rootView,
          binding_contentFooterNext, healthJournal, pacientAge, pacientId, pacientName, pacientPic,
          pacientRecord, params, relativeLayout, selectPersonTitle, studies, binding_toolbarInclude);
    }
    // Only a break reaches this line, leaving id at the failed lookup; getResourceName converts it
    // into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
