/*
 * Binds UserNameInfo's two name EditTexts, its title, its business label and its business name
 * field to views looked up by id in a source view, and nulls them on unbind. Each lookup fails if
 * its view is missing.
 */
package ar.com.dorravan.doc24commons.views;

import android.view.View;
import android.widget.EditText;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserNameInfo_ViewBinding implements Unbinder {
    private UserNameInfo target;

    public UserNameInfo_ViewBinding(UserNameInfo target, View source) {
        this.target = target;

        target.userLastname = Utils.findRequiredViewAsType(source, R.id.userLastname, "field 'userLastname'", EditText.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", EditText.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", PSTextView.class);
        target.business = Utils.findRequiredViewAsType(source, R.id.tvBusinessNameTitle, "field 'business'", PSTextView.class);
        target.etBusinessName = Utils.findRequiredViewAsType(source, R.id.userBusinessName, "field 'etBusinessName'", EditText.class);
    }

    @Override
    public void unbind() {
        UserNameInfo target = this.target;
        // unbind may run only once. Since target is cleared before the fields, a repeat call
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userLastname = null;
        target.userName = null;
        target.title = null;
        target.business = null;
        target.etBusinessName = null;
    }
}
