/*
 * Runs a step-by-step wizard for an offline prescription request: pick a patient, confirm contact
 * details, choose a payment method, confirm, and optionally pay in an embedded web page. Each step
 * is an object implementing Step that builds its view once and keeps it. The integer flowStep
 * decides which step redrawView shows and which step receives back presses and nextStep calls. The
 * step views call back into the public select and set methods, which fill the shared consultation
 * and then call nextStep to advance. Submission ends in addInstantMonitoring, whose callback shows
 * the server message and closes the activity.
 */
package ar.com.dorravan.doc24commons.activities

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import ar.com.dorravan.doc24commons.CommonApp
import ar.com.dorravan.doc24commons.R
import ar.com.dorravan.doc24commons.databinding.ActivityOfflinePrescriptionBinding
import ar.com.dorravan.doc24commons.databinding.ContentFooterNextBinding
import ar.com.dorravan.doc24commons.elements.PSBindableView
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback
import ar.com.dorravan.doc24commons.interfaces.ObjectSelected
import ar.com.dorravan.doc24commons.model.Consultation
import ar.com.dorravan.doc24commons.model.Doctor
import ar.com.dorravan.doc24commons.model.HealthInsurance
import ar.com.dorravan.doc24commons.model.OfflineConsultation
import ar.com.dorravan.doc24commons.model.Phone
import ar.com.dorravan.doc24commons.model.State
import ar.com.dorravan.doc24commons.model.User
import ar.com.dorravan.doc24commons.services.Doc24Constants
import ar.com.dorravan.doc24commons.utils.Utils
import ar.com.dorravan.doc24commons.views.ConsultationConfirm
import ar.com.dorravan.doc24commons.views.ConsultationPacient
import ar.com.dorravan.doc24commons.views.ConsultationPayment
import ar.com.dorravan.doc24commons.views.ContactInfo
import ar.com.dorravan.doc24commons.views.PaymentWebView
import java.util.concurrent.Callable

class OfflinePrescriptionActivity : AuthActivity() {

    companion object {
        /**
         * Request codes for child activities, matched in onActivityResult to decide which step
         * view to refresh.
         */
        private const val INTENT_ADDPERSON = 11

        private val INTENT_COMPLETE_PERSON_DATA = 12
        private val INTENT_ADDHEALTHINSURANCE = 31

        /**
         * Values held in flowStep. The progress bar is set to four segments in onPostCreate, so
         * only steps 1 to 4 have their own segment.
         */
        private val STEP_CHOOSE_PACIENT = 1
        private val STEP_CONTACT_INFORMATION = 2
        private val STEP_PAYMENT = 3
        private val STEP_CONFIRM = 4
        private val STEP_PAYMENT_WEB_VIEW = 5
    }

    /**
     * First step. Its view is built once and kept, so coming back to this step reuses the same
     * patient list. Back here asks whether to abandon the form instead of moving to an earlier
     * step.
     */
    private val consultationPatientStep = object : Step {
        override lateinit var view: ConsultationPacient
        override val stepNumber = STEP_CHOOSE_PACIENT
        override val screenName = "Offline Prescription Patient"

        override fun init() {
            if (!this::view.isInitialized) {
                // PatientSelected receives the pick from the list, including null when a new
                // person should be added.
                view = ConsultationPacient(this@OfflinePrescriptionActivity, consultation, user, PatientSelected())
                view.init()
            }
        }

        override fun onBackPressed() {
            confirmCancel()
        }

        override fun nextStep() {
            // A failed validate leaves the user on the list with no message from this method.
            if (view.validate()) {
                flowStep = STEP_CONTACT_INFORMATION
                redrawView()
            }
        }
    }

    private val contactInfoStep = object : Step {
        override lateinit var view: ContactInfo
        override val stepNumber = STEP_CONTACT_INFORMATION
        override val screenName = "Offline Prescription Contact"

        override fun init() {
            if (!this::view.isInitialized) {
                view = ContactInfo(
                    this@OfflinePrescriptionActivity,
                    patient.user_phone,
                    this@OfflinePrescriptionActivity.user.email,
                    ContactCompleted()
                )
            }
            // Unlike the other steps, setPhoneField and init run on every display. The phone and
            // email passed to the constructor come from whichever patient was selected when the
            // view was first built.
            view.setPhoneField(true)
            view.init()
        }

        override fun onBackPressed() {
            flowStep = STEP_CHOOSE_PACIENT
            redrawView()
        }

        // Reached from UpdateContactInfoCallback once the phone is saved. A failed validate keeps
        // the user here with a prompt.
        override fun nextStep() {
            if (view.validate()) {
                flowStep = STEP_PAYMENT
                redrawView()
            } else {
                Utils.ShowSnackBarWithInfo(
                    this@OfflinePrescriptionActivity,
                    "Por favor completar la informacion solicitada"
                )
            }
        }
    }

    private val selectPaymentStep = object : Step {
        override lateinit var view: ConsultationPayment
        override val stepNumber = STEP_PAYMENT
        override val screenName = "Offline Prescription Payment"

        override fun init() {
            if (!this::view.isInitialized) {
                view = ConsultationPayment(
                    this@OfflinePrescriptionActivity,
                    consultation,
                    doctor,
                    user,
                    patient
                )
                view.init()
            } else {
                // On later visits the existing view is given the current patient, because the user
                // may have gone back and picked someone else.
                view.selectPacient(patient)
            }
        }

        override fun onBackPressed() {
            // Back first clears a payment option chosen inside the view. Only when the view
            // already shows the payment types does it return to contact info.
            if (!view.isOnPaymentType()) {
                view.clear()
            } else {
                flowStep = STEP_CONTACT_INFORMATION
                redrawView()
            }
        }

        override fun nextStep() {
            if (view.validate()) {
                flowStep = STEP_CONFIRM
                redrawView()
            }
        }
    }

    private val confirmationStep = object : Step {
        override lateinit var view: ConsultationConfirm
        override val stepNumber = STEP_CONFIRM
        override val screenName = "Offline Prescription Confirmation"

        override fun init() {
            if (!this::view.isInitialized) {
                view = ConsultationConfirm(this@OfflinePrescriptionActivity, consultation, user)
                view.init()
            }
        }

        override fun onBackPressed() {
            confirmCancel()
        }

        override fun nextStep() {
            if (view.validate()) {
                // Only a cost of exactly 0.0 submits from here, e.g. a voucher or an offline value
                // that came back null. A cost of -1.0 from selectElectronicPayment, or any other
                // cost, does nothing in this method.
                if (consultation.consultationCost == 0.0) {
                    addInstantMonitoring()
                }
            }
        }
    }

    /**
     * Web payment step, entered only through callPaymentWebView. It reuses STEP_CONFIRM as its
     * stepNumber and the confirmation screen name, so the progress bar stays on 4 and analytics
     * logs the same screen name.
     */
    private val paymentStep = object : Step {
        override lateinit var view: PaymentWebView
        override val stepNumber = STEP_CONFIRM
        override val screenName = "Offline Prescription Confirmation"

        override fun init() {
            if (!this::view.isInitialized) {
                view = PaymentWebView(this@OfflinePrescriptionActivity, consultation, user)
                view.init()
            }
        }

        override fun onBackPressed() {
            // When webBack returns false, the flow returns to confirmation and re-enables its pay
            // action. This reads confirmationStep.view, which is lateinit and has to have been
            // built by an earlier display of the confirmation step.
            if (!view.webBack()) {
                flowStep = STEP_CONFIRM
                redrawView()
                confirmationStep.view.enablePay()
            }
        }

        // Goes back to confirmation rather than forward. webCheckSuccess relies on this before it
        // submits.
        override fun nextStep() {
            flowStep = STEP_CONFIRM
            redrawView()
            confirmationStep.view.enablePay()
        }
    }

    private lateinit var binding: ActivityOfflinePrescriptionBinding
    /**
     * Set only by selectPatient. Because it is lateinit, the contact step, the payment step and
     * submission all need a patient to have been picked first.
     */
    private lateinit var patient: User
    private var doctor: Doctor.Doc? = null
    /**
     * Starts at STEP_CHOOSE_PACIENT. Every change is followed by redrawView so the shown view
     * matches it.
     */
    private var flowStep = 1

    /**
     * Single instance shared by every step view and select method, and sent as-is by
     * addInstantMonitoring.
     */
    private val consultation = Consultation()
    /**
     * View currently attached to activityLayout. It is removed before the next step's view is
     * added, so only one step is on screen.
     */
    private var currentView: PSBindableView? = null
    /**
     * Reassigned before each network call and dismissed in that call's callback.
     */
    private lateinit var preloader: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOfflinePrescriptionBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        setBarStepsTitle(R.string.new_appointment)
        // Four segments, starting on the first.
        setSteps(4, 1)
        hideBarRightIcon(true)

        val footer: ContentFooterNextBinding = binding.contentFooterNext
        footer.nextIcon.visibility = View.GONE
        footer.nextText.visibility = View.GONE

        footer.cancelIcon.setOnClickListener { _ -> confirmCancel() }
        footer.cancelText.setOnClickListener { _ -> confirmCancel() }

        // Set here because onPostResume, which draws the first step, runs after onPostCreate, so
        // the step views receive a consultation with type and specialty already filled.
        consultation.type = "O"
        consultation.specialtyId = 4

    }

    override fun onPostResume() {
        super.onPostResume()
        // Redraws on every resume, including returns from child activities. Since step views are
        // built only once, this re-attaches the current view and logs the screen to analytics
        // again.
        redrawView()
    }


    /**
     * A flowStep value outside the five constants displays nothing.
     */
    private fun redrawView() {
        when (flowStep) {
            STEP_CHOOSE_PACIENT -> displayStep(consultationPatientStep)
            STEP_CONTACT_INFORMATION -> displayStep(contactInfoStep)
            STEP_PAYMENT -> displayStep(selectPaymentStep)
            STEP_CONFIRM -> displayStep(confirmationStep)
            STEP_PAYMENT_WEB_VIEW -> displayStep(paymentStep)
        }
    }


    override fun onBackPressed() {
        when (flowStep) {
            STEP_CHOOSE_PACIENT -> consultationPatientStep.onBackPressed()
            STEP_CONTACT_INFORMATION -> contactInfoStep.onBackPressed()
            STEP_PAYMENT -> selectPaymentStep.onBackPressed()
            STEP_CONFIRM -> confirmationStep.onBackPressed()
            STEP_PAYMENT_WEB_VIEW -> paymentStep.onBackPressed()
        }
    }

    /**
     * Public so views and callbacks can advance the flow. It delegates to the current step, which
     * decides whether to move on.
     */
    fun nextStep() {
        when (flowStep) {
            STEP_CHOOSE_PACIENT -> consultationPatientStep.nextStep()
            STEP_CONTACT_INFORMATION -> contactInfoStep.nextStep()
            STEP_PAYMENT -> selectPaymentStep.nextStep()
            STEP_CONFIRM -> confirmationStep.nextStep()
            STEP_PAYMENT_WEB_VIEW -> paymentStep.nextStep()
        }
    }

    private fun displayStep(step: Step) {
        // init must run before step.view is read, because each step's view is lateinit and is
        // created there.
        step.init()
        setStep(step.stepNumber)

        val layout: LinearLayout = binding.activityLayout
        // Null on the first display, so nothing is removed then.
        currentView?.let {
            layout.removeView(it.view())
        }

        val view = step.view
        layout.addView(view.view())
        this.currentView = view

        CommonApp.sendScreenToAnalytics(applicationContext, step.screenName)
    }

    /**
     * onConfirm runs after the cancelled result is set and before finish. Every caller here uses
     * the empty default.
     */
    private fun confirmCancel(onConfirm: () -> Unit = {}) {
        val message = getString(R.string.r_u_sure_want_2_exit_consultation_form)
        val ok = getString(R.string.procced_modal)
        val no = getString(R.string.dismiss_modal)
        showErrorModalWithCallable(
            message,
            Callable<Void> {
                // The result is set before finish so the launching screen receives
                // RESULT_CANCELED.
                setResult(RESULT_CANCELED)
                onConfirm()
                finish()
                null
            },
            null,
            null,
            ok,
            no,
            null,
            null,
            null,
            false,
            "cancel_dialog",
            "ConfirmCancel"
        )
    }

    /**
     * Sends user, patient and consultation with the tag "receta-offline". The preloader stays
     * visible until AddInstantMonitoringCallback dismisses it.
     */
    fun addInstantMonitoring() {
        this.preloader = Utils.Preloader(this, R.string.loading)
        preloader.show()

        CommonApp.controller().addInstantMonitoring(user, patient, consultation, "receta-offline", AddInstantMonitoringCallback())
    }

    interface Step {
        fun init()
        fun onBackPressed()
        fun nextStep()
        val screenName: String
        val stepNumber: Int
        val view: PSBindableView
    }

    inner class PatientSelected : ObjectSelected {
        override fun select(user: Any?) {
            // Null opens AddPersonActivity. Its OK result refreshes the list while the user is
            // still on this step.
            if (user == null) {
                newPatient()
            } else {
                user as User
                // A value of 0 in complete sends the person to EditPersonActivity through the
                // modal. No patient is selected here; the list is refreshed on return and the user
                // picks again.
                if (user.complete == 0) {
                    // show modal for user completion
                    val message = getString(R.string.complete_user_info)
                    val ok = getString(R.string.confirm_data)
                    showErrorModalWithCallable(
                        message,
                        Callable<Void> {
                            completeUserInfo(user)
                            null
                        },
                        ok,
                        "complete_user_info_dialog",
                        "SelectPatient"
                    )
                } else {
                    selectPatient(user)
                }
            }
        }
    }


    inner class ContactCompleted : ContactInfo.ContactInfoListener {
        override fun onConfirmClicked(phone: Phone?, email: String?) {
            // If the phone or its number is null, nothing happens: no preloader and no request.
            phone?.phoneNumber?.let { number ->
                this@OfflinePrescriptionActivity.preloader =
                    Utils.Preloader(this@OfflinePrescriptionActivity, R.string.loading)
                preloader.show()
                // The code and number are joined as text, e.g. code 54 and number "1112345678"
                // give "541112345678".
                val phoneNumber = phone.code.toString() + number

                // Only the phone is updated; the email argument is null.
                CommonApp.controller().updateContactInfo(
                    phoneNumber, null, this@OfflinePrescriptionActivity.user.id_usuario, this@OfflinePrescriptionActivity.user.ps_token,
                    UpdateContactInfoCallback(phone)
                )
            }
        }
    }

    inner class UpdateContactInfoCallback(val phone: Phone) : ObjectCallback {
        override fun done(e: java.lang.Exception?, obj: Any?) {
            preloader.dismiss()

            if (e != null) {
                Utils.ShowSnackBarWithError(
                    this@OfflinePrescriptionActivity,
                    getString(R.string.error_generic)
                )
            } else {
                // The phone is stored only after the server accepts it. nextStep then runs
                // contactInfoStep.nextStep, which validates again before moving to payment.
                this@OfflinePrescriptionActivity.consultation.patientPhoneNumber = phone
                this@OfflinePrescriptionActivity.nextStep()
            }
        }
    }

    inner class AddInstantMonitoringCallback : ObjectCallback {
        override fun done(e: Exception?, obj: Any?) {
            preloader.dismiss()
            if (e != null) {
                Utils.ShowSnackBarWithError(this@OfflinePrescriptionActivity, getString(R.string.error_generic))
            } else {
                // On success obj must be a State, otherwise the cast throws.
                instantMonitoringSuccess(obj as State)
            }
        }
    }


    fun instantMonitoringSuccess(response: State) {
        // A state of 1 shows the server message, converted from HTML to plain text. Proceeding
        // finishes with RESULT_CANCELED, as in confirmCancel. Any other state shows a generic
        // error and stays on confirmation.
        if (response.state == 1) {
            val message = Html.fromHtml(response.message).toString()
            val ok = getString(R.string.procced_modal)

            showErrorModalWithCallable(
                message,
                Callable<Void> {
                    setResult(RESULT_CANCELED)
                    finish()
                    null
                },
                ok,
                "cancel_dialog",
                "ConfirmCancel"
            )
        } else {
            Utils.ShowSnackBarWithError(this, getString(R.string.error_generic))
        }
    }

    override fun kickout() {
        super.kickout()

        // Closes the wizard once the base class has handled the kickout.
        finish()
    }

    /**
     * A refresh happens only for an OK result and only while the user is still on the step that
     * shows the affected data. Other request codes and results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            INTENT_ADDPERSON -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Person added, refresh patient list
                    if (flowStep == STEP_CHOOSE_PACIENT) {
                        consultationPatientStep.view.refresh()
                    }
                }
            }
            INTENT_COMPLETE_PERSON_DATA -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Person data completed, refresh patient list
                    if (flowStep == STEP_CHOOSE_PACIENT) {
                        consultationPatientStep.view.refresh()
                    }
                }
            }
            INTENT_ADDHEALTHINSURANCE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Health insurance added, reload insurances
                    if (flowStep == STEP_PAYMENT) {
                        selectPaymentStep.view.loadInsurances()
                    }
                }
            }
        }
    }

    /**
     * Does nothing when there is no current user. Otherwise it copies the account id and email
     * onto the patient and hands the patient over through the static EditPersonActivity.PACIENT
     * field, not through the intent.
     */
    private fun completeUserInfo(patient: User) {
        val currentUser = CommonApp.controller().currentUser

        if (currentUser != null) {
            patient.id_usuario = currentUser.id_usuario
            patient.email = currentUser.email

            val intent = Intent(this, EditPersonActivity::class.java)
            EditPersonActivity.PACIENT = patient

            // main_person is true only when the patient is the account holder's own person, e.g.
            // both have the same id_persona.
            if (currentUser.id_persona == patient.id_persona) {
                intent.putExtra("main_person", true)
            } else {
                intent.putExtra("main_person", false)
            }

            startActivityForResult(intent, INTENT_COMPLETE_PERSON_DATA)
        }
    }

    private fun newPatient() {
        val intent = Intent(this, AddPersonActivity::class.java)
        startActivityForResult(intent, INTENT_ADDPERSON)
    }

    fun selectPatient(patientSelected: User) {
        this.patient = patientSelected
        consultation.pacientName = patientSelected.nombre
        // Reads this.patient, which was just assigned from patientSelected, so both refer to the
        // same user.
        consultation.pacientId = patient.id_persona
        consultation.pacientName = this.patient.nombre
        consultation.pacientLastName = this.patient.apellido
        consultation.pacientAge = this.patient.edad
        consultation.pacientPicture = this.patient.picUrl
        consultation.consultationLanguageTag = "ES"

        val view = consultationPatientStep.view
        // After fill, nextStep runs consultationPatientStep.nextStep, which validates the list and
        // then moves to contact info.
        view.fill(this.patient.id_persona)
        nextStep()
    }

    fun selectHealthInsurance(healthInsurance: HealthInsurance) {
        // Insurance payments use type "F" with the plan id. The cost is left as it is.
        consultation.paymentTypeId = healthInsurance.planId
        consultation.paymentType = "F"
        consultation.paymentName = healthInsurance.name
        nextStep()

    }

    fun selectElectronicPayment() {
        consultation.paymentTypeId = Doc24Constants.Payment.MERCADO_PAGO
        consultation.paymentType = "P"
        consultation.paymentName = resources.getString(R.string.particular)
        // -1.0 keeps confirmationStep.nextStep from submitting until offlineCostCallback replaces
        // it with the real value.
        consultation.consultationCost = -1.0
        nextStep()
    }

    fun selectAffiliate(cost: Double) {
        consultation.paymentType = "F"
        // Also type "F", but with the fixed id 9999999 and the affiliate flag. The cost comes from
        // the caller, so a cost of 0.0 lets confirmation submit directly.
        consultation.paymentTypeId = 9999999
        consultation.affiliate = 1
        consultation.consultationCost = cost
        nextStep()
    }

    fun setVoucherOk(consultation: Consultation) {
        // Only the voucher is copied from the argument; every other field of this.consultation is
        // kept. A cost of 0.0 lets confirmation submit directly.
        this.consultation.paymentType = "V"
        this.consultation.voucher = consultation.voucher
        this.consultation.paymentName = getString(R.string.voucher)
        this.consultation.consultationCost = 0.0
        nextStep()
    }

    fun newHealthInsurance() {
        val intent = Intent(this, AddHealthInsuranceActivity::class.java)
        // The patient is handed over through the static PERSON field. An OK result reloads
        // insurances if the user is still on the payment step.
        AddHealthInsuranceActivity.PERSON = patient
        startActivityForResult(intent, INTENT_ADDHEALTHINSURANCE)
    }

    fun offlineCostCallback(response: OfflineConsultation) {
        // A null consultationValue becomes 0.0, so confirmation then submits without the web
        // payment.
        consultation.consultationCost = response.consultationValue?.toDouble() ?: 0.0
        consultation.electronicLink = response.paymentLink
        consultation.electronicReference = response.paymentReference
    }

    fun callPaymentWebView() {
        // Only entry into the web payment step.
        flowStep = STEP_PAYMENT_WEB_VIEW
        redrawView()
    }

    fun confirmationCheckSuccess() {
        // Submits whatever the cost, unlike confirmationStep.nextStep, which submits only at 0.0.
        addInstantMonitoring()
    }

    fun webCheckSuccess() {
        // Called from the web payment step, nextStep first returns to confirmation and re-enables
        // pay, and then the consultation is submitted.
        nextStep()
        confirmationCheckSuccess()
    }
}
