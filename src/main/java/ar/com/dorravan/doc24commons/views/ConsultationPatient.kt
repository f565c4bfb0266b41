/*
 * Runs the patient-selection step of an appointment flow. On init it wires the list and buttons,
 * then asks the controller for the user's associated people while a preloader dialog shows. The
 * callback dismisses the preloader, then either fills the patient adapter or shows an error and
 * finishes the host activity. Each patient click re-evaluates the next button, and pressing it
 * validates and hands the selected patient to the activity. The host context must be an
 * AddAppointmentActivity2, since several paths cast to it.
 */
package ar.com.dorravan.doc24commons.views

import android.app.Activity
import android.app.Dialog
import android.content.res.ColorStateList
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import ar.com.dorravan.doc24commons.CommonApp
import ar.com.dorravan.doc24commons.R
import ar.com.dorravan.doc24commons.activities.AddAppointmentActivity2
import ar.com.dorravan.doc24commons.adapters.InsuranceCardAdapter
import ar.com.dorravan.doc24commons.adapters.PatientCardAdapter
import ar.com.dorravan.doc24commons.databinding.ContentConsultationPatientBinding
import ar.com.dorravan.doc24commons.elements.PSBindableView
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException
import ar.com.dorravan.doc24commons.exceptions.NoConnectivityException
import ar.com.dorravan.doc24commons.interfaces.ListCallback
import ar.com.dorravan.doc24commons.model.User
import ar.com.dorravan.doc24commons.utils.Utils

class ConsultationPatient(context: Activity, val user: User): PSBindableView(context, R.layout.content_consultation_patient) {

    private lateinit var patientCardAdapter: PatientCardAdapter
    private var insuranceCardAdapter: InsuranceCardAdapter? = null
    private var preloader: Dialog? = null
    /**
     * Inflated without a parent; init later sets view to its root.
     */
    private val binding: ContentConsultationPatientBinding = ContentConsultationPatientBinding.inflate(context.layoutInflater)

    override fun init() {
        //next button stays disabled until a patient is selected
        binding.bttNextStep.isEnabled = false
        patientCardAdapter = PatientCardAdapter { onPatientClick() }
        // Its click callback re-runs the same button-state check as a patient click.
        insuranceCardAdapter = InsuranceCardAdapter(){ validateButtonEnabled() }

        binding.apply {
            this@ConsultationPatient.let {
                view = root
                patientList.layoutManager = LinearLayoutManager(context)
                patientList.adapter = patientCardAdapter
                bttAddPerson.setOnClickListener {
                    (context as AddAppointmentActivity2).newPatient()
                }
                // For brand 23 the add-person button is hidden, so only existing people can be
                // chosen.
                if (CommonApp.BRAND == 23) bttAddPerson.visibility = View.GONE
                bttNextStep.setOnClickListener { nextStep() }
            }
        }
        refresh()
    }

    override fun validate(): Boolean {
        // When no patient is selected, the elvis branch shows the snackbar and the let returns
        // false; otherwise the right side is skipped and true is returned.
        patientCardAdapter.selectedPatient ?: Utils.ShowSnackBarWithInfo(context, context.getString(R.string.please_select_a_pacient)).let{ return false }
        return true
    }

    private fun refresh() {
        // Each refresh stores a new preloader, replacing the previous reference.
        preloader = Utils.Preloader(context, R.string.getting_pacients)
        CommonApp.controller().getPeopleAssociated(user, OnListUserCallback())
    }

    inner class OnListUserCallback : ListCallback{
        override fun done(e : Exception?, list: ArrayList<*>?){
            dismissPreloader()
            if (e != null)
                // handleException returns Unit, so the let always runs and the activity finishes
                // after any error.
                handleException(e).let { (context as AddAppointmentActivity2).finish() }
            else{
                // A null list becomes empty, and elements that are not User are dropped.
                val patients = ArrayList(list?.filterIsInstance<User>() ?: emptyList())
                listSuccess(patients)
            }
        }
    }

    private fun listSuccess(list: ArrayList<User>) {
        patientCardAdapter.setList(list)
        // The button only becomes visible after a successful load, but stays disabled until a
        // patient is selected.
        binding.bttNextStep.visibility = View.VISIBLE
    }

    private fun onPatientClick() {
        validateButtonEnabled()
    }

    private fun nextStep(){
        if(validate()){
            val consultationActivity = context as AddAppointmentActivity2
            consultationActivity.selectPatient(patientCardAdapter.selectedPatient)
        }
    }

    private fun validateButtonEnabled(){
        val bool = (patientCardAdapter.selectedPatient != null)
        binding.bttNextStep.isEnabled = bool
        // The same flag drives the tint: light green when enabled, grey when disabled.
        binding.bttNextStep.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(context,
                if(bool) R.color.light_green
                else R.color.anura_grey
            )
        )
    }

    private fun handleException(e: Exception){
        // Logs only when the exception carries a message.
        e.message?.let{ Log.e("ConsultationPatientAndPayment ", e.message.toString()) }
        when(e){
            is MethodAuthException -> Utils.ShowSnackBarWithError(context, context.getString(R.string.private_method_auth_exception))
            is NoConnectivityException -> Utils.ShowSnackBarWithError(context, context.getString(R.string.no_connection))
            else -> Utils.ShowSnackBarWithError(context, context.getString(R.string.error_generic))
        }
    }

    /**
     * Does nothing when no preloader was created or it is already hidden.
     */
    fun dismissPreloader(){
        preloader?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }
}
