package ar.com.dorravan.doc24commons.elements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import ar.com.dorravan.doc24commons.databinding.ElementPspaymentCardBinding;
import ar.com.dorravan.doc24commons.utils.Utils;

import com.squareup.picasso.Picasso;

/**
 * Tarjeta de un medio de pago o de una cobertura, que se elige tocándola.
 */
public class PSPaymentCard extends LinearLayout {

    private final ElementPspaymentCardBinding binding;

    public PSPaymentCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ElementPspaymentCardBinding.inflate(LayoutInflater.from(context), this, true);
        binding.rbPayment.setClickable(false);
        binding.ivCardPic.setVisibility(View.GONE);
        binding.tvInitial.setVisibility(View.GONE);
    }

    /** Muestra un medio de pago: su ícono (FontAwesome), su nombre y su descripción. */
    void showPaymentMethod(String icon, String name, String description) {
        binding.ivPaymentMethod.setText(icon);
        binding.tvPaymentName.setText(name);
        binding.tvPaymentDesc.setText(description);
        binding.tvPaymentDesc.setVisibility(description == null ? View.GONE : View.VISIBLE);
    }

    /** Muestra una cobertura de salud con su nombre. */
    public void showInsuranceCard(String name) {
        binding.ivPaymentMethod.setVisibility(View.GONE);
        binding.tvPaymentDesc.setVisibility(View.GONE);
        binding.tvPaymentName.setText(name);
    }

    /** El logo de la cobertura, o su inicial cuando no tiene logo. */
    public void setPicture(String url, String initial) {
        boolean hasPicture = Utils.isValid(url);
        binding.ivCardPic.setVisibility(hasPicture ? View.VISIBLE : View.GONE);
        binding.tvInitial.setVisibility(hasPicture ? View.GONE : View.VISIBLE);
        if (hasPicture) {
            Picasso.with(getContext()).load(url).into(binding.ivCardPic);
        } else {
            binding.tvInitial.setText(initial);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        binding.rbPayment.setChecked(selected);
    }

    public boolean isChecked() {
        return binding.rbPayment.isChecked();
    }
}
