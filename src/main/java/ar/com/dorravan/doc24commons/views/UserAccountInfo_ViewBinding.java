/*
 * Binds the four PSEditText fields of a UserAccountInfo to views found by id in a source view, and
 * nulls them again on unbind. The constructor fails through Utils.findRequiredViewAsType if any of
 * those views is absent.
 */
package ar.com.dorravan.doc24commons.views;

import android.view.View;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserAccountInfo_ViewBinding implements Unbinder {
    private UserAccountInfo target;

    public UserAccountInfo_ViewBinding(UserAccountInfo target, View source) {
        this.target = target;

        target.userEmail = Utils.findRequiredViewAsType(source, R.id.userEmail, "field 'userEmail'", PSEditText.class);
        target.userEmailRepeat = Utils.findRequiredViewAsType(source, R.id.userEmailRepeat, "field 'userEmailRepeat'", PSEditText.class);
        target.userPass = Utils.findRequiredViewAsType(source, R.id.userPass, "field 'userPass'", PSEditText.class);
        target.userPassRepeat = Utils.findRequiredViewAsType(source, R.id.userPassRepeat, "field 'userPassRepeat'", PSEditText.class);
    }

    @Override
    public void unbind() {
        UserAccountInfo target = this.target;
        // Because target is nulled on the first unbind, a second call throws here rather than
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userEmail = null;
        target.userEmailRepeat = null;
        target.userPass = null;
        target.userPassRepeat = null;
    }
}
