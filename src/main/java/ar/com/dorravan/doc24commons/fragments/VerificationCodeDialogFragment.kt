/*
 * Shows a dialog whose info text includes the patient's phone number, and collects a verification
 * code typed by the user. onCreateView inflates the layout, fills in that text and wires the
 * validate button. A code that passes Utils.isValid is sent with the patient to the first
 * VerificationCodeListener found, and the keyboard is then hidden. The view binding is only usable
 * between onCreateView and onDestroyView.
 */
package ar.com.dorravan.doc24commons.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import ar.com.dorravan.doc24commons.CommonApp
import ar.com.dorravan.doc24commons.R
import ar.com.dorravan.doc24commons.databinding.FragmentDialogVerificationCodeBinding
import ar.com.dorravan.doc24commons.interfaces.VerificationCodeListener
import ar.com.dorravan.doc24commons.model.User
import ar.com.dorravan.doc24commons.utils.Utils

class VerificationCodeDialogFragment(
    val listener: VerificationCodeListener?,
    private val patient: User
) : DialogFragment() {

    private var _binding: FragmentDialogVerificationCodeBinding? = null
    /**
     * Throws if read while _binding is null, that is before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * No-argument constructor, which the framework needs to recreate the fragment. It has no
     * listener, so callbacks fall back to the parent fragment or activity. The patient is the
     * controller's current user.
     */
    constructor() : this(null, CommonApp.controller().currentUser)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_TITLE,
            R.style.Theme_AppCompat_Light_Dialog
        )
        // Closes the dialog right away when it is not attached to an activity.
        if (activity == null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentDialogVerificationCodeBinding.inflate(inflater, container, false)
        binding.tvInfoVerificationCode.text = generateTvVerificationCode()
        binding.btnCodeValidate.setOnClickListener {
            validateVerificationCode(binding.etVerificationCode.text.toString())
        }
        return binding.root
    }

    // Inserta el teléfono del paciente entre los delimitadores "{{" y "}}" del texto informativo
    private fun generateTvVerificationCode(): String {
        return Utils.replaceSubString(
            resources.getString(R.string.code_validation_info),
            patient.numero_telefono,
            "{{",
            "}}"
        )
    }

    private fun validateVerificationCode(code: String) {
        // A valid code goes to the explicit listener, or else to the parent fragment, or else to
        // the activity, whichever implements the interface first. An invalid code shows an error
        // on the field and focuses it.
        if (Utils.isValid(code)) {
            (listener ?: parentFragment as? VerificationCodeListener
                ?: activity as? VerificationCodeListener)?.validateVerificationCode(patient, code)
            Utils.hideKeyboard(requireContext(), requireView())
        } else {
            binding.etVerificationCode.error = resources.getString(R.string.required_field)
            binding.etVerificationCode.requestFocus()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept alive.
        _binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance(
            verificationCodeListener: VerificationCodeListener,
            patient: User
        ): VerificationCodeDialogFragment {
            // The listener is held only in the constructor, so it is lost if the fragment is
            // recreated.
            return VerificationCodeDialogFragment(verificationCodeListener, patient)
        }
    }
}
