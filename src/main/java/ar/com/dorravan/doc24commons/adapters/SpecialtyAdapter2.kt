/*
 * Shows a two-level list in which each row is a specialty header that expands to reveal a nested
 * list of its doctors. Tapping a doctor reports the doctor's name and professional id, plus the
 * specialty id and name, through onClickDoctor. The full data stays in list, while displayList
 * holds what is shown; search() rebuilds displayList from list and redraws. Filtering and
 * highlighting both compare case- and accent-folded text from the private normalize extension, and
 * any non-empty search forces every shown specialty open.
 */
package ar.com.dorravan.doc24commons.adapters

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ar.com.dorravan.doc24commons.R
import ar.com.dorravan.doc24commons.databinding.ElementPsspinnerOpenBinding
import ar.com.dorravan.doc24commons.databinding.ItemSpecialtyDoctorsBinding
import ar.com.dorravan.doc24commons.model.Doctor2
import ar.com.dorravan.doc24commons.model.SpecialtyProfessional2
import java.text.Normalizer

class SpecialtyAdapter2(val list: List<SpecialtyProfessional2>,
                        private val onClickDoctor: (String, Int, Int, String) -> Unit):
    RecyclerView.Adapter<SpecialtyAdapter2.SpecialtyHolder>() {

    /**
     * Starts as the full list and is replaced only by filterList; adapter positions index into
     * this list, not into list.
     */
    private var displayList: List<SpecialtyProfessional2> = list
    private var search = ""

    /**
     * Folds the query once, so filterList and highlightSearch compare against folded text, then
     * redraws all rows because the shown set can change arbitrarily.
     */
    fun search(string: String) {
        search = string.normalize()
        filterList(search)
        notifyDataSetChanged()
    }

    inner class SpecialtyHolder(val binding: ItemSpecialtyDoctorsBinding, onClickSpecialty: (Int) -> Unit):
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.tvCategory.setOnClickListener {
                onClickSpecialty(adapterPosition)
            }
        }
    }

    /**
     * Inner so it can read the outer search when highlighting and reuse the outer onClickDoctor;
     * categoryId and categoryName are attached to each doctor click.
     */
    inner class DoctorAdapter2(private val listProfessional: List<Doctor2>,
                              private val categoryId: Int, private val categoryName: String):
        RecyclerView.Adapter<DoctorAdapter2.DoctorViewHolder>() {

        inner class DoctorViewHolder(val binding: ElementPsspinnerOpenBinding, onClickDoctor: (String, Int, Int, String) -> Unit):
            RecyclerView.ViewHolder(binding.root) {
            init {
                binding.txtItem.setOnClickListener {
                    onClickDoctor(listProfessional[adapterPosition].name,
                        listProfessional[adapterPosition].professionalId, categoryId, categoryName)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DoctorViewHolder {
            return DoctorViewHolder(ElementPsspinnerOpenBinding.inflate(LayoutInflater.from(parent.context), parent,
                false), onClickDoctor)
        }

        override fun onBindViewHolder(holder: DoctorViewHolder, position: Int) {
            holder.binding.txtItem.text = highlightSearch(search, listProfessional[position].name, holder.binding.txtItem.context)
        }

        override fun getItemCount(): Int = listProfessional.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpecialtyHolder {
        val binding = ItemSpecialtyDoctorsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Toggles from the row's current on-screen state rather than from isVisible, then flips
        // the flag on the displayList item so a later rebind keeps it.
        return SpecialtyHolder(binding){
            setVisibility(binding, binding.clContent.visibility == View.GONE)
            displayList[it].isVisible = !displayList[it].isVisible
        }
    }

    override fun onBindViewHolder(holder: SpecialtyHolder, position: Int) {
        holder.binding.apply {
            setVisibility(this, displayList[position].isVisible || search != "")
            tvCategory.text = displayList[position].name
            rvDoctor.layoutManager = LinearLayoutManager(rvDoctor.context)
            // A fresh nested adapter is built on every bind, so it always shows the doctors of the
            // item now at this position.
            rvDoctor.adapter = DoctorAdapter2(displayList[position].doc, displayList[position].id, displayList[position].name)
        }
    }

    override fun getItemCount(): Int = displayList.size

    private fun setVisibility(binding: ItemSpecialtyDoctorsBinding, conditional: Boolean) {
        if(conditional) {
            binding.clContent.visibility = View.VISIBLE
            binding.tvCategory.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.arrow_down_black, 0, 0, 0)
        } else {
            binding.clContent.visibility = View.GONE
            binding.tvCategory.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.arrow_right_black, 0, 0, 0)
        }
    }

    /**
     * Keeps each specialty that has at least one doctor whose folded name contains the folded
     * search, rebuilt with only those doctors, and drops specialties with no match. An empty
     * search matches every doctor, so it restores all specialties that have doctors.
     */
    private fun filterList(search: String) {
        displayList = list.mapNotNull { category ->
            category.doc.filter {
                it.name.normalize().contains(search)
            }.takeIf { it.isNotEmpty() }?.let {
                SpecialtyProfessional2(category.id, category.name, it)
            }
        }
    }

    @Suppress("SameParameterValue")
    private fun highlightSearch(search: String, result: String, context: Context): SpannableString {
        val spannable = SpannableString(result)
        val spanColor =  ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary))
        // Searches the folded name but colors the original text. For example, searching "jose" in
        // "José Pérez" folds the name to "jose perez" and finds index 0, so characters 0 to 4
        // ("José") are colored.
        val startIndexOfLink: Int = result.normalize().indexOf(search, 0, true)
        if(startIndexOfLink >= 0) // just ensure we have any matches at all
            spannable.setSpan(spanColor, startIndexOfLink, startIndexOfLink + search.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /**
     * Lowercases the text, splits accented letters into a base letter plus a combining mark with
     * NFD, then strips the marks, so "Pérez" becomes "perez".
     */
    private fun String.normalize(): String =
        Normalizer.normalize(lowercase(), Normalizer.Form.NFD)
            .replace("\\p{InCombiningDiacriticalMarks}+".toRegex(), "")
}
