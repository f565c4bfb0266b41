/*
 * Binds the activity_consultation_history layout. bind finds the included footer and toolbar and
 * wraps each in its own binding, plus the historyLayout container and the selectPersonTitle text.
 * The resulting holder exposes the RelativeLayout root through getRoot. inflate builds the tree
 * and delegates to bind, and any absent required id aborts with an exception naming it.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class ActivityConsultationHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ContentFooterNextBinding contentFooterNext;

  /**
   * Only the container is bound; none of its children are fields of this class.
   */
  @NonNull
  public final LinearLayout historyLayout;

  @NonNull
  public final PSTextView selectPersonTitle;

  @NonNull
  public final BarSimpleBinding toolbarInclude;

  private ActivityConsultationHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ContentFooterNextBinding contentFooterNext,
      @NonNull LinearLayout historyLayout, @NonNull PSTextView selectPersonTitle,
      @NonNull BarSimpleBinding toolbarInclude) {
    this.rootView = rootView;
    this.contentFooterNext = contentFooterNext;
    this.historyLayout = historyLayout;
    this.selectPersonTitle = selectPersonTitle;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConsultationHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsultationHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate-then-attach pattern: parent only shapes layout params, and it must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_consultation_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConsultationHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run in a fixed order: footer, historyLayout, selectPersonTitle, toolbar. For example,
    // with both the title and the toolbar absent, only selectPersonTitle is reported, because the
    // first break ends the search.
    missingId: {
      id = R.id.content_footer_next;
      View contentFooterNext = ViewBindings.findChildViewById(rootView, id);
      if (contentFooterNext == null) {
        break missingId;
      }
      ContentFooterNextBinding binding_contentFooterNext = ContentFooterNextBinding.bind(contentFooterNext);

      id = R.id.historyLayout;
      LinearLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.selectPersonTitle;
      PSTextView selectPersonTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectPersonTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      BarSimpleBinding binding_toolbarInclude = BarSimpleBinding.bind(toolbarInclude);

      // Reached only when all four lookups succeed. The cast requires the root to be a
      // RelativeLayout.
      return new ActivityConsultationHistoryBinding((RelativeLayout) rootView, binding_contentFooterNext,
          historyLayout, selectPersonTitle, binding_toolbarInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
