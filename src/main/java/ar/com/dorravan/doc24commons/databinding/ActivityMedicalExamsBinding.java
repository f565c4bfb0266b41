/*
 * Binds the activity_medical_exams layout: three exam-type buttons plus two includes, a footer and
 * a toolbar, each include exposed as its own nested binding. bind walks the ids in the order below
 * and wraps each include right after it is found. The object is built only if all five are
 * present; once one id is absent, the ids after it are never checked.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSIconifyTextButton;

public final class ActivityMedicalExamsBinding implements ViewBinding {
    /**
     * Same view getRoot returns; the cast in bind requires the inflated root to be a
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Nested binding of the content_footer_next include, created by ContentFooterNextBinding.bind
     * in bind.
     */
    @NonNull
    public final ContentFooterNextBinding contentFooterNext;

    @NonNull
    public final PSIconifyTextButton imageExams;

    @NonNull
    public final PSIconifyTextButton labTests;

    @NonNull
    public final PSIconifyTextButton otherExams;

    /**
     * Toolbar include bound with BarSimpleBinding, the same nested type ActivityLoginBinding uses
     * for its bar.
     */
    @NonNull
    public final BarSimpleBinding toolbarInclude;

    private ActivityMedicalExamsBinding(@NonNull RelativeLayout rootView,
            @NonNull ContentFooterNextBinding contentFooterNext,
            @NonNull PSIconifyTextButton imageExams, @NonNull PSIconifyTextButton labTests,
            @NonNull PSIconifyTextButton otherExams, @NonNull BarSimpleBinding toolbarInclude) {
        this.rootView = rootView;
        this.contentFooterNext = contentFooterNext;
        this.imageExams = imageExams;
        this.labTests = labTests;
        this.otherExams = otherExams;
        this.toolbarInclude = toolbarInclude;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMedicalExamsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMedicalExamsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_medical_exams, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, since addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMedicalExamsBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id to report it.
        int id;
        missingId: {
            id = R.id.content_footer_next;
            View contentFooterNext = ViewBindings.findChildViewById(rootView, id);
            if (contentFooterNext == null) {
                break missingId;
            }
            // The include is wrapped as soon as it is found, before the three buttons are looked
            // up, so this nested binding is created even if a later lookup fails and it is then
            // discarded.
            ContentFooterNextBinding binding_contentFooterNext = ContentFooterNextBinding.bind(contentFooterNext);

            id = R.id.imageExams;
            PSIconifyTextButton imageExams = ViewBindings.findChildViewById(rootView, id);
            if (imageExams == null) {
                break missingId;
            }

            id = R.id.labTests;
            PSIconifyTextButton labTests = ViewBindings.findChildViewById(rootView, id);
            if (labTests == null) {
                break missingId;
            }

            id = R.id.otherExams;
            PSIconifyTextButton otherExams = ViewBindings.findChildViewById(rootView, id);
            if (otherExams == null) {
                break missingId;
            }

            id = R.id.toolbar_include;
            // Looked up last; if the three buttons exist but toolbar_include is absent, id stays
            // R.id.toolbar_include and the message ends in ":id/toolbar_include".
            View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
            if (toolbarInclude == null) {
                break missingId;
            }
            BarSimpleBinding binding_toolbarInclude = BarSimpleBinding.bind(toolbarInclude);

            return new ActivityMedicalExamsBinding((RelativeLayout) rootView,
                    binding_contentFooterNext, imageExams, labTests, otherExams,
                    binding_toolbarInclude);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
