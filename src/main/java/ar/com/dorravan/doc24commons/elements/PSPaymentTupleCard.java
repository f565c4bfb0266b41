/*
 * Groups three PSPaymentCard views inflated into this LinearLayout, one each for insurance,
 * electronic payment and voucher. The constructor gives each card its icon and labels. The getters
 * hand the cards to callers, who mark one as selected, and getSelectedPaymentMethod reads the
 * cards' checked state back as a Payment code.
 */
package ar.com.dorravan.doc24commons.elements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.databinding.ContentPaymentCardTupleBinding;
import ar.com.dorravan.doc24commons.model.Payment;

/**
 * Los tres medios de pago de una consulta: cobertura, pago electrónico y voucher.
 */
public class PSPaymentTupleCard extends LinearLayout {

    /**
     * The cards come from the inflated layout's type1, type2 and type3 views and stay fixed for
     * the life of this view.
     */
    private final PSPaymentCard cardPaymentInsurance;
    private final PSPaymentCard cardPaymentElectronic;
    private final PSPaymentCard cardPaymentVoucher;

    public PSPaymentTupleCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        ContentPaymentCardTupleBinding binding = ContentPaymentCardTupleBinding.inflate(LayoutInflater.from(context), this, true);
        cardPaymentInsurance = binding.type1;
        cardPaymentElectronic = binding.type2;
        cardPaymentVoucher = binding.type3;
        cardPaymentInsurance.showPaymentMethod("\uf0f1", context.getString(R.string.my_insurance), context.getString(R.string.my_insurance_desc));
        cardPaymentElectronic.showPaymentMethod("\uf09d", context.getString(R.string.particular), context.getString(R.string.particular_desc));
        // The voucher card passes a null description, which makes PSPaymentCard hide its
        // description line.
        cardPaymentVoucher.showPaymentMethod("\uf145", context.getString(R.string.voucher), null);
    }

    public PSPaymentCard getCardPaymentInsurance() {
        return cardPaymentInsurance;
    }

    public PSPaymentCard getCardPaymentElectronic() {
        return cardPaymentElectronic;
    }

    public PSPaymentCard getCardPaymentVoucher() {
        return cardPaymentVoucher;
    }

    /**
     * @return "F" cobertura, "P" pago electrónico, "V" voucher, o null si no eligió ninguno
     */
    public String getSelectedPaymentMethod() {
        // The checks run in a fixed order. If more than one card is checked, insurance wins, then
        // electronic.
        if (cardPaymentInsurance.isChecked()) return Payment.PAYMENT_INSURANCE;
        if (cardPaymentElectronic.isChecked()) return Payment.PAYMENT_ELECTRONIC;
        if (cardPaymentVoucher.isChecked()) return Payment.PAYMENT_VOUCHER;
        return null;
    }
}
