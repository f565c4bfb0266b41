/*
 * Shows one card per doctor with that doctor's bookable dates, letting the user step left and
 * right through the dates and pick a time slot. updateList appends doctors and a matching zero
 * entry in index, so the two lists stay the same length and each doctor's card opens on its first
 * date. On bind, the arrow buttons move that doctor's entry in index, and updateDate pushes the
 * chosen date's slots into the card's own TimeAdapter. A slot tap goes through the holder to
 * onAppointmentClick, which stamps the doctor's name on the appointment before handing it to the
 * outer callback.
 */
package ar.com.dorravan.doc24commons.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ar.com.dorravan.doc24commons.R
import ar.com.dorravan.doc24commons.databinding.ItemDoctorAppointmentCardBinding
import ar.com.dorravan.doc24commons.model.Appointment
import ar.com.dorravan.doc24commons.model.Doctor2
import ar.com.dorravan.doc24commons.utils.Utils

class AppointmentAdapter2(
    private val onClickMore: (doctor: Doctor2, dateIndex: Int) -> Unit,
    private val onAppointmentClick: (appointment: Appointment) -> Unit
) :
    RecyclerView.Adapter<AppointmentAdapter2.AppointmentHolder>() {

    /**
     * Only ever appended to by updateList; positions line up with entries in index.
     */
    internal val list: MutableList<Doctor2> = mutableListOf()

    // Index of the date currently shown for each doctor
    private val index: MutableList<Int> = MutableList(list.size) { 0 }
    /**
     * One specialty label shared by every card, so set it before the cards are bound.
     */
    private var specialty: String = ""

    fun updateList(newList: List<Doctor2>) {
        list.addAll(newList)
        index.addAll(MutableList(newList.size) { 0 })
        // Start is the first new position, e.g. 3 existing plus 2 new gives lastIndex 4 minus 1,
        // so items 3 and 4 are inserted; an empty newList yields a count of zero.
        notifyItemRangeInserted(list.lastIndex - newList.lastIndex, newList.size)
    }

    fun setSpecialty(newSpecialty: String){
        this.specialty = newSpecialty
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppointmentHolder {
        val binding = ItemDoctorAppointmentCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AppointmentHolder(binding)
    }

    override fun onBindViewHolder(holder: AppointmentHolder, position: Int) {
        val doctor = list[position]
        val binding = holder.binding
        // The keys' iteration order defines the date order the arrows walk through; first()
        // requires at least one date.
        val appoBusinessHour = doctor.appointment.keys

        val day = Utils.DateFormatter(
            appoBusinessHour.first(),
            "dd/mm/yyyy"
        )
        // Keeps the first five characters of the first slot's time on the first date; null if that
        // date has no slots.
        val time = doctor.appointment[appoBusinessHour.first()]?.get(0)?.appointmentTime?.substring(0,5)

        Utils.setPicture(binding.cardHeader.imProfilePic, doctor.docPic)
        binding.cardHeader.tvName.text = doctor.name
        binding.cardHeader.tvSubtext.text =
            binding.cardHeader.tvSubtext.context.getString(R.string.next_available_appointment, day, time)
        binding.cardHeader.tvSpecialty.text = specialty
        binding.cardHeader.tvConsultationPrice.text =
            binding.cardHeader.tvConsultationPrice.context.getString(
                R.string.consultation_price,
                doctor.consultationCost.toString()
            )

        binding.cardHeader.tvConsultationPrice.visibility = if (doctor.consultationCost <= 0) View.GONE else View.VISIBLE

        // The listener captures this bind's position, so it reads and changes that doctor's date
        // index.
        binding.ibLeft.setOnClickListener {
            if (index[position] != 0) {
                index[position] -= 1
                updateDate(holder.binding, position, appoBusinessHour.elementAt(index[position]))
                setButtonColor(holder.binding, index[position], appoBusinessHour.size)
            }
        }

        binding.ibRight.setOnClickListener {
            // Stops at the last date, e.g. with 3 dates an index of 2 leaves the right tap with no
            // effect.
            if (index[position] != appoBusinessHour.size - 1) {
                index[position] += 1
                updateDate(holder.binding, position, appoBusinessHour.elementAt(index[position]))
                setButtonColor(holder.binding, index[position], appoBusinessHour.size)
            }
        }

        binding.bbtMore.setOnClickListener {
            onClickMore(doctor, index[position])
        }

        // Restores the stored date on rebind, so a recycled view shows the date that was picked
        // before.
        updateDate(holder.binding, position, appoBusinessHour.elementAt(index[position]))
        setButtonColor(holder.binding, index[position], appoBusinessHour.size)
    }

    override fun getItemCount() = list.size

    /**
     * Grays an arrow when there is no further date in its direction and uses the accent color
     * otherwise, e.g. with size 1 and position 0 both arrows are gray.
     */
    private fun setButtonColor(
        binding: ItemDoctorAppointmentCardBinding,
        position: Int,
        size: Int
    ) {
        if (position == 0) {
            binding.ibLeft.setTextColor(
                ContextCompat.getColor(
                    binding.ibLeft.context,
                    R.color.medium_gray
                )
            )
        } else binding.ibLeft.setTextColor(
            ContextCompat.getColor(
                binding.ibLeft.context,
                R.color.colorAccent
            )
        )

        if (position >= size - 1) {
            binding.ibRight.setTextColor(
                ContextCompat.getColor(
                    binding.ibRight.context,
                    R.color.medium_gray
                )
            )
        } else binding.ibRight.setTextColor(
            ContextCompat.getColor(
                binding.ibRight.context,
                R.color.colorAccent
            )
        )
    }

    /**
     * Sets the weekday and day-month labels for date, then loads that date's slots for this doctor
     * into the row's time list.
     */
    private fun updateDate(
        binding: ItemDoctorAppointmentCardBinding,
        position: Int,
        date: String
    ) {
        val day = Utils.DateFormatter(
            date,
            binding.tvDate.context,
            "ddd"
        )
        binding.tvDay.text = day


        val time =
            Utils.DateFormatter(date, binding.tvDate.context, "dd mmm")
        binding.tvDate.text = time

        // The cast holds because AppointmentHolder installs a TimeAdapter on rvTimes when it is
        // created.
        val adapter = binding.rvTimes.adapter as TimeAdapter
        adapter.updateList(list[position].appointment[date]!!, date)

        if (list[position].appointment[date] == null){
            binding.tvNextTurn.visibility = View.VISIBLE
            binding.rvTimes.visibility = View.GONE
        }
    }

    /**
     * Writes the doctor's name into the appointment before forwarding it, so the receiver knows
     * whose slot was picked.
     */
    internal fun onAppointmentClick(appointment: Appointment, doctor: Doctor2){
        appointment.professionalName = doctor.name
        onAppointmentClick(appointment)
    }

    inner class AppointmentHolder(val binding: ItemDoctorAppointmentCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Runs once per holder, not per bind: the time list scrolls sideways and keeps its adapter
         * across rebinds.
         */
        init {
            binding.rvTimes.layoutManager = LinearLayoutManager(
                binding.rvTimes.context,
                RecyclerView.HORIZONTAL,
                false
            )
            binding.rvTimes.adapter = TimeAdapter {
                // Looks up the doctor by the holder's position at tap time rather than at creation
                // time.
                onAppointmentClick(it, list[adapterPosition])
            }
        }
    }

}
