/*
 * Binds the activity_add_person layout. Its RelativeLayout root holds a CameraSourcePreview, a
 * GraphicOverlay, a plain View, a PSBarIcon, a LinearLayout and two included sections bound
 * through ContentFooterNextBinding and BarStepsBinding. inflate creates the tree from the layout
 * resource and passes it to bind, which resolves all seven children by id in a fixed order. Only
 * when every lookup succeeds does it return a binding whose public fields are non-null. The first
 * missing child ends the search and raises a NullPointerException naming it.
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
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.utils.CameraSourcePreview;
import ar.com.dorravan.doc24commons.utils.GraphicOverlay;

public final class ActivityAddPersonBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout addpersonLayout;

    @NonNull
    public final PSBarIcon cancelScan;

    /**
     * Held as a plain View, so only base View methods are available without a cast.
     */
    @NonNull
    public final View codeBorder;

    @NonNull
    public final GraphicOverlay faceOverlay;

    /**
     * The footer include is reached through its own binding, giving access to its inner views
     * rather than just its root.
     */
    @NonNull
    public final ContentFooterNextBinding footerLayout;

    @NonNull
    public final CameraSourcePreview preview;

    @NonNull
    public final BarStepsBinding toolbarInclude;

    private ActivityAddPersonBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout addpersonLayout, @NonNull PSBarIcon cancelScan,
            @NonNull View codeBorder, @NonNull GraphicOverlay faceOverlay,
            @NonNull ContentFooterNextBinding footerLayout, @NonNull CameraSourcePreview preview,
            @NonNull BarStepsBinding toolbarInclude) {
        this.rootView = rootView;
        this.addpersonLayout = addpersonLayout;
        this.cancelScan = cancelScan;
        this.codeBorder = codeBorder;
        this.faceOverlay = faceOverlay;
        this.footerLayout = footerLayout;
        this.preview = preview;
        this.toolbarInclude = toolbarInclude;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddPersonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddPersonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_add_person, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddPersonBinding bind(@NonNull View rootView) {
        int id;
        // Seven lookups run in a row. A typed lookup such as PSBarIcon or CameraSourcePreview
        // relies on the found view really being that type, since findChildViewById returns it cast
        // to the declared type.
        missingId: {
            id = R.id.addpersonLayout;
            LinearLayout addpersonLayout = ViewBindings.findChildViewById(rootView, id);
            if (addpersonLayout == null) {
                break missingId;
            }

            id = R.id.cancelScan;
            PSBarIcon cancelScan = ViewBindings.findChildViewById(rootView, id);
            if (cancelScan == null) {
                break missingId;
            }

            id = R.id.codeBorder;
            View codeBorder = ViewBindings.findChildViewById(rootView, id);
            if (codeBorder == null) {
                break missingId;
            }

            id = R.id.faceOverlay;
            GraphicOverlay faceOverlay = ViewBindings.findChildViewById(rootView, id);
            if (faceOverlay == null) {
                break missingId;
            }

            id = R.id.footerLayout;
            View footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }
            ContentFooterNextBinding binding_footerLayout = ContentFooterNextBinding.bind(footerLayout);

            id = R.id.preview;
            CameraSourcePreview preview = ViewBindings.findChildViewById(rootView, id);
            if (preview == null) {
                break missingId;
            }

            id = R.id.toolbar_include;
            View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
            if (toolbarInclude == null) {
                break missingId;
            }
            BarStepsBinding binding_toolbarInclude = BarStepsBinding.bind(toolbarInclude);

            return new ActivityAddPersonBinding((RelativeLayout) rootView, addpersonLayout,
                    cancelScan, codeBorder, faceOverlay, binding_footerLayout, preview,
                    binding_toolbarInclude);
        }
        // Reached only through break, with id set to the child that failed. For example, a layout
        // without a preview puts the name of R.id.preview in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
