/*
 * Drives the doctor-search step of booking an appointment, keeping the chosen doctor, specialty,
 * hour range and start date in one shared SearchFilter. init wires the search field, the search
 * button, two hour spinners and a date label, and each control writes straight into filter.
 * setFragment hides the form, shows a child fragment, and registers a one-key result listener.
 * That listener restores the form, pops the fragment and copies the returned bundle into filter or
 * into appointment. The context must be a BaseActivity, and it must also be an
 * AddAppointmentActivity2 once an appointment result arrives.
 */
package ar.com.dorravan.doc24commons.views

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ar.com.dorravan.doc24commons.R
import ar.com.dorravan.doc24commons.activities.AddAppointmentActivity2
import ar.com.dorravan.doc24commons.activities.BaseActivity
import ar.com.dorravan.doc24commons.databinding.ContentAppointmentSearchDoctorsBinding
import ar.com.dorravan.doc24commons.elements.PSBindableView
import ar.com.dorravan.doc24commons.fragments.AppointmentSelectFragment
import ar.com.dorravan.doc24commons.fragments.SearchDoctorFragment2
import ar.com.dorravan.doc24commons.model.Appointment
import ar.com.dorravan.doc24commons.model.SearchFilter
import ar.com.dorravan.doc24commons.model.User
import ar.com.dorravan.doc24commons.utils.Utils
import java.util.Calendar

class AppointmentSearchDoctorView : PSBindableView {
    private lateinit var binding: ContentAppointmentSearchDoctorsBinding
    val fragmentManager: FragmentManager
    private var preloader: Dialog? = null
    val patient: User
    val insuranceId: Int?
    lateinit var specialty: String
    private val isVoucherSuccess: Boolean
    val paymentType: String
    val filter: SearchFilter
    /**
     * Filled from the appointment fragment's result bundle, then handed to the activity; the same
     * instance is reused on every selection.
     */
    private var appointment = Appointment()

    /**
     * Java callers also get an overload without filter, which then gets a new SearchFilter whose
     * fromDate is the current moment.
     */
    @JvmOverloads
    constructor(
        context: Activity,
        patient: User,
        insuranceId: Int?,
        paymentType: String,
        filter: SearchFilter = SearchFilter().apply { fromDate = Calendar.getInstance() },
        isVoucherSuccess: Boolean
    ) : super(context, R.layout.content_appointment_search_doctors) {
        // Throws ClassCastException unless the Activity is a BaseActivity.
        fragmentManager = (context as BaseActivity).supportFragmentManager
        this.patient = patient
        this.insuranceId = insuranceId
        this.paymentType = paymentType
        this.filter = filter
        this.isVoucherSuccess = isVoucherSuccess
    }

    override fun init() {
        super.init()
        // Needs view inflated by super.init(); until this line runs, displayFragment and
        // clearSearchField would hit an uninitialized binding.
        binding = ContentAppointmentSearchDoctorsBinding.bind(view!!)
        binding.spSearch.etSearchProfSpecialties.setOnClickListener {
            setFragment(
                SearchDoctorFragment2.newInstance(filter.docName)
            )
        }
        // When a filter is reused, the earlier specialty name is shown again in the field.
        if (filter.specialtyName != null) {
            binding.spSearch.etSearchProfSpecialties.setText(filter.specialtyName)
        }
        binding.llBtnSearch.setOnClickListener {
            // The selection fragment opens only once a specialty code is set, whether from a
            // specialty or a doctor pick.
            if (checkFilters()) {
                setFragment(
                    AppointmentSelectFragment.newInstance(patient, insuranceId, filter, paymentType, isVoucherSuccess)
                )
            }
        }
        initTimeSpinners()
        initDatePicker()
    }

    private fun checkFilters(): Boolean {
        if (filter.specialtyCode == null) {
            Utils.ShowSnackBarWithInfo(
                context,
                context.getString(R.string.search_specialty_or_professional)
            )
            return false
        }
        return true
    }

    private fun initTimeSpinners() {
        // Builds 25 labels for hours 0 to 24, zero-padded and passed through R.string.time, so
        // hour 7 is formatted from "07".
        val time = (0..24).map {
            String.format(
                context.resources.getString(R.string.time),
                if (it < 10) "0$it" else "$it"
            )
        }
        // Placeholder plus hours 0–23, so spinner position p > 0 is time index p − 1.
        val initTimeArr: List<String> =
            listOf(context.resources.getString(R.string.from_colon)) + time.subList(
                0,
                24
            )
        // Placeholder plus hours 1–24, so spinner position p > 0 is time index p.
        val endTimeArr: List<String> =
            listOf(context.resources.getString(R.string.to_colon)) + time.subList(
                1,
                25
            )
        val adapter = ArrayAdapter(
            context,
            R.layout.element_psspinner_arrow_inside_alt,
            initTimeArr
        )
        adapter.setDropDownViewResource(R.layout.element_psspinner_open)
        binding.spFilterFromTime.adapter = adapter
        // A null or unknown fromTime gives indexOf −1, so the spinner lands on position 0, the
        // placeholder.
        binding.spFilterFromTime.setSelection(time.indexOf(filter.fromTime) + 1)
        val adapter2 = ArrayAdapter(
            context,
            R.layout.element_psspinner_arrow_inside_alt,
            endTimeArr
        )
        adapter2.setDropDownViewResource(R.layout.element_psspinner_open)
        binding.spFilterToTime.adapter = adapter2
        binding.spFilterFromTime.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View,
                position: Int,
                id: Long
            ) {
                // Position 0 is the placeholder and clears the start-hour bound.
                filter.fromTime = if (position == 0) null else binding.spFilterFromTime.selectedItem as String
                // End-time choices start at the selected start time
                val newEndTimeArr = listOf(context.resources.getString(R.string.to_colon)) +
                    time.subList(
                        initTimeArr.indexOf(binding.spFilterFromTime.selectedItem as String),
                        25
                    )
                // Read before clearing the adapter, because clearing changes what the spinner
                // reports as selected.
                val oldSelection = binding.spFilterToTime.selectedItem as String
                adapter2.clear()
                // Choosing 05 (index 6 in initTimeArr) gives time.subList(6, 25), so the end list
                // runs 06 to 24; the placeholder gives 00 to 24.
                adapter2.addAll(newEndTimeArr)
                // Example: old end 06 has time index 6; start position 6 (05) keeps it, while
                // position 7 (06) resets to the placeholder and clears toTime. A placeholder old
                // end has index −1, so it always resets.
                if (position > time.indexOf(oldSelection)) {
                    binding.spFilterToTime.setSelection(0)
                    filter.toTime = null
                } else {
                    // The kept hour moves because the list shifted, so it is looked up again in
                    // the new list.
                    binding.spFilterToTime.setSelection(newEndTimeArr.indexOf(oldSelection))
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        binding.spFilterToTime.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View,
                position: Int,
                id: Long
            ) {
                // Position 0 is the placeholder and clears the end-hour bound.
                filter.toTime = if (position == 0) null else binding.spFilterToTime.selectedItem as String
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun initDatePicker() {
        // Captured once in init, so the picker's floor stays at the initial fromDate even after a
        // later date is picked.
        val minDate = filter.fromDate.timeInMillis
        binding.tvDatePicker.text = Utils.DateFormatter(filter.fromDate, "dd-mm-yyyy").toString()
        binding.tvDatePicker.setOnClickListener {
            val dialog = DatePickerDialog(
                context,
                { _, year, monthOfYear, dayOfMonth ->
                    filter.fromDate[Calendar.YEAR] = year
                    // DatePickerDialog months are zero-based, the same as Calendar.MONTH, so no
                    // shift is needed.
                    filter.fromDate[Calendar.MONTH] = monthOfYear
                    filter.fromDate[Calendar.DAY_OF_MONTH] = dayOfMonth
                    // fromDate is changed in place, so the label and any fragment holding this
                    // filter see the new date.
                    binding.tvDatePicker.text =
                        Utils.DateFormatter(filter.fromDate, "dd-mm-yyyy").toString()
                },
                filter.fromDate[Calendar.YEAR],
                filter.fromDate[Calendar.MONTH],
                filter.fromDate[Calendar.DAY_OF_MONTH]
            )
            dialog.datePicker.minDate = minDate
            dialog.show()
        }
    }

    private fun setFragment(f: Fragment) {
        // Hides the form before the fragment is added, and the result listeners undo this.
        displayFragment(true)
        if (f is SearchDoctorFragment2) {
            // Scoped to f's lifecycle under the key "doctor"; an empty bundle only returns to the
            // form and leaves filter unchanged.
            fragmentManager.setFragmentResultListener("doctor", f) { _, bundle ->
                displayFragment(false)
                fragmentManager.popBackStack()
                if (!bundle.isEmpty) {
                    binding.spSearch.etSearchProfSpecialties
                        .setText(bundle.getString("name"))
                    // A picked doctor replaces any typed name; the bundle ints become the string
                    // codes the filter stores.
                    filter.docName = ""
                    filter.docCode = bundle.getInt("docId").toString()
                    filter.specialtyCode = bundle.getInt("catId").toString()
                    filter.specialtyName = bundle.getString("specialty").toString()
                }
            }
        }
        if (f is AppointmentSelectFragment) {
            // A non-empty result fills appointment and advances the activity, which must be an
            // AddAppointmentActivity2.
            fragmentManager.setFragmentResultListener("appointment", f) { _, bundle ->
                displayFragment(false)
                fragmentManager.popBackStack()
                if (!bundle.isEmpty) {
                    appointment.apppointmentId = bundle.getInt("appId")
                    appointment.appointmentDate = bundle.getString("appDate")
                    appointment.appointmentTime = bundle.getString("appTime")
                    appointment.professionalName = bundle.getString("docName")
                    appointment.specialtyId = bundle.getInt("catId")
                    (context as AddAppointmentActivity2).selectAppointment(appointment)
                    (context as AddAppointmentActivity2).nextStep()
                }
            }
        }
        // Added to the back stack so the listeners' popBackStack removes exactly this fragment.
        fragmentManager.beginTransaction().replace(R.id.fragment_container, f).addToBackStack(null)
            .commit()
    }

    fun dismissPreloader() {
        if (preloader != null) {
            if (preloader!!.isShowing) {
                preloader!!.dismiss()
            }
        }
    }

    /**
     * true shows the child fragment and hides the form; false does the reverse.
     */
    fun displayFragment(set: Boolean) {
        binding.viewGroup.visibility = if (set) View.GONE else View.VISIBLE
        binding.fragmentContainer.visibility = if (set) View.VISIBLE else View.GONE
    }

    /**
     * specialtyName and docName are left as they were, but the null specialtyCode makes
     * checkFilters block searching until a new pick.
     */
    fun clearSearchField() {
        filter.specialtyCode = null
        filter.docCode = null
        binding.spSearch.etSearchProfSpecialties.setText("")
    }

    /**
     * Always passes here; the search button's gate is checkFilters.
     */
    override fun validate(): Boolean {
        return true
    }
}
