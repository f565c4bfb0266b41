/*
 * A base for views that inflate a layout resource on demand and bind fields with ButterKnife. The
 * constructor only stores the activity and layout ID. Nothing is inflated until init runs, and
 * view returns null before that.
 */
package ar.com.dorravan.doc24commons.elements;

import android.app.Activity;
import android.view.View;

import ar.com.dorravan.doc24commons.interfaces.Bindable;

import butterknife.ButterKnife;

public class PSBindableView implements Bindable {

    protected Activity context;
    protected View view;
    protected int res;

    public PSBindableView(Activity context, int res) {
        this.context = context;
        this.res = res;
    }

    @Override
    public void init() {
        // The view is inflated with a null parent, so it is detached, and layout params on its XML
        // root are not applied.
        this.view = context.getLayoutInflater().inflate(res, null);
        // ButterKnife fills annotated fields of the runtime class, so subclasses can use their
        // bound views only after init.
        ButterKnife.bind(this, view);
    }

    @Override
    public View view() {
        return view;
    }

    @Override
    public void clear() {
    }

    @Override
    public boolean validate() {
        // This base version always reports false; subclasses override it to supply their own
        // check.
        return false;
    }
}
