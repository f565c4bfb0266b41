/*
 * Wires AICheckActivity's views and clicks in the ButterKnife style. The constructor looks up each
 * view in the source root, stores the typed views on the activity's fields, and attaches debounced
 * click listeners. The next text and icon route to footerNext; the cancel icon, cancel text and
 * back-step views route to confirmCancel. The clickable views are kept in private fields so that
 * unbind can detach their listeners later.
 */
package ar.com.dorravan.doc24commons.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AICheckActivity_ViewBinding extends BaseActivity_ViewBinding {
	private AICheckActivity target;

	private View nextTextView;
	private View nextIconView;
	private View cancelIconView;
	private View cancelTextView;
	private View backStepView;

	public AICheckActivity_ViewBinding(AICheckActivity target) {
		// With no explicit root, the window's decor view is searched, so binding must happen after
		// the layout is set.
		this(target, target.getWindow().getDecorView());
	}

	public AICheckActivity_ViewBinding(final AICheckActivity target, View source) {
		super(target, source);

		this.target = target;

		// Required lookups throw if the id is missing from the layout; the string names the field
		// or method in that error.
		target.aiLayout = Utils.findRequiredViewAsType(source, R.id.ai_views_layout, "field 'aiLayout'", LinearLayout.class);
		View view = Utils.findRequiredView(source, R.id.nextText, "method 'footerNext'");
		target.nextText = Utils.castView(view, R.id.nextText, "field 'nextText'", PSTextView.class);
		nextTextView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.footerNext(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.nextIcon, "method 'footerNext'");
		target.nextIcon = Utils.castView(view, R.id.nextIcon, "field 'nextIcon'", PSBarIcon.class);
		nextIconView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.footerNext(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.cancelIcon, "method 'confirmCancel'");
		target.cancelIcon = Utils.castView(view, R.id.cancelIcon, "field 'cancelIcon'", PSBarIcon.class);
		cancelIconView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.confirmCancel();
			}
		});
		// Toolbar and step image are optional, so these fields stay null in layouts without them.
		target.layoutToolbar = Utils.findOptionalViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", ConstraintLayout.class);
		target.imgToolbar = Utils.findOptionalViewAsType(source, R.id.img_toolbar_step, "field 'imgToolbar'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.cancelText, "method 'confirmCancel'");
		cancelTextView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.confirmCancel();
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_back_step, "method 'confirmCancel'");
		backStepView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.confirmCancel();
			}
		});
	}

	@Override
	public void unbind() {
		AICheckActivity target = this.target;
		// A second unbind fails fast, since target is nulled on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.aiLayout = null;
		target.nextText = null;
		target.nextIcon = null;
		target.cancelIcon = null;
		target.layoutToolbar = null;
		target.imgToolbar = null;

		// Dropping the listeners releases the anonymous classes that capture target, so the views
		// no longer reach the activity.
		nextTextView.setOnClickListener(null);
		nextTextView = null;
		nextIconView.setOnClickListener(null);
		nextIconView = null;
		cancelIconView.setOnClickListener(null);
		cancelIconView = null;
		cancelTextView.setOnClickListener(null);
		cancelTextView = null;
		backStepView.setOnClickListener(null);
		backStepView = null;

		// The base binding is released last, after this class has cleared its own fields.
		super.unbind();
	}
}
