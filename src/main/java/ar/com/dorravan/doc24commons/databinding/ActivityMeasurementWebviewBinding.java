/*
 * Binds the activity_measurement_webview layout to a WebView and to an included toolbar exposed as
 * a nested BarStepsWellnessBinding. Both inflate overloads end in bind, which looks up the toolbar
 * include first and then the WebView. The binding is built only when both exist; otherwise bind
 * throws with the missing view's resource name.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;

public final class ActivityMeasurementWebviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Nested binding, built in bind by BarStepsWellnessBinding.bind from the view found under
     * toolbar_include.
     */
    @NonNull
    public final BarStepsWellnessBinding toolbarInclude;

    @NonNull
    public final WebView wbWellness;

    private ActivityMeasurementWebviewBinding(@NonNull ConstraintLayout rootView,
            @NonNull BarStepsWellnessBinding toolbarInclude, @NonNull WebView wbWellness) {
        this.rootView = rootView;
        this.toolbarInclude = toolbarInclude;
        this.wbWellness = wbWellness;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMeasurementWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMeasurementWebviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_measurement_webview, parent, false);
        // Attaching after inflation keeps the returned view as the layout's own root; passing true
        // to inflate would return parent instead, and bind would then search and cast the wrong
        // view.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMeasurementWebviewBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id to report it.
        int id;
        missingId: {
            id = R.id.toolbar_include;
            View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
            if (toolbarInclude == null) {
                break missingId;
            }
            BarStepsWellnessBinding binding_toolbarInclude = BarStepsWellnessBinding.bind(toolbarInclude);

            id = R.id.wb_wellness;
            // Reached only after the toolbar include was found and bound, so a missing wb_wellness
            // leaves id at R.id.wb_wellness for the message below.
            WebView wbWellness = ViewBindings.findChildViewById(rootView, id);
            if (wbWellness == null) {
                break missingId;
            }

            return new ActivityMeasurementWebviewBinding((ConstraintLayout) rootView,
                    binding_toolbarInclude, wbWellness);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
