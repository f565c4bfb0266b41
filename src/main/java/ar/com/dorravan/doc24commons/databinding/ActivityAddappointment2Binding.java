/*
 * Binds the activity_addappointment2 layout, rooted at a ConstraintLayout, to five typed fields: a
 * FontAwesomeIconTextView, a ScrollView, a LinearLayout, a PSTextView, and an included section
 * wrapped in BarStepsBinding. Both inflate methods end in bind, and callers may also call bind
 * directly on a view tree they already have. bind stops at the first required child it cannot find
 * and throws.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.FontAwesomeIconTextView;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class ActivityAddappointment2Binding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, whose return type is narrowed to ConstraintLayout
     * so callers need no cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FontAwesomeIconTextView icCalendar;

    @NonNull
    public final ScrollView layoutAppointmentViews;

    @NonNull
    public final LinearLayout layoutSteps;

    @NonNull
    public final BarStepsBinding toolbarInclude;

    @NonNull
    public final PSTextView tvStepsOf;

    private ActivityAddappointment2Binding(@NonNull ConstraintLayout rootView,
            @NonNull FontAwesomeIconTextView icCalendar, @NonNull ScrollView layoutAppointmentViews,
            @NonNull LinearLayout layoutSteps, @NonNull BarStepsBinding toolbarInclude,
            @NonNull PSTextView tvStepsOf) {
        this.rootView = rootView;
        this.icCalendar = icCalendar;
        this.layoutAppointmentViews = layoutAppointmentViews;
        this.layoutSteps = layoutSteps;
        this.toolbarInclude = toolbarInclude;
        this.tvStepsOf = tvStepsOf;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddappointment2Binding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating detached with no parent; the caller must add getRoot() to a
        // hierarchy itself, for example via setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddappointment2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_addappointment2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddappointment2Binding bind(@NonNull View rootView) {
        int id;
        // Five lookups run in declaration order: ic_calendar, layout_appointment_views,
        // layout_steps, toolbar_include, tv_steps_of. A break from any of them skips construction
        // and leaves id set for the error below.
        missingId: {
            id = R.id.ic_calendar;
            FontAwesomeIconTextView icCalendar = ViewBindings.findChildViewById(rootView, id);
            if (icCalendar == null) {
                break missingId;
            }

            id = R.id.layout_appointment_views;
            ScrollView layoutAppointmentViews = ViewBindings.findChildViewById(rootView, id);
            if (layoutAppointmentViews == null) {
                break missingId;
            }

            id = R.id.layout_steps;
            LinearLayout layoutSteps = ViewBindings.findChildViewById(rootView, id);
            if (layoutSteps == null) {
                break missingId;
            }

            id = R.id.toolbar_include;
            View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
            if (toolbarInclude == null) {
                break missingId;
            }
            // The include is bound as soon as it is found, before tv_steps_of is looked up, so any
            // failure inside BarStepsBinding.bind surfaces first.
            BarStepsBinding binding_toolbarInclude = BarStepsBinding.bind(toolbarInclude);

            id = R.id.tv_steps_of;
            PSTextView tvStepsOf = ViewBindings.findChildViewById(rootView, id);
            if (tvStepsOf == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout here, so this binding only fits layouts whose
            // root is of that type.
            return new ActivityAddappointment2Binding((ConstraintLayout) rootView, icCalendar,
                    layoutAppointmentViews, layoutSteps, binding_toolbarInclude, tvStepsOf);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
