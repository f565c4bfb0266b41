/*
 * Gives typed access to the activity_add_health_insurance layout: its RelativeLayout root, a
 * LinearLayout and two included sections bound through BarStepsBinding and
 * ContentFooterNextBinding. Both inflate methods create the view tree from the layout resource and
 * pass it to bind. bind checks the three required children in a fixed order and builds the binding
 * only when all are present. Otherwise it throws a NullPointerException carrying the missing
 * resource name.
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

public final class ActivityAddHealthInsuranceBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout addhealthLayout;

    @NonNull
    public final BarStepsBinding barSteps;

    @NonNull
    public final ContentFooterNextBinding contentFooterNext;

    private ActivityAddHealthInsuranceBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout addhealthLayout, @NonNull BarStepsBinding barSteps,
            @NonNull ContentFooterNextBinding contentFooterNext) {
        this.rootView = rootView;
        this.addhealthLayout = addhealthLayout;
        this.barSteps = barSteps;
        this.contentFooterNext = contentFooterNext;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddHealthInsuranceBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form inflates with no parent, so the root gets no parent-supplied
        // layout parameters and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddHealthInsuranceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_add_health_insurance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddHealthInsuranceBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order addhealth_layout, bar_steps, content_footer_next. id always
        // holds the one being searched, so the first absent child is the one reported, even if
        // later ones are missing too.
        missingId: {
            id = R.id.addhealth_layout;
            LinearLayout addhealthLayout = ViewBindings.findChildViewById(rootView, id);
            if (addhealthLayout == null) {
                break missingId;
            }

            id = R.id.bar_steps;
            View barSteps = ViewBindings.findChildViewById(rootView, id);
            if (barSteps == null) {
                break missingId;
            }
            BarStepsBinding binding_barSteps = BarStepsBinding.bind(barSteps);

            id = R.id.content_footer_next;
            View contentFooterNext = ViewBindings.findChildViewById(rootView, id);
            if (contentFooterNext == null) {
                break missingId;
            }
            ContentFooterNextBinding binding_contentFooterNext = ContentFooterNextBinding.bind(contentFooterNext);

            // The cast requires the layout's root to be a RelativeLayout; any other root type
            // fails here with a ClassCastException rather than the missing-view error.
            return new ActivityAddHealthInsuranceBinding((RelativeLayout) rootView, addhealthLayout,
                    binding_barSteps, binding_contentFooterNext);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
