package ar.com.dorravan.doc24commons.interfaces;

import android.view.View;

/**
 * Contract for a component that can init, clear, validate itself and return its View.
 */
public interface Bindable {
    void init();
    void clear();
    boolean validate();
    View view();
}
