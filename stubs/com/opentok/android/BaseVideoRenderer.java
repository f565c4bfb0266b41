// Stand-in for com.opentok.android.BaseVideoRenderer of the OpenTok (Vonage Video) SDK, whose video engine is
// not served: only the members this project calls. A renderer owns the view a publisher or subscriber shows and
// keeps the styles set on it; no frames are drawn.
package com.opentok.android;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseVideoRenderer {

    public static final String STYLE_VIDEO_SCALE = "STYLE_VIDEO_SCALE";
    public static final String STYLE_VIDEO_FILL = "STYLE_VIDEO_FILL";

    private final Map<String, String> styles = new HashMap<>();

    public abstract View getView();

    public void setStyle(String key, String value) {
        styles.put(key, value);
    }
}
