/*
 * Shows one step of an appointment flow in which the user picks one of their associated patients
 * and a payment method (insurance, electronic or voucher), then hands both choices to the hosting
 * AddAppointmentActivity2. init wires the listeners and calls refresh, which fetches the patients;
 * the payment section appears only once that list arrives. Choosing a payment card clears any
 * earlier sub-state and shows either the patient's insurance list, loaded through a cancellable
 * call, or a voucher field. The next button is kept enabled or disabled by validateButtonEnabled;
 * pressing it sends a voucher to the server first, and otherwise goes straight to nextStep, which
 * runs validate before filling in the activity.
 */
package ar.com.dorravan.doc24commons.views

import android.app.Activity
import android.app.Dialog
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import ar.com.dorravan.doc24commons.CommonApp
import ar.com.dorravan.doc24commons.R
import ar.com.dorravan.doc24commons.activities.AddAppointmentActivity2
import ar.com.dorravan.doc24commons.adapters.InsuranceCardAdapter
import ar.com.dorravan.doc24commons.adapters.PatientCardAdapter
import ar.com.dorravan.doc24commons.databinding.ContentConsultationPatientAndPaymentBinding
import ar.com.dorravan.doc24commons.elements.PSBindableView
import ar.com.dorravan.doc24commons.elements.PSPaymentCard
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException
import ar.com.dorravan.doc24commons.exceptions.NoConnectivityException
import ar.com.dorravan.doc24commons.interfaces.ListCallback
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback
import ar.com.dorravan.doc24commons.model.HealthInsurance
import ar.com.dorravan.doc24commons.model.State
import ar.com.dorravan.doc24commons.model.User
import ar.com.dorravan.doc24commons.utils.Utils
import retrofit2.Call

/**
 * The context is cast to AddAppointmentActivity2 in several handlers, so hosting this view in any
 * other Activity throws ClassCastException at those points; user is passed to every controller
 * request.
 */
class ConsultationPatientAndPayment(context: Activity, val user: User) : PSBindableView(context, R.layout.content_consultation_patient_and_payment) {

    /**
     * Both refresh and checkVoucher overwrite this with a new dialog, so dismissPreloader only
     * ever closes the most recent one.
     */
    private var preloader: Dialog? = null
    /**
     * Reset to false at the start of each checkVoucher and set true only by checkVoucherSuccess,
     * so validate rejects a voucher that the server has not accepted.
     */
    private var validVoucher = false
    private lateinit var patientCardAdapter: PatientCardAdapter
    private lateinit var insuranceCardAdapter: InsuranceCardAdapter
    /**
     * Kept so a pending insurance request can be cancelled when the patient or the payment method
     * changes; the cancellation then reaches OnListInsuranceCallback as an error.
     */
    private var insurancesCall: Call<ArrayList<HealthInsurance>>? = null
    private val binding: ContentConsultationPatientAndPaymentBinding = ContentConsultationPatientAndPaymentBinding.inflate(context.layoutInflater)

    override fun init() {
        // Starts disabled; validateButtonEnabled is the only place that turns it on.
        binding.bttNextStep.isEnabled = false
        patientCardAdapter = PatientCardAdapter { onPatientClick(it) }
        // Choosing an insurance card re-evaluates the button, since "F" needs a selected
        // insurance.
        insuranceCardAdapter = InsuranceCardAdapter { validateButtonEnabled() }
        // Each edit of the voucher re-runs the button check, so the button turns on once the text
        // is non-blank.
        binding.fieldVoucher.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int){}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int){}
            override fun afterTextChanged(s: Editable) {
                validateButtonEnabled()
            }
        })

        view = binding.root
        binding.patientList.layoutManager = LinearLayoutManager(context)
        binding.patientList.adapter = patientCardAdapter
        binding.bttAddPerson.setOnClickListener { (context as AddAppointmentActivity2).newPatient() }
        binding.psPaymentTuple.cardPaymentInsurance.setOnClickListener { selectPayment(it as PSPaymentCard) }
        binding.psPaymentTuple.cardPaymentElectronic.setOnClickListener { selectPayment(it as PSPaymentCard) }
        binding.psPaymentTuple.cardPaymentVoucher.setOnClickListener { selectPayment(it as PSPaymentCard) }
        binding.insuranceList.layoutManager = LinearLayoutManager(context)
        binding.insuranceList.adapter = insuranceCardAdapter
        binding.bttAddInsurance.setOnClickListener {
            (context as AddAppointmentActivity2).selectPatient(patientCardAdapter.selectedPatient)
            (context as AddAppointmentActivity2).newHealthInsurance()
        }
        // A voucher must pass a server check before nextStep runs; the other methods go directly.
        binding.bttNextStep.setOnClickListener {
            when {
                binding.psPaymentTuple.cardPaymentVoucher.isChecked -> checkVoucher(binding.fieldVoucher.text.toString())
                else -> nextStep()
            }
        }
        // Runs last so both adapters exist before the patient list can arrive.
        refresh()
    }

    /**
     * The preloader is closed by OnListUserCallback on both success and failure.
     */
    private fun refresh() {
        //Preloader
        preloader = Utils.Preloader(context, R.string.getting_pacients)
        //Connect
        CommonApp.controller().getPeopleAssociated(user, OnListUserCallback())
    }

    /**
     * The payment section and next button stay hidden until at least a patient response arrives.
     */
    private fun listSuccess(list: ArrayList<User>) {
        patientCardAdapter.setList(list)
        binding.tvPaymentMethodTitle.visibility = View.VISIBLE
        binding.psPaymentTuple.visibility = View.VISIBLE
        binding.bttNextStep.visibility = View.VISIBLE
    }

    /**
     * If a payment card is already checked, the sub-view is redrawn for the new patient;
     * loadInsurances itself does nothing unless insurance is the checked card.
     */
    private fun onPatientClick(patient: User) {
        when {
            binding.psPaymentTuple.cardPaymentInsurance.isChecked ||
                    binding.psPaymentTuple.cardPaymentVoucher.isChecked ||
                    binding.psPaymentTuple.cardPaymentElectronic.isChecked -> {
                loadInsurances(patient)
                displaySelectedView()
            }
        }
        validateButtonEnabled()
    }

    /**
     * Clicking a card that already reports isChecked is ignored, so its list or voucher text is
     * not wiped. With no patient chosen yet, the sub-view is deferred until onPatientClick.
     */
    private fun selectPayment(view: PSPaymentCard) {
        if (!view.isChecked) {
            setSelected(view)
            clearPreviousSelections()
            if (patientCardAdapter.selectedPatient != null) {
                displaySelectedView()
            }
            validateButtonEnabled()
        }
    }

    /**
     * All three cards are cleared before one is marked, leaving at most one selected.
     */
    private fun setSelected(view: View) {
        with(binding.psPaymentTuple) {
            cardPaymentInsurance.isSelected = false
            cardPaymentElectronic.isSelected = false
            cardPaymentVoucher.isSelected = false
        }
        view.isSelected = true
    }

    /**
     * Cancelling first keeps a late response from filling the list for a method that is no longer
     * shown; setText("") also fires the TextWatcher, which re-checks the button.
     */
    private fun clearPreviousSelections() {
        insurancesCall?.cancel()
        insuranceCardAdapter.setList(listOf())
        binding.fieldVoucher.setText("")
        binding.subMenuTitle.visibility = View.GONE
        binding.insuranceList.visibility = View.GONE
        binding.bttAddInsurance.visibility = View.GONE
        binding.fieldVoucher.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
        binding.tvInfo.visibility = View.GONE
        validateButtonEnabled()
    }

    // Payment method codes: "F" insurance, "P" electronic, "V" voucher
    private fun displaySelectedView() {
        // "P" has no sub-view, so nothing is shown for electronic payment.
        when (binding.psPaymentTuple.selectedPaymentMethod) {
            "F" -> displayInsurances()
            "V" -> displayVoucherField()
        }
    }

    private fun displayInsurances() {
        binding.subMenuTitle.visibility = View.VISIBLE
        binding.subMenuTitle.text = context.getString(R.string.which_coverage)
        binding.insuranceList.visibility = View.VISIBLE
        binding.bttAddInsurance.visibility = View.VISIBLE
        // With no patient selected, the list stays empty until onPatientClick loads it.
        patientCardAdapter.selectedPatient?.let { loadInsurances(it) }
    }

    private fun displayVoucherField() {
        binding.subMenuTitle.visibility = View.VISIBLE
        binding.subMenuTitle.text = context.getString(R.string.what_code)
        binding.fieldVoucher.visibility = View.VISIBLE
    }

    /**
     * The guard requires both the insurance card and a selected patient. The old call is cancelled
     * before the new one starts, so its callback reports "Canceled" instead of overwriting the
     * list.
     */
    private fun loadInsurances(patient: User) {
        if (binding.psPaymentTuple.cardPaymentInsurance.isChecked && patientCardAdapter.selectedPatient != null) {
            insuranceCardAdapter.setList(listOf())
            binding.tvInfo.visibility = View.GONE
            binding.progressBar.visibility = View.VISIBLE
            insurancesCall?.cancel()
            insurancesCall = CommonApp.controller().getHealthInsurance(patient, user, OnListInsuranceCallback())
        }
    }

    /**
     * Drops the result if the user switched away from insurance while the request ran.
     */
    private fun listInsurancesSuccess(list: ArrayList<HealthInsurance>) {
        if (binding.psPaymentTuple.cardPaymentInsurance.isChecked) {
            insuranceCardAdapter.setList(list)
        }
    }

    /**
     * An empty field only shows a hint; otherwise the preloader opens and
     * OnVoucherValidationCallback decides the outcome.
     */
    private fun checkVoucher(voucher: String) {
        if (binding.psPaymentTuple.cardPaymentVoucher.isChecked) {
            validVoucher = false
            when {
                binding.fieldVoucher.text.toString() == "" -> Utils.ShowSnackBarWithInfo(context, context.getString(R.string.please_fill_your_voucher))
                else -> {
                    preloader = Utils.Preloader(context, R.string.getting_pacients) //Preloader
                    CommonApp.controller().checkVoucher(voucher, user, OnVoucherValidationCallback()) //Connect
                }
            }
        }
    }

    /**
     * The voucher card is checked again because the user may have changed method during the
     * request.
     */
    private fun checkVoucherSuccess() {
        if (binding.psPaymentTuple.cardPaymentVoucher.isChecked) {
            validVoucher = true
            nextStep()
        }
    }

    /**
     * The activity's payment is cleared before exactly one method is set, then the patient, and
     * only then does the activity advance.
     */
    private fun nextStep() {
        if (validate()) {
            (context as AddAppointmentActivity2).clearPayment()
            when (binding.psPaymentTuple.selectedPaymentMethod) {
                "F" -> (context as AddAppointmentActivity2).selectInsurancePayment(insuranceCardAdapter.selectedInsurance)
                "P" -> (context as AddAppointmentActivity2).selectElectronicPayment()
                "V" -> (context as AddAppointmentActivity2).selectVoucherPayment(binding.fieldVoucher.text.toString())
            }
            (context as AddAppointmentActivity2).selectPatient(patientCardAdapter.selectedPatient)
            (context as AddAppointmentActivity2).nextStep()
        }
    }
    /**
     * Example: method "F" with a patient but no insurance gives false and a grey button; "V" with
     * text "  " is blank, so also false; "P" with a patient gives true and a green button.
     */
    fun validateButtonEnabled() {
        val isButtonEnabled = patientCardAdapter.selectedPatient != null && binding.psPaymentTuple.selectedPaymentMethod != null && when {
            binding.psPaymentTuple.selectedPaymentMethod == "V" -> !binding.fieldVoucher.text.isNullOrBlank()
            binding.psPaymentTuple.selectedPaymentMethod == "F" -> insuranceCardAdapter.selectedInsurance != null
            else -> true
        }
        binding.bttNextStep.isEnabled = isButtonEnabled
        binding.bttNextStep.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, if (isButtonEnabled) R.color.light_green else R.color.anura_grey))
    }

    private fun displayPayments(){
    }

    /**
     * Conditions are checked in order and only the first failure shows a message; for "V" it
     * checks validVoucher, not the text, so a voucher reaches the activity only after the server
     * accepted it.
     */
    override fun validate(): Boolean {
        return when {
            patientCardAdapter.selectedPatient == null -> {
                Utils.ShowSnackBarWithInfo(context, context.getString(R.string.please_select_a_pacient))
                false
            }
            binding.psPaymentTuple.selectedPaymentMethod == null -> {
                Utils.ShowSnackBarWithInfo(context, context.getString(R.string.please_select_a_payment))
                false
            }
            binding.psPaymentTuple.selectedPaymentMethod == "F" && insuranceCardAdapter.selectedInsurance == null -> {
                Utils.ShowSnackBarWithInfo(context, context.getString(R.string.choose_insurance))
                false
            }
            binding.psPaymentTuple.selectedPaymentMethod == "V" && !validVoucher -> {
                Utils.ShowSnackBarWithError(context, context.getString(R.string.wrong_voucher))
                false
            }
            else -> true
        }
    }

    /**
     * Public, so the host can close the dialog as well.
     */
    fun dismissPreloader(){
        if (preloader != null && preloader!!.isShowing) {
            preloader!!.dismiss()
        }
    }

    /**
     * A failure to load patients finishes the activity, since this step cannot continue without
     * them.
     */
    inner class OnListUserCallback : ListCallback {
        override fun done(e: Exception?, list: ArrayList<*>?) {
            dismissPreloader()
            if (e!= null){
                exceptionHandler(e)
                (context as AddAppointmentActivity2).finish()
                return
            }
            listSuccess(list as ArrayList<User>)
        }
    }

    inner class OnListInsuranceCallback : ListCallback {
        override fun done(e: Exception?, list: ArrayList<*>?) {
            // Hidden up front; the cancel branch shows it again when insurance is still selected,
            // because a newer request is then pending.
            binding.progressBar.visibility = View.GONE
            if (e != null) {
                // A cancelled call was replaced by a newer request while insurance is still selected
                if (e.localizedMessage == "Canceled") {
                    if (binding.psPaymentTuple.selectedPaymentMethod == "F") {
                        binding.progressBar.visibility = View.VISIBLE
                    } else {
                        binding.progressBar.visibility = View.GONE
                    }
                } else {
                    binding.tvInfo.text = context.getString(R.string.fail_2_load_insurances)
                    binding.tvInfo.visibility = View.VISIBLE
                    exceptionHandler(e)
                }
            } else {
                // A null or empty list shows the no-coverage message instead of an empty list.
                if (list == null || list.size == 0) {
                    binding.tvInfo.text = context.getString(R.string.coverage_not_found_patient)
                    binding.tvInfo.visibility = View.VISIBLE
                } else {
                    listInsurancesSuccess(list as ArrayList<HealthInsurance>)
                }
            }
        }
    }

    inner class OnVoucherValidationCallback : ObjectCallback {
        override fun done(e: Exception?, state: Any?) {
            dismissPreloader()
            if (e != null) {
                exceptionHandler(e)
            } else {
                // Only a state of 1 proceeds to checkVoucherSuccess; any other value shows the
                // wrong-voucher error and leaves validVoucher false.
                if ((state as State).state != 1) {
                    Utils.ShowSnackBarWithError(context, context.getString(R.string.wrong_voucher))
                } else {
                    checkVoucherSuccess()
                }
            }
        }
    }

    /**
     * Logs the message when there is one, then maps the exception type to a snackbar, with a
     * generic error for any other type.
     */
    private fun exceptionHandler(e: Exception){
        e.message?.let { Log.e("ConsultationPatientAndPayment ", it) }
        when (e) {
            is MethodAuthException -> Utils.ShowSnackBarWithError(context, context.getString(R.string.private_method_auth_exception))
            is NoConnectivityException -> Utils.ShowSnackBarWithError(context, context.getString(R.string.no_connection))
            else -> Utils.ShowSnackBarWithError(context, context.getString(R.string.error_generic))
        }
    }
}
