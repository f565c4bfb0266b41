/*
 * Binds the activity_new_event layout, a form with an attachment area, a date picker, a type
 * spinner, a detail text field and label, a divider view, and three includes for footer, person
 * info and toolbar. bind checks all nine ids in the order written and wraps each include in its
 * own binding class as soon as it is found. The object is built only when every lookup succeeds.
 * When several views are absent, the message still names just the earliest one in this order.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSDatePicker;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class ActivityNewEventBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout attachForm;

    @NonNull
    public final ContentFooterNextBinding contentFooterNext;

    @NonNull
    public final PSDatePicker datePicker;

    @NonNull
    public final PSTextView detail;

    @NonNull
    public final PSEditText eventDetail;

    /**
     * Held as a plain View because bind looks it up without a narrower type.
     */
    @NonNull
    public final View lineBreak;

    /**
     * Nested binding built by ContentPersonInfoBinding.bind from the view found under personInfo.
     */
    @NonNull
    public final ContentPersonInfoBinding personInfo;

    @NonNull
    public final BarSimpleBinding toolbarInclude;

    @NonNull
    public final Spinner typeSpinner;

    private ActivityNewEventBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout attachForm, @NonNull ContentFooterNextBinding contentFooterNext,
            @NonNull PSDatePicker datePicker, @NonNull PSTextView detail,
            @NonNull PSEditText eventDetail, @NonNull View lineBreak,
            @NonNull ContentPersonInfoBinding personInfo, @NonNull BarSimpleBinding toolbarInclude,
            @NonNull Spinner typeSpinner) {
        this.rootView = rootView;
        this.attachForm = attachForm;
        this.contentFooterNext = contentFooterNext;
        this.datePicker = datePicker;
        this.detail = detail;
        this.eventDetail = eventDetail;
        this.lineBreak = lineBreak;
        this.personInfo = personInfo;
        this.toolbarInclude = toolbarInclude;
        this.typeSpinner = typeSpinner;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewEventBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and the root's layout attributes have no
        // parent to build params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewEventBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here even when attaching, because true would make inflate return
        // parent rather than the layout root that bind expects.
        View root = inflater.inflate(R.layout.activity_new_event, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewEventBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id to report it.
        int id;
        missingId: {
            id = R.id.attachForm;
            // The result is assigned to a LinearLayout local, so a view under attachForm of
            // another class fails with ClassCastException at this assignment.
            LinearLayout attachForm = ViewBindings.findChildViewById(rootView, id);
            if (attachForm == null) {
                break missingId;
            }

            id = R.id.content_footer_next;
            View contentFooterNext = ViewBindings.findChildViewById(rootView, id);
            if (contentFooterNext == null) {
                break missingId;
            }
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

            id = R.id.eventDetail;
            PSEditText eventDetail = ViewBindings.findChildViewById(rootView, id);
            if (eventDetail == null) {
                break missingId;
            }

            id = R.id.lineBreak;
            // Declared as View, so unlike the typed lookups around it, this one cannot fail on the
            // view's class, only on its absence.
            View lineBreak = ViewBindings.findChildViewById(rootView, id);
            if (lineBreak == null) {
                break missingId;
            }

            id = R.id.personInfo;
            View personInfo = ViewBindings.findChildViewById(rootView, id);
            if (personInfo == null) {
                break missingId;
            }
            // Runs before toolbar_include and typeSpinner are looked up, so this nested binding is
            // created even when one of those later lookups fails.
            ContentPersonInfoBinding binding_personInfo = ContentPersonInfoBinding.bind(personInfo);

            id = R.id.toolbar_include;
            View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
            if (toolbarInclude == null) {
                break missingId;
            }
            BarSimpleBinding binding_toolbarInclude = BarSimpleBinding.bind(toolbarInclude);

            id = R.id.typeSpinner;
            Spinner typeSpinner = ViewBindings.findChildViewById(rootView, id);
            if (typeSpinner == null) {
                break missingId;
            }

            return new ActivityNewEventBinding((RelativeLayout) rootView, attachForm,
                    binding_contentFooterNext, datePicker, detail, eventDetail, lineBreak,
                    binding_personInfo, binding_toolbarInclude, typeSpinner);
        }
        // For example, with every view but typeSpinner present, id is R.id.typeSpinner and the
        // exception text ends in ":id/typeSpinner".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
