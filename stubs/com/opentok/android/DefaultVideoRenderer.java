// Part of the stand-in for the OpenTok (Vonage Video) SDK, whose video engine is not served: the renderer a
// publisher or subscriber gets when it is built without one. Its view is a plain GLSurfaceView (the project
// casts the views to GLSurfaceView); nothing is drawn on it.
package com.opentok.android;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.View;

class DefaultVideoRenderer extends BaseVideoRenderer {

    private final GLSurfaceView view;

    DefaultVideoRenderer(Context context) {
        this.view = new GLSurfaceView(context);
    }

    @Override
    public View getView() {
        return view;
    }
}
