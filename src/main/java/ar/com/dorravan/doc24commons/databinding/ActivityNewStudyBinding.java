/*
 * Binds the activity_new_study layout: camera, documents and gallery button rows, a picture
 * preview, a study type spinner, a date picker with its title, detail and title labels, a detail
 * text field, and footer and toolbar includes. Either inflate overload reaches bind, which
 * resolves all twelve ids in the order written and wraps the two includes in their own binding
 * classes as it goes. The object is built only when every id resolves; otherwise the first
 * unresolved id becomes the NullPointerException message. Callers then read the public final
 * fields, which never change after construction.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSDatePicker;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class ActivityNewStudyBinding implements ViewBinding {
    /**
     * Layout root; bind casts it to ConstraintLayout only at the end, so a root of another type
     * fails with ClassCastException after all twelve lookups have succeeded.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The three button rows are typed as LinearLayout, so each needs its view in the layout to be
     * a LinearLayout or a subclass of it.
     */
    @NonNull
    public final LinearLayout cameraBtt;

    @NonNull
    public final ContentFooterNextBinding contentFooterNext;

    @NonNull
    public final PSDatePicker datePicker;

    @NonNull
    public final PSTextView detail;

    @NonNull
    public final LinearLayout documentsBtt;

    @NonNull
    public final LinearLayout galleryBtt;

    @NonNull
    public final ImageView picPreview;

    @NonNull
    public final PSEditText studyDetail;

    @NonNull
    public final PSTextView studyTitle;

    @NonNull
    public final Spinner studyTypeSpinner;

    @NonNull
    public final BarSimpleBinding toolbarInclude;

    @NonNull
    public final PSTextView tvStudyDateTitle;

    private ActivityNewStudyBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout cameraBtt, @NonNull ContentFooterNextBinding contentFooterNext,
            @NonNull PSDatePicker datePicker, @NonNull PSTextView detail,
            @NonNull LinearLayout documentsBtt, @NonNull LinearLayout galleryBtt,
            @NonNull ImageView picPreview, @NonNull PSEditText studyDetail,
            @NonNull PSTextView studyTitle, @NonNull Spinner studyTypeSpinner,
            @NonNull BarSimpleBinding toolbarInclude, @NonNull PSTextView tvStudyDateTitle) {
        this.rootView = rootView;
        this.cameraBtt = cameraBtt;
        this.contentFooterNext = contentFooterNext;
        this.datePicker = datePicker;
        this.detail = detail;
        this.documentsBtt = documentsBtt;
        this.galleryBtt = galleryBtt;
        this.picPreview = picPreview;
        this.studyDetail = studyDetail;
        this.studyTitle = studyTitle;
        this.studyTypeSpinner = studyTypeSpinner;
        this.toolbarInclude = toolbarInclude;
        this.tvStudyDateTitle = tvStudyDateTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewStudyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewStudyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches afterwards so that bind always receives the layout's own
        // root, not parent; a true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_new_study, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewStudyBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id to report it.
        int id;
        missingId: {
            id = R.id.cameraBtt;
            LinearLayout cameraBtt = ViewBindings.findChildViewById(rootView, id);
            if (cameraBtt == null) {
                break missingId;
            }

            id = R.id.content_footer_next;
            View contentFooterNext = ViewBindings.findChildViewById(rootView, id);
            if (contentFooterNext == null) {
                break missingId;
            }
            // Built right after the footer is found and before the remaining ten lookups, so if
            // one of those fails, this nested binding is discarded with the rest.
            ContentFooterNextBinding binding_contentFooterNext = ContentFooterNextBinding.bind(contentFooterNext);

            id = R.id.datePicker;
            PSDatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
            if (datePicker == null) {
                break missingId;
            }

            id = R.id.detail;
            PSTextView detail = ViewBindings.findChildViewById(rootView, id);
            if (detail == null) {
                break missingId;
            }

            id = R.id.documentsBtt;
            LinearLayout documentsBtt = ViewBindings.findChildViewById(rootView, id);
            if (documentsBtt == null) {
                break missingId;
            }

            id = R.id.galleryBtt;
            LinearLayout galleryBtt = ViewBindings.findChildViewById(rootView, id);
            if (galleryBtt == null) {
                break missingId;
            }

            id = R.id.picPreview;
            ImageView picPreview = ViewBindings.findChildViewById(rootView, id);
            if (picPreview == null) {
                break missingId;
            }

            id = R.id.studyDetail;
            PSEditText studyDetail = ViewBindings.findChildViewById(rootView, id);
            if (studyDetail == null) {
                break missingId;
            }

            id = R.id.studyTitle;
            PSTextView studyTitle = ViewBindings.findChildViewById(rootView, id);
            if (studyTitle == null) {
                break missingId;
            }

            id = R.id.studyTypeSpinner;
            // Fails with ClassCastException if the view under studyTypeSpinner is not a Spinner,
            // since the target type comes from this declaration.
            Spinner studyTypeSpinner = ViewBindings.findChildViewById(rootView, id);
            if (studyTypeSpinner == null) {
                break missingId;
            }

            id = R.id.toolbar_include;
            View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
            if (toolbarInclude == null) {
                break missingId;
            }
            // Second and last include; BarSimpleBinding.bind receives the view found under
            // toolbar_include and builds the toolbar's nested binding.
            BarSimpleBinding binding_toolbarInclude = BarSimpleBinding.bind(toolbarInclude);

            id = R.id.tv_study_date_title;
            // Last lookup; reaching it means the other eleven ids all resolved, so if this one is
            // absent, the message ends in ":id/tv_study_date_title".
            PSTextView tvStudyDateTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvStudyDateTitle == null) {
                break missingId;
            }

            // Arguments must follow the private constructor's parameter order, which matches the
            // order the views were looked up.
            return new ActivityNewStudyBinding((ConstraintLayout) rootView, cameraBtt,
                    binding_contentFooterNext, datePicker, detail, documentsBtt, galleryBtt,
                    picPreview, studyDetail, studyTitle, studyTypeSpinner, binding_toolbarInclude,
                    tvStudyDateTitle);
        }
        // getResourceName maps the numeric id back to its "package:type/entry" name, so the
        // message shows a readable id rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
