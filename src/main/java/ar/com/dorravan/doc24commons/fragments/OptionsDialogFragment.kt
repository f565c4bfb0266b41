/*
 * Shows an OptionAdapter's list in a rounded, untitled dialog that closes as soon as an option is
 * clicked. newInstance must be used to build it: it makes the dialog the adapter's listener and
 * stores the adapter in a field. The view is then inflated, the list gets a vertical layout and
 * the adapter, and after layout its height is capped. The binding is held only between
 * onCreateView and onDestroyView.
 */
package ar.com.dorravan.doc24commons.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager

import ar.com.dorravan.doc24commons.R
import ar.com.dorravan.doc24commons.adapters.OptionAdapter
import ar.com.dorravan.doc24commons.databinding.FragmentDialogOptionsBinding
import ar.com.dorravan.doc24commons.interfaces.OptionAdapterListener

class OptionsDialogFragment : DialogFragment(), OptionAdapterListener {

    private var _binding: FragmentDialogOptionsBinding? = null
    private val binding get() = _binding
    private lateinit var optionAdapter : OptionAdapter

    companion object{
        @JvmStatic
        fun newInstance(optionAdapter: OptionAdapter) : OptionsDialogFragment {
            val dialog = OptionsDialogFragment()
            // Clicks in the adapter reach onClicked below, which dismisses this dialog.
            optionAdapter.setListener(dialog)
            dialog.setOptionAdapter(optionAdapter)
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.RoundedCornersDialog)
        // The adapter is kept only in a field, not in arguments, so a dialog rebuilt by the system
        // has none and is closed at once.
        if (activity == null || !::optionAdapter.isInitialized) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentDialogOptionsBinding.inflate(inflater,container, false)
        initRecyclerView()
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        resolveRecyclerViewHeight()
    }
    private fun resolveRecyclerViewHeight(){
        // Posted so the height is read after measuring; a list taller than the _110sdp dimension
        // is cut to it, a shorter one keeps its own height.
        binding?.recyclerView?.post{
            val maxHeight = this.resources.getDimensionPixelSize(R.dimen._110sdp)
            if (binding!!.recyclerView.height > maxHeight){
                binding!!.recyclerView.layoutParams.height = maxHeight
                binding!!.recyclerView.requestLayout()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the destroyed view hierarchy is not kept alive by the fragment.
        _binding = null
    }

    private fun initRecyclerView(){
        binding?.recyclerView?.setHasFixedSize(true)
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding?.recyclerView?.layoutManager = linearLayoutManager
        // Without an adapter the list is left empty, which is the case for a rebuilt dialog that
        // onCreate has just closed.
        if (::optionAdapter.isInitialized) {
            binding?.recyclerView?.adapter = optionAdapter
        }
    }

    private fun setOptionAdapter(optionAdapter: OptionAdapter){
        this.optionAdapter = optionAdapter
    }

    override fun onClicked() {
        dismiss()
    }

}
