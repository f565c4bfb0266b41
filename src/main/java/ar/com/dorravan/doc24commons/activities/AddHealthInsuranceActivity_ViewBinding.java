/*
 * Binds the views and click handlers of an add-health-insurance screen on top of the base binding,
 * and releases them again. The constructor looks up three required views by id and assigns them to
 * the target activity, then gives the cancel icon and cancel text debounced listeners that both
 * call confirmCancel. Those two views are kept in fields so unbind can detach their listeners;
 * unbind clears the target first, so a second call throws, and runs the base unbind last.
 */
package ar.com.dorravan.doc24commons.activities;

import android.view.View;
import android.widget.LinearLayout;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddHealthInsuranceActivity_ViewBinding extends BaseActivity_ViewBinding {
	private AddHealthInsuranceActivity target;

	private View view2706;
	private View view2705;

	public AddHealthInsuranceActivity_ViewBinding(AddHealthInsuranceActivity target) {
		// The window's decor view is the search root, so the id lookups cover the whole activity
		// layout.
		this(target, target.getWindow().getDecorView());
	}

	public AddHealthInsuranceActivity_ViewBinding(final AddHealthInsuranceActivity target, View source) {
		super(target, source);

		this.target = target;

		View view;
		target.addHealthLayout = Utils.findRequiredViewAsType(source, R.id.addhealth_layout, "field 'addHealthLayout'", LinearLayout.class);
		target.nextText = Utils.findRequiredViewAsType(source, R.id.nextText, "field 'nextText'", PSTextView.class);
		target.nextIcon = Utils.findRequiredViewAsType(source, R.id.nextIcon, "field 'nextIcon'", PSBarIcon.class);
		view = Utils.findRequiredView(source, R.id.cancelIcon, "method 'confirmCancel'");
		view2706 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.confirmCancel();
			}
		});
		view = Utils.findRequiredView(source, R.id.cancelText, "method 'confirmCancel'");
		view2705 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.confirmCancel();
			}
		});
	}

	@Override
	public void unbind() {
		AddHealthInsuranceActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.addHealthLayout = null;
		target.nextText = null;
		target.nextIcon = null;

		// Removing the listeners drops the anonymous classes' hold on the captured target
		// activity.
		view2706.setOnClickListener(null);
		view2706 = null;
		view2705.setOnClickListener(null);
		view2705 = null;

		super.unbind();
	}
}
