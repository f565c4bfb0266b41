/*
 * Binds the activity_login layout: a shared bar include, user and password text fields, and enter,
 * recover and two signup buttons. bind resolves each child under the root in the fixed order below
 * and builds the object only when all seven are found. The bar include is exposed as its own
 * BarSimpleBinding rather than as a raw view, so callers reach the bar's children through that
 * nested object.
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
import ar.com.dorravan.doc24commons.elements.PSButton;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSImageTextButton;

public final class ActivityLoginBinding implements ViewBinding {
    /**
     * Same view getRoot returns; it must be a RelativeLayout or the cast in bind throws.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Nested binding over the included bar_simple view, built by BarSimpleBinding.bind during
     * bind.
     */
    @NonNull
    public final BarSimpleBinding barSimple;

    @NonNull
    public final PSButton enterBtt;

    @NonNull
    public final PSEditText passEditText;

    @NonNull
    public final PSButton recoverBtt;

    @NonNull
    public final PSButton signupBtt;

    @NonNull
    public final PSImageTextButton signupBttSN;

    @NonNull
    public final PSEditText userEditText;

    private ActivityLoginBinding(@NonNull RelativeLayout rootView,
            @NonNull BarSimpleBinding barSimple, @NonNull PSButton enterBtt,
            @NonNull PSEditText passEditText, @NonNull PSButton recoverBtt,
            @NonNull PSButton signupBtt, @NonNull PSImageTextButton signupBttSN,
            @NonNull PSEditText userEditText) {
        this.rootView = rootView;
        this.barSimple = barSimple;
        this.enterBtt = enterBtt;
        this.passEditText = passEditText;
        this.recoverBtt = recoverBtt;
        this.signupBtt = signupBtt;
        this.signupBttSN = signupBttSN;
        this.userEditText = userEditText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent: the layout is inflated detached, and its root gets no layout
        // params built from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, because true would make inflate return parent
        // rather than the layout's own root, and bind needs that root; addView then attaches it
        // when asked.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id to report it.
        int id;
        missingId: {
            id = R.id.bar_simple;
            View barSimple = ViewBindings.findChildViewById(rootView, id);
            if (barSimple == null) {
                break missingId;
            }
            // Only reached once bar_simple exists; the nested bind runs before the remaining
            // lookups, so anything it throws comes ahead of the checks on this layout's own
            // buttons and fields.
            BarSimpleBinding binding_barSimple = BarSimpleBinding.bind(barSimple);

            id = R.id.enterBtt;
            PSButton enterBtt = ViewBindings.findChildViewById(rootView, id);
            if (enterBtt == null) {
                break missingId;
            }

            id = R.id.passEditText;
            PSEditText passEditText = ViewBindings.findChildViewById(rootView, id);
            if (passEditText == null) {
                break missingId;
            }

            id = R.id.recoverBtt;
            PSButton recoverBtt = ViewBindings.findChildViewById(rootView, id);
            if (recoverBtt == null) {
                break missingId;
            }

            id = R.id.signupBtt;
            PSButton signupBtt = ViewBindings.findChildViewById(rootView, id);
            if (signupBtt == null) {
                break missingId;
            }

            id = R.id.signupBttSN;
            PSImageTextButton signupBttSN = ViewBindings.findChildViewById(rootView, id);
            if (signupBttSN == null) {
                break missingId;
            }

            id = R.id.userEditText;
            PSEditText userEditText = ViewBindings.findChildViewById(rootView, id);
            if (userEditText == null) {
                break missingId;
            }

            return new ActivityLoginBinding((RelativeLayout) rootView, binding_barSimple,
                    enterBtt, passEditText, recoverBtt, signupBtt, signupBttSN, userEditText);
        }
        // If bar_simple is found but enterBtt is not, id is R.id.enterBtt and the message ends in
        // ":id/enterBtt".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
