/*
 * Binds the activity_add_chat_consultation layout to typed fields. These are a RelativeLayout
 * root, a LinearLayout and two included sections, BarStepsBinding and ContentFooterNextBinding.
 * inflate builds the view tree and hands it to bind. bind looks up every required child by id and
 * either returns a complete binding or throws, naming the first missing id.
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

public final class ActivityAddChatConsultationBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout chatLayout;

    @NonNull
    public final ContentFooterNextBinding contentFooterNext;

    @NonNull
    public final BarStepsBinding toolbarInclude;

    private ActivityAddChatConsultationBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout chatLayout, @NonNull ContentFooterNextBinding contentFooterNext,
            @NonNull BarStepsBinding toolbarInclude) {
        this.rootView = rootView;
        this.chatLayout = chatLayout;
        this.contentFooterNext = contentFooterNext;
        this.toolbarInclude = toolbarInclude;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddChatConsultationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddChatConsultationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout parameters from it. Attaching happens
        // separately below, so attachToParent alone decides it.
        View root = inflater.inflate(R.layout.activity_add_chat_consultation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddChatConsultationBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id in id before searching, so when a child is absent, break
        // leaves the block with id naming exactly that child. For example, a layout lacking the
        // footer stops at the second lookup, and the error names content_footer_next.
        missingId: {
            id = R.id.chatLayout;
            LinearLayout chatLayout = ViewBindings.findChildViewById(rootView, id);
            if (chatLayout == null) {
                break missingId;
            }

            id = R.id.content_footer_next;
            View contentFooterNext = ViewBindings.findChildViewById(rootView, id);
            if (contentFooterNext == null) {
                break missingId;
            }
            // An included layout is bound through its own binding class, so its inner views are
            // reachable through typed fields too.
            ContentFooterNextBinding binding_contentFooterNext = ContentFooterNextBinding.bind(contentFooterNext);

            id = R.id.toolbar_include;
            View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
            if (toolbarInclude == null) {
                break missingId;
            }
            BarStepsBinding binding_toolbarInclude = BarStepsBinding.bind(toolbarInclude);

            return new ActivityAddChatConsultationBinding((RelativeLayout) rootView, chatLayout,
                    binding_contentFooterNext, binding_toolbarInclude);
        }
        // getResourceName turns the numeric id into a readable resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
