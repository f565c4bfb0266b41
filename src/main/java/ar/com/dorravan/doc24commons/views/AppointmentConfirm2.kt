/*
 * Shows the confirmation step of adding an appointment. It fills the patient, professional,
 * payment and formatted date and time from an Appointment and a User. Tapping confirm asks the
 * hosting AddAppointmentActivity2 to advance. The context must be that activity, because the
 * fragment manager field and the click handler both cast to it.
 */
package ar.com.dorravan.doc24commons.views

import android.app.Activity
import android.view.View

import androidx.fragment.app.FragmentManager

import ar.com.dorravan.doc24commons.CommonApp
import ar.com.dorravan.doc24commons.R
import ar.com.dorravan.doc24commons.activities.AddAppointmentActivity2
import ar.com.dorravan.doc24commons.databinding.ContentAppointmentConfirm2Binding
import ar.com.dorravan.doc24commons.elements.PSBindableView
import ar.com.dorravan.doc24commons.model.Appointment
import ar.com.dorravan.doc24commons.model.User
import ar.com.dorravan.doc24commons.utils.Utils

class AppointmentConfirm2(
    context: Activity,
    val appointment: Appointment,
    val patient: User
) : PSBindableView(
    context,
    R.layout.content_appointment_confirm2
) {

    private val binding = ContentAppointmentConfirm2Binding.inflate(context.layoutInflater)
    val fragmentManager: FragmentManager = (context as AddAppointmentActivity2).supportFragmentManager

    /**
     * This step has nothing to check, so it never blocks moving on.
     */
    override fun validate(): Boolean {
        return true
    }

    /**
     * Sets the bound root as this view and fills it before wiring the confirm button.
     */
    override fun init() {
        view = binding.root
        updateView(appointment, patient)

        binding.tvConfirm.setOnClickListener {
            (context as AddAppointmentActivity2).nextStep()
        }
    }

    fun updateView(newAppointment: Appointment, newPatient: User) {

        binding.tvPatientName.text = binding.tvPatientName.context.getString(
            R.string.name_lastname, newPatient.nombre, newPatient.apellido
        )
        binding.tvProfessionalName.text = newAppointment.professionalName

        setPaymentTypeViews(newAppointment.paymentName)
        // The date is formatted twice with two patterns, and the time loses its last three
        // characters, so 10:30:00 would show as 10:30.
        binding.tvDateValue.text = binding.tvDateValue.context.getString(
            R.string.appointment_date_time,
            Utils.DateFormatter(
                newAppointment.appointmentDate,
                context,
                "ddd, dd"
            ),
            Utils.DateFormatter(
                newAppointment.appointmentDate,
                context,
                "mmm yyyy"
            ),
            newAppointment.appointmentTime.dropLast(3)
        )
    }

    fun displayFragment(set: Boolean) {
        // Passing true removes the group from layout (GONE), and passing false shows it again.
        binding.viewGroup.visibility = if (set) View.GONE else View.VISIBLE
    }

    private fun setPaymentTypeViews(paymentType: String?) {
        // A null or empty payment name, or brand 23, hides the label, icon and value together.
        // Otherwise only the text is set, and visibility is left unchanged.
        if (paymentType.isNullOrEmpty() || CommonApp.BRAND == 23) {
            binding.tvPaymentName.visibility = View.GONE
            binding.iconPayment.visibility = View.GONE
            binding.tvPayment.visibility = View.GONE
        } else {
            binding.tvPaymentName.text = paymentType
        }
    }


}
