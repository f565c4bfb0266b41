/*
 * Binds and releases the banner fragment's three views in the form ButterKnife uses for its
 * generated binders. The constructor finds each view by id under source and casts it into the
 * fragment's field. unbind nulls those fields and drops the target, so calling it a second time
 * throws.
 */
package ar.com.dorravan.doc24commons.fragments;

import android.view.View;
import android.widget.ImageView;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WaitingRoomInfoBannerFragment_ViewBinding implements Unbinder {
    private WaitingRoomInfoBannerFragment target;

    public WaitingRoomInfoBannerFragment_ViewBinding(WaitingRoomInfoBannerFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, when the id is absent or the
        // view has another type.
        target.bannerImage = Utils.findRequiredViewAsType(source, R.id.bannerImage, "field 'bannerImage'", ImageView.class);
        target.bannerTitle = Utils.findRequiredViewAsType(source, R.id.bannerTitle, "field 'bannerTitle'", PSTextView.class);
        target.bannerSubtitle = Utils.findRequiredViewAsType(source, R.id.bannerSubtitle, "field 'bannerSubtitle'", PSTextView.class);
    }

    @Override
    public void unbind() {
        WaitingRoomInfoBannerFragment target = this.target;
        // Because target is cleared just below, a repeated unbind reaches this check and fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bannerImage = null;
        target.bannerTitle = null;
        target.bannerSubtitle = null;
    }
}
