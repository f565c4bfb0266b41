/*
 * Lists option entries as tappable text rows, each showing its description. A tap first tells the
 * listener and then runs that entry's execute. setListener must be called before any row is
 * tapped, because the listener is lateinit and reading it unset throws.
 */
package ar.com.dorravan.doc24commons.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ar.com.dorravan.doc24commons.databinding.ElementPsspinnerOpenBinding
import ar.com.dorravan.doc24commons.interfaces.OptionAdapterListener
import ar.com.dorravan.doc24commons.utils.OptionManager

class OptionAdapter(private var optionManagerList: List<OptionManager>) :
    RecyclerView.Adapter<OptionAdapter.OptionViewHolder>() {
    /**
     * Shared by every row; assigned only through setListener.
     */
    private lateinit var listener: OptionAdapterListener
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val binding = ElementPsspinnerOpenBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return OptionViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return optionManagerList.size
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val item = optionManagerList[position]
        holder.bind(item)
    }


    inner class OptionViewHolder(val binding: ElementPsspinnerOpenBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(optionManager: OptionManager) {
            binding.txtItem.text = optionManager.description
            binding.txtItem.setOnClickListener {
                // The listener is notified before the option runs.
                listener.onClicked()
                optionManager.execute()
            }
        }
    }

    fun setListener(listener: OptionAdapterListener) {
        this.listener = listener
    }


}
