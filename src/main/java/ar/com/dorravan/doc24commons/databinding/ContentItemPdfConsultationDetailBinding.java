/*
 * Wraps the content_item_pdf_consultation_detail layout: inflate builds the view tree and hands
 * its root to bind, which looks up four child views by id and stores them in public final fields
 * beside the root. Lookups run in a fixed order, and the first id not found ends binding with a
 * NullPointerException that names it.
 */
package ar.com.dorravan.doc24commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSTextView;

public final class ContentItemPdfConsultationDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout btnDownload;

    @NonNull
    public final PSTextView downloadType;

    @NonNull
    public final PSBarIcon pdfIcon;

    @NonNull
    public final PSTextView value;

    private ContentItemPdfConsultationDetailBinding(@NonNull final LinearLayout rootView,
            @NonNull final LinearLayout btnDownload, @NonNull final PSTextView downloadType, @NonNull final PSBarIcon pdfIcon,
            @NonNull final PSTextView value) {
        this.rootView = rootView;
        this.btnDownload = btnDownload;
        this.downloadType = downloadType;
        this.pdfIcon = pdfIcon;
        this.value = value;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ContentItemPdfConsultationDetailBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ContentItemPdfConsultationDetailBinding inflate(@NonNull final LayoutInflater layoutInflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so the returned view is the layout root
        // rather than parent, while parent still shapes its layout params. With attachToParent
        // true, parent must be non-null because addView is called on it.
        final View view = layoutInflater.inflate(R.layout.content_item_pdf_consultation_detail, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ContentItemPdfConsultationDetailBinding bind(@NonNull final View rootView) {
        // Set before each lookup, so after a break it still holds the id that was not found.
        int id;
        missingId: {
            id = R.id.btn_download;
            // findChildViewById searches only descendants of rootView and yields null when none
            // matches.
            final LinearLayout btnDownload = ViewBindings.findChildViewById(rootView, id);
            if (btnDownload == null) {
                break missingId;
            }

            id = R.id.download_type;
            final PSTextView downloadType = ViewBindings.findChildViewById(rootView, id);
            if (downloadType == null) {
                break missingId;
            }

            id = R.id.pdfIcon;
            final PSBarIcon pdfIcon = ViewBindings.findChildViewById(rootView, id);
            if (pdfIcon == null) {
                break missingId;
            }

            id = R.id.value;
            final PSTextView value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            // The cast expects a LinearLayout root; any other root type throws ClassCastException
            // once all four views are found.
            return new ContentItemPdfConsultationDetailBinding((LinearLayout) rootView, btnDownload, downloadType, pdfIcon,
                    value);
        }
        // Reached only by a break: if download_type is absent, id is still R.id.download_type and
        // the message ends with that id's full resource name.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
