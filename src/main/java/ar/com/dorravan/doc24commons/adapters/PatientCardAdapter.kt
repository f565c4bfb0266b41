/*
 * Shows patients as cards in a RecyclerView with at most one selected. setList swaps the data and
 * clears the selection; tapping a card stores its position, rebinds the old and new cards, and
 * passes that patient to onClick.
 */
package ar.com.dorravan.doc24commons.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ar.com.dorravan.doc24commons.databinding.ItemPatientCardBinding
import ar.com.dorravan.doc24commons.model.User

class PatientCardAdapter(
    private val onClick: (User) -> Unit
) : RecyclerView.Adapter<PatientCardAdapter.CardHolder>() {

    private val patientList: MutableList<User> = mutableListOf()
    /**
     * Position of the selected patient, or -1 for none.
     */
    private var selectedIndex = -1

    fun setList(newList: List<User>) {
        patientList.clear()
        patientList.addAll(newList)
        // The old index could name a different patient in the new list.
        selectedIndex = -1
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
        val binding = ItemPatientCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CardHolder(binding)
    }

    override fun onBindViewHolder(holder: CardHolder, i: Int) {
        val patient = patientList[i]
        with(holder.binding.card) {
            setPatientNameWithComma(patient.apellido, patient.nombre)
            setPatientAgeFormatted("${patient.edad}")
            setPatientIdentification(patient.tipo_identificacion, patient.valor_identificacion)
            setPatientDischargeDateFormatted(patient.fecha_alta)
            setPicture(patient.picUrl)
            // The highlight follows the index, so only a rebind updates it.
            setPatientSelected(i == selectedIndex)
            setOnClickListener {
                this@PatientCardAdapter.setSelected(i)
            }
        }
    }

    override fun getItemCount() = patientList.size

    /**
     * Null while nothing is selected, since getOrNull returns null for -1.
     */
    val selectedPatient: User? get() = patientList.getOrNull(selectedIndex)

    private fun setSelected(i: Int) {
        val oldIndex = selectedIndex
        selectedIndex = i
        // Rebinding both cards moves the highlight from the previous one to the new one.
        notifyItemChanged(oldIndex)
        notifyItemChanged(selectedIndex)
        selectedPatient?.let(onClick)
    }

    inner class CardHolder(val binding: ItemPatientCardBinding) :
        RecyclerView.ViewHolder(binding.root)
}
