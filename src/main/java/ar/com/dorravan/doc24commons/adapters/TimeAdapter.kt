/*
 * Shows appointment times as pills in a RecyclerView and passes a tapped one to the caller's
 * onClick. updateList supplies the list together with one date, and each tap writes that date into
 * the chosen appointment before handing it on.
 */
package ar.com.dorravan.doc24commons.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ar.com.dorravan.doc24commons.databinding.ItemTimePillBinding
import ar.com.dorravan.doc24commons.model.Appointment

class TimeAdapter(val onClick: (Appointment) -> Unit): RecyclerView.Adapter<TimeAdapter.TimesHolder>() {
    private var appointmentList: List<Appointment> = listOf()
    private var date = ""
    private var matchParent = false

    inner class TimesHolder(val binding: ItemTimePillBinding,
                            onClick: (Appointment) -> Unit): RecyclerView.ViewHolder(binding.root) {
        init {
            binding.tvTime.setOnClickListener {
                if (it.visibility == View.VISIBLE) {
                    // The list holds the same objects passed to updateList, so the caller's
                    // Appointment is changed in place.
                    appointmentList[adapterPosition].appointmentDate = date
                    onClick(appointmentList[adapterPosition])
                }
            }
            // matchParent is read only when a holder is built, so itemMatchParent must be called
            // before rows are created; later calls affect only new holders.
            if(matchParent) binding.layout2.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }
    @SuppressLint("NotifyDataSetChanged")
    fun updateList(newList: List<Appointment>, date: String){
        appointmentList = newList
        this.date = date
        // The whole list is replaced, so every visible row is rebound.
        notifyDataSetChanged()
    }
    fun itemMatchParent(set: Boolean) {
        matchParent = set
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimesHolder {
        return TimesHolder(ItemTimePillBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onClick)
    }
    override fun onBindViewHolder(holder: TimesHolder, position: Int) {
        holder.binding.apply {
            if (appointmentList[position].appointmentTime == "-") {
                // INVISIBLE keeps the pill's space, so a "-" entry leaves an empty slot.
                root.visibility = View.INVISIBLE
            } else {
                root.visibility = View.VISIBLE
                // Drops the last three characters, so "09:30:00" shows as "09:30".
                tvTime.text = appointmentList[position].appointmentTime.dropLast(3)
            }
        }
    }
    override fun getItemCount(): Int = appointmentList.size
}
