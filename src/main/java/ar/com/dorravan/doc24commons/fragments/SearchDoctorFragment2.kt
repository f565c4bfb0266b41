/*
 * Shows the specialties with their doctors, filtered by a search text that can be prefilled from
 * the fragment arguments. A preloader dialog is shown while the controller loads the data. The
 * callback then groups the doctors under every specialty they list and drops specialties with no
 * doctors. It gives the list to the adapter and applies the current search text again. Load
 * failures and empty lists post an empty bundle under RESULT_KEY, and a tap in the adapter posts
 * the chosen doctor instead. The text watcher and showSpecialties share the `search` field, and
 * `_binding` is null whenever no view exists.
 */
package ar.com.dorravan.doc24commons.fragments

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import ar.com.dorravan.doc24commons.CommonApp
import ar.com.dorravan.doc24commons.R
import ar.com.dorravan.doc24commons.adapters.SpecialtyAdapter2
import ar.com.dorravan.doc24commons.databinding.FragmentSearchDoctorBinding
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException
import ar.com.dorravan.doc24commons.exceptions.NoConnectivityException
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback
import ar.com.dorravan.doc24commons.model.SpecialtyProfessional
import ar.com.dorravan.doc24commons.model.SpecialtyProfessional2
import ar.com.dorravan.doc24commons.utils.Utils

/**
 * Search of a specialty and professional for a new appointment (AppointmentSearchDoctorView):
 * the specialties with their professionals (DataController.searchDoctorBySpecialty), filtered
 * by what the user types. Choosing a professional returns the fragment result "doctor" with
 * name, docId, catId and specialty; an empty result means nothing was chosen.
 */
class SearchDoctorFragment2 : Fragment() {

    private var _binding: FragmentSearchDoctorBinding? = null
    /**
     * This throws a NullPointerException if it is read outside the view lifecycle, so the load
     * callback checks `_binding` before it touches the views.
     */
    private val binding get() = _binding!!
    private var adapter: SpecialtyAdapter2? = null
    private var preloader: Dialog? = null
    /**
     * This holds the latest query so that it can be applied once the adapter exists. Text typed
     * before the load finishes is kept here.
     */
    private var search: String = ""

    companion object {
        private const val ARG_DOC_NAME = "docName"
        const val RESULT_KEY = "doctor"

        @JvmStatic
        fun newInstance(docName: String?): SearchDoctorFragment2 {
            val fragment = SearchDoctorFragment2()
            // A null name is stored as null and read back as an empty string by `orEmpty()` in
            // onCreateView.
            fragment.arguments = Bundle().apply { putString(ARG_DOC_NAME, docName) }
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSearchDoctorBinding.inflate(inflater, container, false)
        // Each new view restarts the query from the argument, not from text typed in an earlier
        // view.
        search = arguments?.getString(ARG_DOC_NAME).orEmpty()

        binding.etSearchProfSpecialties.hint = getString(R.string.search_specialty_or_professional)
        // The text is set before the watcher is attached, so this initial value does not reach the
        // adapter here. showSpecialties applies it instead.
        binding.etSearchProfSpecialties.setText(search)
        binding.etSearchProfSpecialties.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                search = s?.toString().orEmpty()
                // The adapter is null until the specialties load, so typing before then only
                // updates `search`.
                adapter?.search(search)
            }
        })

        binding.rvSolicitedSpecialties.layoutManager = LinearLayoutManager(context)
        loadSpecialties()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The dialog is closed here so that it does not outlive the view.
        dismissPreloader()
        _binding = null
    }

    private fun loadSpecialties() {
        // Any earlier dialog is closed before its reference is replaced by the new one.
        dismissPreloader()
        preloader = Utils.Preloader(requireActivity(), R.string.getting_specialties)
        CommonApp.controller().searchDoctorBySpecialty(
            CommonApp.controller().currentUser, OnSpecialtiesCallback()
        )
    }

    inner class OnSpecialtiesCallback : ObjectCallback {
        override fun done(e: Exception?, obj: Any?) {
            dismissPreloader()
            // The reply can arrive after the view is gone. Without this check, `binding` and
            // requireActivity would throw. The preloader is still dismissed first.
            if (!isAdded || _binding == null) return
            // A reply with no error but a payload of another type also counts as a failure, and
            // exceptionHandler then shows the generic message.
            if (e != null || obj !is SpecialtyProfessional) {
                exceptionHandler(e)
                goBackWithEmptyResult()
            } else {
                showSpecialties(obj)
            }
        }
    }

    /**
     * Each specialty with the professionals that practise it.
     */
    private fun showSpecialties(result: SpecialtyProfessional) {
        val doctors = result.doc.orEmpty()
        // Example: specialty A has id 1 and specialty B has id 2. Doctor X lists ids 1 and 2, and
        // doctor Y lists only 1. A gets [X, Y] and B gets [X]. A specialty that no doctor lists is
        // removed by the filter.
        val list = result.specialty.orEmpty().map { specialty ->
            SpecialtyProfessional2(
                specialty.id,
                specialty.name.orEmpty(),
                doctors.filter { doctor -> doctor.specialties.orEmpty().any { it.id == specialty.id } }
            )
        }.filter { it.doc.isNotEmpty() }

        if (list.isEmpty()) {
            Utils.ShowSnackBarWithInfo(requireActivity(), getString(R.string.search_doctor_no_results))
            goBackWithEmptyResult()
            return
        }

        adapter = SpecialtyAdapter2(list) { name, docId, catId, catName ->
            selectDoctor(name, docId, catId, catName)
        }
        binding.rvSolicitedSpecialties.adapter = adapter
        if (search.isNotEmpty()) {
            adapter?.search(search)
        }
    }

    private fun selectDoctor(name: String, docId: Int, catId: Int, specialty: String) {
        // This call leaves the fragment in place. Whoever listens for RESULT_KEY on the parent
        // manager handles what happens next.
        parentFragmentManager.setFragmentResult(
            RESULT_KEY,
            bundleOf("name" to name, "docId" to docId, "catId" to catId, "specialty" to specialty)
        )
    }

    private fun goBackWithEmptyResult() {
        // parentFragmentManager throws when the fragment is detached.
        if (isAdded) {
            parentFragmentManager.setFragmentResult(RESULT_KEY, Bundle())
        }
    }

    private fun dismissPreloader() {
        preloader?.let { if (it.isShowing) it.dismiss() }
    }

    private fun exceptionHandler(exception: Exception?) {
        // The error is logged even when the fragment is detached. A null exception or message
        // falls back to the method name.
        Log.e("SearchDoctorFragment2 ", exception?.message ?: "searchDoctorBySpecialty")
        // requireActivity would throw past this point if the fragment is detached.
        if (!isAdded) return
        when (exception) {
            is MethodAuthException -> Utils.ShowSnackBarWithError(
                requireActivity(), getString(R.string.private_method_auth_exception)
            )
            is NoConnectivityException -> Utils.ShowSnackBarWithError(
                requireActivity(), getString(R.string.no_connection)
            )
            else -> Utils.ShowSnackBarWithError(requireActivity(), getString(R.string.error_generic))
        }
    }
}
