/*
 * Builds a contact-details form that can show a phone field with a country-code spinner and an
 * email field, each optionally required, and reports the entered values through
 * ContactInfoListener. The caller passes any existing phone and email, then uses setPhoneField,
 * setEmailField and setSkipButton to choose what is shown. Showing the phone field prefills the
 * number, adds a text-size watcher and starts an asynchronous country-code request behind a
 * preloader dialog. When the codes arrive, the spinner list is replaced and a matching code is
 * selected. validate checks only required fields, and confirming sends null for any blank value.
 */
package ar.com.dorravan.doc24commons.views

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import ar.com.dorravan.doc24commons.CommonApp
import ar.com.dorravan.doc24commons.R
import ar.com.dorravan.doc24commons.databinding.ContentContactInfoBinding
import ar.com.dorravan.doc24commons.elements.PSBindableView
import ar.com.dorravan.doc24commons.interfaces.ListCallback
import ar.com.dorravan.doc24commons.model.CountryCodes
import ar.com.dorravan.doc24commons.model.Phone
import ar.com.dorravan.doc24commons.utils.Utils

class ContactInfo(context: Activity,
                  val phone: Phone?,
                  val email: String?,
                  val callback: ContactInfoListener) : PSBindableView(context, R.layout.content_contact_info) {

    /**
     * Inflated without a parent; init assigns its root as this view's content.
     */
    private val binding: ContentContactInfoBinding = ContentContactInfoBinding.inflate(context.layoutInflater)
    /**
     * Both lateinit fields are assigned only in setCodesAdapter, so the country-code callback and
     * setCountryCodes depend on setPhoneField(true) having run first.
     */
    private lateinit var preloader: Dialog
    private lateinit var codeAdapter: CountryCodeAdapter
    /**
     * These flags stay false for hidden fields, so validate ignores a field that is not shown.
     */
    private var phoneRequired = false
    private var emailRequired = false

    interface ContactInfoListener{
        fun onConfirmClicked(phone: Phone?, email: String?)
        /**
         * Has an empty default body, so listeners need only implement onConfirmClicked.
         */
        fun onSkipClicked(){}
    }

    override fun init() {
        view = binding.root
        binding.btnConfirm.setOnClickListener { onConfirm() }
        binding.btnSkip.setOnClickListener {
                this@ContactInfo.callback.onSkipClicked()
            }
    }

    /**
     * A required phone needs both a selected code and a non-blank number. If nothing is required,
     * this returns true.
     */
    override fun validate(): Boolean {
        if(emailRequired && binding.etEmail.text.isNullOrBlank()){
            return false
        }
        if(phoneRequired){
            if (binding.spPhoneCode.selectedItem == null){
                return false
            }else if (binding.etPhone.text.isNullOrBlank()){
                return false
            }
        }
        return true
    }

    private fun onConfirm() {
        val code : CountryCodes? = binding.spPhoneCode.selectedItem as? CountryCodes
        // A Phone is built only when a code is selected and the number is non-blank. Otherwise
        // phone is null, even if one of the two is filled.
        val phone = if (code == null || binding.etPhone.text.isNullOrBlank()) null
        else Phone().apply {
            this.code = code.code
            phoneNumber = binding.etPhone.text.toString()
        }

        val email = if (binding.etEmail.text.isNullOrBlank()) null
        else binding.etEmail.text.toString()

        callback.onConfirmClicked(phone, email)
    }

    fun setPhoneField(display: Boolean, required: Boolean = false){
        // Hiding the field clears its required flag, whatever was passed.
        this.phoneRequired = if(display) required else false
        if(display){
            // The watcher is added before setText, so a prefilled number already switches the
            // field to the larger text size.
            binding.etPhone.addTextChangedListener(PhoneFieldWatcher())
            binding.fieldPhone.visibility = View.VISIBLE
            phone?.run{
                phoneNumber?.let{ binding.etPhone.setText(it) }
            }
            setCodesAdapter()
        }else
            binding.fieldPhone.visibility = View.GONE
    }

    fun setEmailField(display: Boolean, required: Boolean = false){
        this.emailRequired = if(display) required else false
        if(display){
            email?.let { binding.etEmail.setText(it) }
            binding.fieldEmail.visibility = View.VISIBLE
        }else
            binding.fieldEmail.visibility = View.GONE
    }

    fun setSkipButton(display: Boolean){
        if(display)
            binding.btnSkip.visibility = View.VISIBLE
        else
            binding.btnSkip.visibility = View.GONE
    }

    private fun setCodesAdapter(){
        // Shown here and dismissed in GetCountryCodesCallback.done.
        preloader = Utils.Preloader(context, R.string.getting_personal_info).apply {
            show()
        }
        // Seeds the spinner with one entry so it has a selection before the real list arrives. For
        // example, language "PT" gives 55 and any other language gives 54.
        val userCountry = CountryCodes()
        if(Utils.getMobileLanguage() == "PT"){
            userCountry.code = 55
            userCountry.detail = "Brasil (+55)"
        }else{
            userCountry.code = 54
            userCountry.detail = "Argentina (+54)"
        }

        codeAdapter = CountryCodeAdapter(context, R.layout.element_psspinner_arrow_inside_alt, R.layout.element_psspinner_open, mutableListOf(userCountry))
        binding.spPhoneCode.adapter = codeAdapter
        CommonApp.controller().getCountryCodes(GetCountryCodesCallback())
    }

    inner class GetCountryCodesCallback : ListCallback{
        override fun done(exception: Exception?, list: ArrayList<*>?) {
            // Dismissed before the result is checked. If the request returns both an exception and
            // a list, the error snackbar is shown and the list is still applied.
            preloader.dismiss()
            exception?.let{
                Utils.ShowSnackBarWithError(context, context.getString(R.string.error_get_info_associated))
            }
            list?.let{
                setCountryCodes(it as MutableList<CountryCodes>)
            }
        }
    }

    private fun setCountryCodes(list: MutableList<CountryCodes>){
        codeAdapter.clear()
        codeAdapter.addAll(list)
        autoSelectCode(list)
    }

    private fun autoSelectCode(list: MutableList<CountryCodes>){
        val fallbackCode = if(Utils.getMobileLanguage() == "PT") 55 else 54
        // Finds the last entry whose code equals the existing phone's code, or the language
        // fallback when there is no phone. For example, with no phone and language "PT", it looks
        // for 55.
        val lastIndex = list.indexOfLast { it.code == (phone?.code ?: fallbackCode) }
        binding.spPhoneCode.setSelection(lastIndex)
    }

    /**
     * Both view methods index the list passed to the constructor. ArrayAdapter's clear and addAll
     * in setCountryCodes change that same list.
     */
    inner class CountryCodeAdapter(context: Context, private val resource: Int, private val itemResource: Int, private val objects: List<CountryCodes>) : ArrayAdapter<CountryCodes>(context, resource, objects) {
        /**
         * A new row is inflated on every call, and convertView is not reused. The open list shows
         * each entry's detail text, while the closed spinner shows only the code formatted through
         * R.string.plus.
         */
        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val row = inflater.inflate(itemResource, parent, false) as TextView
            row.text = objects[position].detail
            return row
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            return getCustomView(position, parent)
        }

        private fun getCustomView(position: Int, parent: ViewGroup): View {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val row = inflater.inflate(resource, parent, false) as TextView
            row.text = context.getString(R.string.plus, objects[position].code.toString())
            return row
        }
    }

    inner class PhoneFieldWatcher : TextWatcher{
        /**
         * True while the field is blank, so the text size changes only when the field moves
         * between blank and filled.
         */
        var hint = true
        override fun beforeTextChanged(start: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            when{
                // When the field is blank, it uses the smaller size. The first non-blank text
                // after that switches it to the larger size, and later edits return without
                // resizing.
                p0.isNullOrBlank() -> {
                    hint = true
                    binding.etPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.resources.getDimensionPixelSize(R.dimen._7ssp).toFloat())
                }
                hint -> {
                    hint = false
                    binding.etPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX ,
                        context.resources.getDimensionPixelSize(R.dimen._12ssp).toFloat())
                }
                else -> return
            }
        }
        override fun afterTextChanged(p0: Editable?) {}
    }

}
