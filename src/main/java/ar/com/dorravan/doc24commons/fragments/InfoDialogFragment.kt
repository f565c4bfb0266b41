/*
 * Shows a dialog with an optional title and subtitle, a plain or HTML message, and a row of two or
 * three buttons. Each button dismisses the dialog and then calls its listener. A nested Builder
 * collects the settings and copies them into a new fragment's fields in build(). onCreateView
 * reads those fields once to fill the inflated layout, and the buttons row is chosen by whether
 * neutral text is set. The fields are not saved to the bundle, so onCreate dismisses any instance
 * the system recreates with saved state.
 */
package ar.com.dorravan.doc24commons.fragments

import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment

import ar.com.dorravan.doc24commons.R
import ar.com.dorravan.doc24commons.databinding.FragmentDialogInfoBinding
import ar.com.dorravan.doc24commons.databinding.ThreeButtonDialogLayoutBinding
import ar.com.dorravan.doc24commons.databinding.TwoButtonsDialogLayoutBinding
import ar.com.dorravan.doc24commons.interfaces.OnNegativeButtonClickedInfoDialogListener
import ar.com.dorravan.doc24commons.interfaces.OnNeutralButtonClickedInfoDialogListener
import ar.com.dorravan.doc24commons.interfaces.OnPositiveButtonClickedInfoDialogListener

import org.apache.commons.text.StringEscapeUtils

/**
 * Settings are plain properties rather than fragment arguments, so they must be set before
 * onCreateView runs; the setters below only store values and never refresh a view that is already
 * shown.
 */
class InfoDialogFragment : DialogFragment(){
    private var _binding : FragmentDialogInfoBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through ?., so a call
     * outside that window quietly does nothing.
     */
    private val binding get() = _binding
    private var title: String? =null
    private var subtitle:String? =null
    private var message: String? =null
    /**
     * While this stays null, the positive button keeps the text it has in the inflated layout.
     */
    private var positiveButtonText: String? = null
    private var negativeButtonText: String? = null
    /**
     * A non-null value here switches the dialog to the three-button layout.
     */
    private var neutralButtonText:String? = null
    private var positiveListener: OnPositiveButtonClickedInfoDialogListener? = null
    private var negativeListener:OnNegativeButtonClickedInfoDialogListener? = null
    private var neutralListener: OnNeutralButtonClickedInfoDialogListener? = null
    private var isHtml: Boolean = false


    /**
     * All texts and listeners default to null and cancelable defaults to true; the fragment's
     * setters for listeners and isHtml are private, so this Builder is the only way to set them.
     */
    class Builder{
        private var title: String? = null
        private var subtitle: String? = null
        private var message: String? = null
        private var positiveButtonText: String? = null
        private var negativeButtonText: String? = null
        private var neutralButtonText: String? = null
        private var positiveListener: OnPositiveButtonClickedInfoDialogListener? = null
        private var negativeListener: OnNegativeButtonClickedInfoDialogListener? = null
        private var neutralListener: OnNeutralButtonClickedInfoDialogListener? = null
        private var isHtml: Boolean = false
        private var cancelable: Boolean = true

        fun setTitle(title: String?): Builder{
            this.title = title
            return this
        }

        fun setSubtitle(subtitle: String?): Builder{
            this.subtitle = subtitle
            return this
        }

        /**
         * Unlike the other setters this one takes a non-null String, but if it is never called the
         * message stays null and the message view gets null text.
         */
        fun setMessage(message: String): Builder{
            this.message = message
            return this
        }

        fun setPositiveButtonText(positiveButtonText: String?): Builder{
            this.positiveButtonText = positiveButtonText
            return this
        }

        fun setNegativeButtonText(negativeButtonText: String?): Builder{
            this.negativeButtonText = negativeButtonText
            return this
        }

        fun setNeutralButtonText(neutralButtonText: String?): Builder{
            this.neutralButtonText = neutralButtonText
            return this
        }

        /**
         * The fragment has no field for this value; build() applies it directly through
         * DialogFragment.isCancelable.
         */
        fun setCancelable(cancelable: Boolean):Builder{
            this.cancelable = cancelable
            return this
        }

        fun setPositiveListener(listenerPositive: OnPositiveButtonClickedInfoDialogListener?): Builder{
            this.positiveListener = listenerPositive
            return this
        }

        fun setNegativeListener(listenerNegative: OnNegativeButtonClickedInfoDialogListener?): Builder{
            this.negativeListener = listenerNegative
            return this
        }

        fun setNeutralListener(listenerNeutral: OnNeutralButtonClickedInfoDialogListener?):Builder{
            this.neutralListener = listenerNeutral
            return this
        }

        fun isHtml(value: Boolean): Builder{
            this.isHtml = value
            return this
        }

        fun build(): InfoDialogFragment {
            val dialog: InfoDialogFragment = InfoDialogFragment()
            dialog.setTitle(title)
            dialog.setSubtitle(subtitle)
            dialog.setMessage(message)
            dialog.setNegativeButtonText(negativeButtonText)
            dialog.setPositiveButtonText(positiveButtonText)
            dialog.setNeutralButtonText(neutralButtonText)
            dialog.setPositiveListener(positiveListener)
            dialog.setNegativeListener(negativeListener)
            dialog.setNeutralListener(neutralListener)
            dialog.isHtml(isHtml)
            dialog.isCancelable = this.cancelable
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog window is created, which is why it is in onCreate;
        // STYLE_NO_TITLE drops the window title, and the layout's own title view is used instead.
        setStyle(STYLE_NO_TITLE, R.style.RoundedCornersDialog)
        // no activity, or recreated by the system (its texts and listeners are not kept)
        if (activity == null || savedInstanceState != null) {
            // The state-loss variant keeps dismissal from throwing if the host's state has already
            // been saved at this point.
            dismissAllowingStateLoss()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because DialogFragment places the returned root view itself.
        _binding = FragmentDialogInfoBinding.inflate(inflater, container, false)
        configureTitle()
        configureSubtitle()
        configureMessage()
        // All the configure calls depend on _binding, which was set above; the buttons row is
        // built last, into includeFrame.
        configureButtonsLayout()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, binding returns null, so no views are held once they are destroyed.
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // After detach, any remaining click handler finds null listeners and only dismisses.
        positiveListener = null
        negativeListener = null
        neutralListener = null
    }

    private fun configureButtonsLayout(){
        // Example: neutral text null gives two buttons; neutral text "Later" gives three buttons,
        // and the negative button still stays hidden if its text is null.
        if (neutralButtonText == null) configureInitButtonsLayout()
        else configureThreeButtonsLayout()
    }

    private fun configureInitButtonsLayout(){
        // The row is inflated without a parent and then added to includeFrame by
        // configureInitialButtonsView.
        val twoButtonsView = getTwoButtonsView()
        configureInitialButtonsView(twoButtonsView)
        configurePositiveButton(twoButtonsView)
        configureNegativeButton(twoButtonsView)
    }

    private fun configureThreeButtonsLayout(){
        val threeButtonsView = getThreeButtonsView()
        configureThreeButtonsView(threeButtonsView)
        configurePositiveButton(threeButtonsView)
        configureNegativeButton(threeButtonsView)
        configureNeutralButton(threeButtonsView)
    }

    /**
     * Title and subtitle share titleSubtitleLayout, so either one being non-null makes that
     * container visible; otherwise it keeps its layout default.
     */
    private fun configureTitle(){
        title?.let {
            binding?.titleSubtitleLayout?.isVisible = true
            binding?.dialogTitle?.text = title
            binding?.dialogTitle?.isVisible = true
        }
    }

    private fun configureSubtitle(){
        subtitle?.let {
            binding?.titleSubtitleLayout?.isVisible = true
            binding?.dialogSubtitle?.text = subtitle
            binding?.dialogSubtitle?.isVisible = true
        }
    }

    private fun configureMessage(){
        // The plain path assigns message even when it is null.
        if (isHtml) setMessageAsHtml()
        else binding?.dialogMessage?.text = message
    }

    private fun setMessageAsHtml(){
        // unescapeJava first turns literal Java escapes into characters, for example a backslash
        // followed by n into a line break; fromHtml then parses the markup in legacy mode.
        val setA: Spanned = Html.fromHtml(StringEscapeUtils.unescapeJava(message), Html.FROM_HTML_MODE_LEGACY)
        binding?.dialogMessage?.text = setA
        // Without LinkMovementMethod, anchor links in the parsed text would show but not react to
        // taps.
        binding?.dialogMessage?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Each button setup exists twice because the two- and three-button layouts are separate
     * generated binding types that share the same view ids.
     */
    private fun configurePositiveButton(twoButtonsView: TwoButtonsDialogLayoutBinding){
        positiveButtonText?.let { twoButtonsView.positiveButton.text = it }
        // The positive button is always wired; dismissal comes first, and with no listener a tap
        // only closes the dialog.
        twoButtonsView.positiveButton.setOnClickListener{
            this.dismiss();
            positiveListener?.onClickPositive()
        }
    }

    private fun configureNegativeButton(twoButtonsView: TwoButtonsDialogLayoutBinding){
        // With null text this returns early, so the negative button keeps its layout visibility
        // and gets no click handler.
        negativeButtonText ?: return
        twoButtonsView.negativeButton.isVisible = true
        twoButtonsView.negativeButton.text = negativeButtonText
        twoButtonsView.negativeButton.setOnClickListener {
            this.dismiss();
            negativeListener?.onClickNegative()
        }
    }

    /**
     * Same wiring as the two-button version: keep the layout text unless one was given, then
     * dismiss and notify.
     */
    private fun configurePositiveButton(threeButtonsView: ThreeButtonDialogLayoutBinding){
        positiveButtonText?.let { threeButtonsView.positiveButton.text = it }
        threeButtonsView.positiveButton.setOnClickListener{
            this.dismiss();
            positiveListener?.onClickPositive()
        }
    }

    private fun configureNegativeButton(threeButtonsView: ThreeButtonDialogLayoutBinding){
        negativeButtonText ?: return
        threeButtonsView.negativeButton.isVisible = true
        threeButtonsView.negativeButton.text = negativeButtonText
        threeButtonsView.negativeButton.setOnClickListener {
            this.dismiss();
            negativeListener?.onClickNegative()
        }
    }

    private fun configureNeutralButton(threeButtonsView: ThreeButtonDialogLayoutBinding){
        neutralButtonText ?: return
        threeButtonsView.neutralButton.isVisible = true
        threeButtonsView.neutralButton.text = neutralButtonText;
        threeButtonsView.neutralButton.setOnClickListener {
            this.dismiss();
            neutralListener?.onCLickNeutral()
        }
    }

    private fun configureThreeButtonsView(threeButtonsView: ThreeButtonDialogLayoutBinding){
        // Clearing includeFrame first means only the newly added row is shown, whatever the frame
        // held from the layout.
        binding?.includeFrame?.removeAllViews()
        binding?.includeFrame?.addView(threeButtonsView.root)
    }

    private fun configureInitialButtonsView(twoButtonsView: TwoButtonsDialogLayoutBinding){
        binding?.includeFrame?.removeAllViews()
        binding?.includeFrame?.addView(twoButtonsView.root)
    }

    private fun getTwoButtonsView():TwoButtonsDialogLayoutBinding{
        // requireContext throws if the fragment is not attached; this is reached only from
        // onCreateView, when it is attached.
        return TwoButtonsDialogLayoutBinding.inflate(LayoutInflater.from(requireContext()))
    }

    private fun getThreeButtonsView():ThreeButtonDialogLayoutBinding{
        return ThreeButtonDialogLayoutBinding.inflate(LayoutInflater.from(requireContext()))
    }

    /**
     * These setters are private, so listeners reach the fragment only through Builder.build().
     */
    private fun setPositiveListener(positiveListener: OnPositiveButtonClickedInfoDialogListener?){
        this.positiveListener = positiveListener
    }

    private fun setNegativeListener(negativeListener: OnNegativeButtonClickedInfoDialogListener?){
        this.negativeListener = negativeListener
    }

    private fun setNeutralListener(neutralListener: OnNeutralButtonClickedInfoDialogListener?){
        this.neutralListener = neutralListener
    }

    /**
     * Stores only; has a visible effect only if called before the view is created.
     */
    fun setTitle(title: String?){
        this.title = title
    }

    fun setSubtitle(subtitle: String?){
        this.subtitle = subtitle
    }

    fun setMessage(message: String?){
        this.message = message
    }

    fun setPositiveButtonText(positiveButtonText: String?){
        // A null value is ignored, so positive text can't be cleared back to the layout default,
        // unlike negative and neutral text, where null hides the button.
        positiveButtonText ?: return
        this.positiveButtonText = positiveButtonText
    }

    fun setNegativeButtonText(negativeButtonText: String?){
        this.negativeButtonText = negativeButtonText
    }

    fun setNeutralButtonText(neutralButtonText: String?){
        this.neutralButtonText = neutralButtonText
    }

    private fun isHtml(isHtml: Boolean){
        this.isHtml = isHtml
    }
}
