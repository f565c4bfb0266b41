/*
 * Shows health insurance cards as a list with at most one selected. selectedIndex holds the chosen
 * position, with -1 meaning none, and setList clears it whenever a new list arrives. A tap stores
 * the tapped position, calls onClick, then redraws every card so only the stored position shows as
 * selected; selectedInsurance reads the choice back.
 */
package ar.com.dorravan.doc24commons.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ar.com.dorravan.doc24commons.databinding.ContentPaymentCardBinding
import ar.com.dorravan.doc24commons.model.HealthInsurance

class InsuranceCardAdapter(
    private val onClick: () -> Unit = {}
) : RecyclerView.Adapter<InsuranceCardAdapter.CardHolder>() {

    private var insuranceList: MutableList<HealthInsurance> = mutableListOf()
    // Kept at -1 when nothing is chosen, which makes selectedInsurance return null through
    // getOrNull.
    private var selectedIndex = -1

    fun setList(newList: List<HealthInsurance>) {
        insuranceList.clear()
        selectedIndex = -1
        insuranceList.addAll(newList)
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
        val binding = ContentPaymentCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CardHolder(binding)
    }

    override fun onBindViewHolder(holder: CardHolder, i: Int) {
        insuranceList[i].let {
            holder.binding.payment.showInsuranceCard(it.name)
            // Passes the first character of the name along with the picture URL, or null when the
            // name is null.
            holder.binding.payment.setPicture(it.picUrl, it.name?.substring(0, 1))
            holder.binding.payment.setOnClickListener {
                selectedIndex = holder.adapterPosition
                onClick.invoke()
                notifyDataSetChanged()
            }

            // Every bind recomputes the mark, so after the full redraw only the card at
            // selectedIndex stays marked.
            holder.binding.payment.isSelected = selectedIndex == holder.adapterPosition
        }
    }

    override fun getItemCount() = insuranceList.size

    val selectedInsurance: HealthInsurance? get() = insuranceList.getOrNull(selectedIndex)

    inner class CardHolder(val binding: ContentPaymentCardBinding) :
        RecyclerView.ViewHolder(binding.root) {}
}
