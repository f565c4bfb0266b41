/*
 * Connects ConsultationPayment's annotated fields and click handler to the views of an inflated
 * layout, and undoes that on unbind. The constructor looks up each view by id and casts it to the
 * field's type, then makes the check button call checkVoucher; unbind clears every reference and
 * may be called only once.
 */
package ar.com.dorravan.doc24commons.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSPHRInfo;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ConsultationPayment_ViewBinding implements Unbinder {
    private ConsultationPayment target;

    private View checkVoucherView;

    public ConsultationPayment_ViewBinding(ConsultationPayment target, View source) {
        this.target = target;

        // Each required lookup fails at bind time if the layout lacks the id; the quoted text
        // names the field in that error.
        target.insuranceBtt = Utils.findRequiredViewAsType(source, R.id.type1, "field 'insuranceBtt'", PSPHRInfo.class);
        target.particularBtt = Utils.findRequiredViewAsType(source, R.id.type2, "field 'particularBtt'", PSPHRInfo.class);
        target.paymentTypeLayout = Utils.findRequiredView(source, R.id.paymentTypeLayout, "field 'paymentTypeLayout'");
        target.paymentInsuranceLayout = Utils.findRequiredView(source, R.id.paymentInsuranceLayout, "field 'paymentInsuranceLayout'");
        target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeInsuranceContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
        target.insuranceList = Utils.findRequiredViewAsType(source, R.id.insuranceList, "field 'insuranceList'", RecyclerView.class);
        target.voucherLayout = Utils.findRequiredViewAsType(source, R.id.voucherLayout, "field 'voucherLayout'", LinearLayout.class);
        target.codeET = Utils.findRequiredViewAsType(source, R.id.codeET, "field 'codeET'", PSEditText.class);
        // The only optional lookup, which leaves scrollView null when the layout has no such view;
        // init() checks for that.
        target.scrollView = Utils.findOptionalViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);

        checkVoucherView = Utils.findRequiredView(source, R.id.checkBtt, "method 'checkVoucher'");

        // The debouncing listener drops repeated taps that come in quick succession, so one press
        // starts one voucher check.
        checkVoucherView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkVoucher();
            }
        });
    }

    @Override
    public void unbind() {
        ConsultationPayment target = this.target;

        // A second unbind finds target already null and fails instead of clearing things twice.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.insuranceBtt = null;
        target.particularBtt = null;
        target.paymentTypeLayout = null;
        target.paymentInsuranceLayout = null;
        target.swipeContainer = null;
        target.insuranceList = null;
        target.voucherLayout = null;
        target.codeET = null;
        target.scrollView = null;

        // Removing the listener stops the button from holding a reference back to the payment
        // view.
        checkVoucherView.setOnClickListener(null);
        checkVoucherView = null;
    }
}
