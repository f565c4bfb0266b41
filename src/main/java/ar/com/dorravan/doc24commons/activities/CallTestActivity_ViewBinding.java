/*
 * Binds CallTestActivity's views and its WiFi drawable when the screen is set up, and clears the
 * view fields on unbind.
 */
package ar.com.dorravan.doc24commons.activities;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSProgressBar;

import butterknife.internal.Utils;

public class CallTestActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CallTestActivity target;

  @UiThread
  public CallTestActivity_ViewBinding(CallTestActivity target) {
    // Binds against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallTestActivity_ViewBinding(CallTestActivity target, View source) {
    super(target, source);

    this.target = target;

    // The lookup throws if the view is missing or has another type; the quoted name is used in
    // that error.
    target.wifi = Utils.findRequiredViewAsType(source, R.id.wifiBtt, "field 'wifi'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", PSProgressBar.class);
    Context context = source.getContext();
    target.mWiFiDrawable = ContextCompat.getDrawable(context, R.drawable.wifi);
  }

  @Override
  public void unbind() {
    CallTestActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wifi = null;
    target.progressBar = null;

    super.unbind();
  }
}
