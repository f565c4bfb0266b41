/*
 * Lets the user pick an appointment slot from a paged doctor search, then reports the choice to
 * the parent fragment manager under the "appointment" result key. The arguments built by
 * newInstance are read back in onCreateView, which wires the doctor-card list and the expanded
 * card and then requests page 0 through the app controller. Each OnResponseCallback passes doctors
 * to AppointmentAdapter2, and reaching the list's end requests the next page. Tapping a doctor
 * runs loadExtendedCard, which sets the shared doctor, datePosition and datesSize state that
 * updateColumns and the arrow buttons use to show three date columns of times. Errors and empty
 * first pages publish an empty result and pop the back stack.
 */
package ar.com.dorravan.doc24commons.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ar.com.dorravan.doc24commons.CommonApp
import ar.com.dorravan.doc24commons.R
import ar.com.dorravan.doc24commons.adapters.AppointmentAdapter2
import ar.com.dorravan.doc24commons.adapters.TimeAdapter
import ar.com.dorravan.doc24commons.databinding.FragmentAppointmentSelectBinding
import ar.com.dorravan.doc24commons.elements.PSTextView
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException
import ar.com.dorravan.doc24commons.exceptions.NoConnectivityException
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback
import ar.com.dorravan.doc24commons.model.Appointment
import ar.com.dorravan.doc24commons.model.Doctor2
import ar.com.dorravan.doc24commons.model.SearchFilter
import ar.com.dorravan.doc24commons.model.SpecialtyProfessional
import ar.com.dorravan.doc24commons.model.User
import ar.com.dorravan.doc24commons.services.Doc24Constants
import ar.com.dorravan.doc24commons.utils.Utils
import java.util.concurrent.atomic.AtomicReference

class AppointmentSelectFragment : Fragment() {

    private lateinit var adapter: AppointmentAdapter2

    private lateinit var columnDay: List<PSTextView>
    private lateinit var columnDate: List<PSTextView>
    private lateinit var columnContent: List<RecyclerView>
    private lateinit var columnAdapters: List<TimeAdapter>
    /**
     * Set only by loadExtendedCard; the TimeAdapter callbacks and the arrow listeners read it, so
     * they must not run before a card has been opened.
     */
    private lateinit var doctor: Doctor2
    private var patient: User? = null
    private var insuranceId: Int? = null
    private var filter: SearchFilter? = null
    private var isVoucherSuccess = false
    private var paymentType: String? = null
    /**
     * Page number for the next search; searchDoctor sends the current value and then increments
     * it.
     */
    private var page: Int = 0
    /**
     * Set by the scroll listener before it fetches a page and cleared by OnResponseCallback, so a
     * burst of scroll events requests only one page.
     */
    private var requestInProgress: Boolean = false
    /**
     * Index of the date shown in the leftmost column, kept between 0 and datesSize - 3 when there
     * are more than three dates.
     */
    private var datePosition: Int = 0
    private var datesSize: Int = 0

    lateinit var binding: FragmentAppointmentSelectBinding

    companion object {
        fun newInstance(
            patient: User,
            insuranceId: Int?,
            filter: SearchFilter,
            paymentType: String,
            isVoucherSuccess: Boolean
        ): AppointmentSelectFragment {
            val fragment = AppointmentSelectFragment()
            val args = Bundle().apply {
                putParcelable("patient", patient)
                // onCreateView reads this key only if it is present, so a null insuranceId stays
                // null instead of becoming 0.
                insuranceId?.let { putInt("insuranceId", it) } // Solo se agrega si no es null
                putParcelable("filter", filter)
                putString("paymentType", paymentType)
                putBoolean("voucher_ok", isVoucherSuccess)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The optional values are read only when their keys exist, so the field defaults stay in
        // place otherwise.
        arguments?.let {
            patient = Utils.getParcelable(it, "patient", User::class.java)

            if (it.containsKey("insuranceId")) insuranceId = it.getInt("insuranceId")
            filter = Utils.getParcelable(it, "filter", SearchFilter::class.java)
            if (it.containsKey("voucher_ok")) isVoucherSuccess = it.getBoolean("voucher_ok")
            if (it.containsKey("paymentType")) paymentType = it.getString("paymentType")
        }
        binding = FragmentAppointmentSelectBinding.inflate(inflater)
        binding.btBack.setOnClickListener { displayExtendedCard(false) }
        // Leaves this screen without setting a result here, unlike goBackWithEmptyResult.
        binding.btModify.setOnClickListener { activity?.onBackPressed() }
        initRecyclerView()
        initExtendedCard()
        // Must run after initRecyclerView, because the response callback uses the adapter.
        searchDoctor()
        return binding.root
    }

    private fun initRecyclerView() {
        adapter = AppointmentAdapter2(
            { doctor, position -> loadExtendedCard(doctor, position) },
            { appointment -> selectAppointment(appointment) })
        filter?.let { adapter.setSpecialty(it.specialtyName) }
        binding.rvDoctorCards.adapter = adapter
        binding.rvDoctorCards.layoutManager = LinearLayoutManager(context)
        binding.rvDoctorCards.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val lastItemsInRecycler = recyclerView.layoutManager?.itemCount
                val lastVisibleItem =
                    (binding.rvDoctorCards.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() + 1
                // Asks for a page when the last item is fully shown: with 10 items and the last
                // visible index at 9, 9 + 1 equals the count of 10.
                if (lastItemsInRecycler != null && lastItemsInRecycler == lastVisibleItem && !requestInProgress) {
                    requestInProgress = true
                    searchDoctor()
                }
            }
        })
    }

    private fun initExtendedCard() {
        // Shared with every column's scroll listener and set by the touch listener below to the
        // tag (0 to 2) of the column touched last.
        val touchedRvTag = AtomicReference<Int?>(0) //Indicates which rv was touched last

        // Each column gets its own adapter; every callback stamps the currently open doctor's name
        // on the slot before it is reported.
        columnAdapters = arrayOf(TimeAdapter {
            it.professionalName = doctor.name; selectAppointment(it)
        },
            TimeAdapter {
                it.professionalName = doctor.name; selectAppointment(it)
            },
            TimeAdapter {
                it.professionalName = doctor.name; selectAppointment(it)
            }).toList()

        with(binding.expandedCard) {
            columnDay = listOf(tvDay1, tvDay2, tvDay3)
            columnDate = listOf(tvDate1, tvDate2, tvDate3)
            columnContent = listOf(rvTimes1, rvTimes2, rvTimes3)
            ibLeft.setOnClickListener {
                if (datePosition > 0) {
                    datePosition--
                    updateColumns(datePosition, doctor.appointment)
                    setButtonColor(datePosition, datesSize)
                }
            }
            ibRight.setOnClickListener {
                // Stops when the last date is in the right column: with 5 dates, datePosition goes
                // no higher than 2, which shows dates 2, 3 and 4.
                if (datePosition < datesSize - 3) {
                    datePosition++
                    updateColumns(datePosition, doctor.appointment)
                    setButtonColor(datePosition, datesSize)
                }
            }
        }

        for (i in columnContent.indices) {
            columnAdapters[i].itemMatchParent(true)
            columnContent[i].adapter = columnAdapters[i]
            columnContent[i].layoutManager = LinearLayoutManager(context)
            // The tag equals the column index, which the touch listener compares against 0, 1 and
            // 2.
            columnContent[i].tag = i
            columnContent[i].addOnScrollListener(
                TableColumnsScrollListener(
                    touchedRvTag,
                    this@AppointmentSelectFragment
                )
            )
            columnContent[i].addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    // Stops any fling in the other two columns before recording which column the
                    // finger went down on.
                    if (rv.tag != 0) binding.expandedCard.rvTimes1.stopScroll()
                    if (rv.tag != 1) binding.expandedCard.rvTimes2.stopScroll()
                    if (rv.tag != 2) binding.expandedCard.rvTimes3.stopScroll()
                    touchedRvTag.set(rv.tag as Int)
                    return false //We do not need to traverse rv events
                }

                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
            })
        }
    }

    private fun loadExtendedCard(selectedDoctor: Doctor2, position: Int) {
        doctor = selectedDoctor
        datesSize = doctor.appointment.size
        // Chooses the first date to show: 0 when all dates fit in three columns, otherwise the
        // given position clamped so three dates stay visible; with 6 dates, position 5 or 4 gives
        // 3, and position 1 gives 1.
        datePosition = if (datesSize <= columnDate.size) {
            0
        } else {
            if (position >= datesSize - 2) {
                datesSize - 3
            } else {
                position
            }
        }
        // The first key is the next available date, and the first slot's time is cut to "HH:mm",
        // so "09:30:00" becomes "09:30".
        val firstAppointmentDate: String = doctor.appointment.keys.first()
        val date = Utils.DateFormatter(firstAppointmentDate, "dd/mm/yyyy")
        val time =
            doctor.appointment.get(firstAppointmentDate)?.get(0)?.appointmentTime?.substring(0, 5)

        for (i in columnDate.indices) {
            // With fewer than three dates, the unused day and date headers are hidden.
            columnDate[i].visibility = if (datesSize > i) View.VISIBLE else View.GONE
            columnDay[i].visibility = columnDate[i].visibility
        }

        binding.expandedCard.cardHeader.apply {
            Utils.setPicture(imProfilePic, doctor.docPic)
            tvName.text = doctor.name
            tvSpecialty.text = filter?.specialtyName ?: ""
            tvSubtext.text = requireContext().getString(R.string.next_available_appointment, date, time)
            tvConsultationPrice.text = requireContext().getString(R.string.consultation_price, selectedDoctor.consultationCost.toString())
            tvConsultationPrice.visibility = if (selectedDoctor.consultationCost > 0) View.VISIBLE else View.GONE
        }
        // Arrow colours need the new datePosition and datesSize, so they are painted after the two
        // fields are set.
        setButtonColor(datePosition, datesSize) //first paint, the rest are in the ibLeft/ibRight listeners
        updateColumns(datePosition, doctor.appointment)
        displayExtendedCard(true)
    }

    /**
     * Switches between the doctor list and the expanded card; true shows the card and the back
     * button, false shows the list again.
     */
    private fun displayExtendedCard(set: Boolean) {
        binding.mainContent.visibility = if (set) View.GONE else View.VISIBLE
        binding.rvDoctorCards.visibility = if (set) View.GONE else View.VISIBLE
        binding.tvTitleExtended.visibility = if (set) View.VISIBLE else View.GONE
        binding.btBack.visibility = if (set) View.VISIBLE else View.GONE
        binding.layoutExpandedCard.visibility = if (set) View.VISIBLE else View.GONE
    }

    private fun updateColumns(position: Int, appointments: Map<String, List<Appointment>>) {
        val dates = doctor.appointment.keys.toList()
        // Repeats the clamp from loadExtendedCard, so the offset matches datePosition as long as
        // it is in range.
        val offset = if (dates.size <= 3) {
            0
        } else {
            if (position >= datesSize - 2) {
                datesSize - 3
            } else {
                position
            }
        }
        val size = mutableListOf<Int>()
        // Collects the slot count of each visible date so the columns can be padded to the
        // longest.
        for (i in 0..2) if ((i + offset) < dates.size) size.add(appointments[dates[i + offset]]!!.size)
        // One shared placeholder, shown as "-" with id -1, fills the empty rows.
        val emptyAppointment = Appointment().apply {
            this.appointmentTime = "-"
            this.apppointmentId = -1
        }
        for (i in 0..2) {
            if (offset + i < dates.size) {
                val date: String = dates[offset + i]
                // Pad shorter columns with placeholders so all columns have the same length
                val extendedAppointments: List<Appointment> =
                    appointments[date]!! + List(size.maxOrNull()!! - appointments[date]!!.size) { emptyAppointment }
                columnDay[i].setText(Utils.DateFormatter(date, context, "ddd"))
                columnDate[i].setText(Utils.DateFormatter(date, context, "dd mmm"))
                columnAdapters[i].updateList(extendedAppointments, date)
            } else columnAdapters[i].updateList(emptyList(), "")
        }
    }

    private fun selectAppointment(appointment: Appointment) {
        val fragmentManager = parentFragmentManager
        val result = Bundle().apply {
            putInt("appId", appointment.apppointmentId)
            putString("appDate", appointment.appointmentDate)
            putString("appTime", appointment.appointmentTime)
            putString("docName", appointment.professionalName)
            // The category id is added only when the filter has a specialty code; the listener
            // gets no "catId" otherwise.
            filter?.specialtyCode?.let { putInt("catId", it.toInt()) }
        }
        fragmentManager.setFragmentResult("appointment", result)
    }

    inner class OnResponseCallback : ObjectCallback {
        override fun done(e: Exception?, obj: Any?) {
            // Cleared first, so another page can be requested whatever the outcome.
            requestInProgress = false
            if (e != null) {
                exceptionHandler(e)
                // An error leaves the screen with an empty result, even when earlier pages had
                // already loaded doctors.
                goBackWithEmptyResult()
            } else {
                val professional: SpecialtyProfessional = obj as SpecialtyProfessional

                if (professional.doc.isNullOrEmpty()) {
                    if(adapter.itemCount > 0){
                        // Doctors were already loaded by previous pages; stop paging.
                        binding.rvDoctorCards.clearOnScrollListeners()
                        binding.progressBar.visibility = View.GONE
                    }else if (isAdded) {
                        // An empty first page shows the server's "appointment_not_allowed" reason
                        // when that key is returned, or otherwise a "no appointments" message,
                        // before leaving.
                        if(professional.errorKey == "appointment_not_allowed") {
                            Utils.ShowSnackBarWithError(requireActivity(),getString(R.string.appointment_not_allowed))
                        }else if (adapter.itemCount == 0) {
                            Utils.ShowSnackBarWithError(requireActivity(),getString(R.string.no_appointments_found))
                        }
                        goBackWithEmptyResult()
                    }
                } else {
                    //Valid result
                    adapter.updateList(professional.doc)
                    // A page shorter than the pager limit is the last one, so scroll-triggered
                    // paging and the spinner stop.
                    if (professional.doc.size < Doc24Constants.Pager.LIMIT) {
                        binding.rvDoctorCards.clearOnScrollListeners()
                        binding.progressBar.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun goBackWithEmptyResult() {
        if (isAdded) {
            // An empty bundle under "appointment" tells the parent that no slot was chosen; it is
            // skipped when the fragment is detached.
            parentFragmentManager.setFragmentResult("appointment", Bundle())
            parentFragmentManager.popBackStack()
        }
    }

    private fun setButtonColor(position: Int, size: Int) {
        binding.expandedCard.apply {
            // Grey marks an arrow that cannot move; with three or fewer dates, position 0 is also
            // at or past size - 3, so both arrows are grey.
            if (position == 0) {
                ibLeft.setTextColor(ContextCompat.getColor(ibLeft.context, R.color.medium_gray))
            } else {
                ibLeft.setTextColor(
                    ContextCompat.getColor(
                        ibLeft.context,
                        R.color.colorAccent
                    )
                )
            }

            if (position >= size - 3) {
                ibRight.setTextColor(ContextCompat.getColor(ibRight.context, R.color.medium_gray))
            } else {
                ibRight.setTextColor(
                    ContextCompat.getColor(
                        ibRight.context,
                        R.color.colorAccent
                    )
                )
            }
        }
    }

    private fun searchDoctor() {
        // A new callback is made for each request, so every response updates the shared list and
        // paging state on its own.
        CommonApp.controller().searchDoctor(
            page++, CommonApp.controller().currentUser,
            patient, insuranceId, filter, paymentType,
            isVoucherSuccess, OnResponseCallback()
        )
    }

    private fun exceptionHandler(exception: Exception) {
        // The message is logged whenever there is one; the snackbar also needs an attached
        // fragment, because it uses requireActivity and getString.
        if (exception.message != null)
            Log.e(
                "AppointmentSelectFragment ",
                exception.message.toString()
            )
        if (isAdded) {
            if (exception is MethodAuthException) {
                Utils.ShowSnackBarWithError(
                    requireActivity(),
                    getString(R.string.private_method_auth_exception)
                )
            } else if (exception is NoConnectivityException) {
                Utils.ShowSnackBarWithError(
                    requireActivity(),
                    getString(R.string.no_connection)
                )
            } else Utils.ShowSnackBarWithError(requireActivity(), getString(R.string.error_generic))
        } else {
            Log.e("AppointmentSelectFragment", "Fragment not attached, unable to show snackbar.")
        }
    }
}
