package bramerex.ru.zalvitix.base

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.ui.TrainerView

/**
 * Base of the app's screens: presenter and lifecycle from [PresenterFragment], plus the screen
 * toolbar, progress, dialogs and error label/screen that screens and presenters use.
 */
abstract class BaseFragment<P> : PresenterFragment<P>(), BaseView {

    private var errorScreen: View? = null
    private var viewHiddenByErrorScreen: View? = null

    /**
     * Looked up on each use. It is null before the view exists or after it is destroyed, and the
     * toolbar methods then do nothing.
     */
    private val toolbar: Toolbar?
        get() = view?.findViewById(R.id.baseToolbar)

    fun setToolbarTitle(title: String) {
        toolbar?.title = title
    }

    /** Shows or removes the back arrow, which acts like the system Back. */
    fun showToolbarBackButton(show: Boolean) {
        val toolbar = toolbar ?: return
        if (show) {
            // The back arrow from the AppCompat resources; a tap calls back(), which is the
            // activity's onBackPressed.
            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
            toolbar.setNavigationOnClickListener { back() }
        } else {
            toolbar.navigationIcon = null
        }
    }

    /** Adds [view] at the end of the toolbar; each call adds one more view. */
    fun addViewToToolbar(view: View) {
        // END gravity places the view at the toolbar's end edge; views added earlier stay.
        toolbar?.addView(
            view,
            Toolbar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.END or Gravity.CENTER_VERTICAL
            )
        )
    }

    /** Puts the trainer's photo and name into the toolbar; a tap calls [onClick]. */
    fun addTrainerViewToToolbar(name: String?, lastName: String?, image: String?, onClick: () -> Unit) {
        val trainerView = TrainerView(requireContext())
        // trim drops the space when a part is missing, e.g. name "A" with a null last name gives
        // "A".
        trainerView.setTitle("${name.orEmpty()} ${lastName.orEmpty()}".trim())
        trainerView.setSubtitle("")
        trainerView.setAvatar(image.orEmpty())
        trainerView.showHideArrow(false)
        trainerView.setOnClickListener { onClick() }
        addViewToToolbar(trainerView)
    }

    fun hideToolbar() {
        toolbar?.visibility = View.GONE
    }

    override fun showProgressBar() {
        view?.findViewById<ProgressBar>(R.id.baseProgressBar)?.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        view?.findViewById<ProgressBar>(R.id.baseProgressBar)?.visibility = View.GONE
    }

    override fun showDialog(title: String, message: String) {
        showDialog(title, message, null, null, null)
    }

    /**
     * Alert with [message]; without [positiveButtonText] it has a plain OK button, and a negative
     * button only when [negativeButtonText] is given. [listener] gets the button pressed.
     */
    fun showDialog(
        title: String = "",
        message: String,
        positiveButtonText: String? = null,
        negativeButtonText: String? = null,
        listener: DialogInterface.OnClickListener? = null
    ) {
        // Does nothing while the fragment is detached.
        val context = context ?: return
        val builder = AlertDialog.Builder(context).setMessage(message)
        if (title.isNotEmpty()) builder.setTitle(title)
        // The same listener gets both buttons; which is BUTTON_POSITIVE or BUTTON_NEGATIVE.
        builder.setPositiveButton(positiveButtonText ?: getString(android.R.string.ok), listener)
        if (negativeButtonText != null) builder.setNegativeButton(negativeButtonText, listener)
        builder.show()
    }

    fun showDialog(
        title: String = "",
        text: String,
        positiveText: String,
        negativeText: String,
        onDialogItemClick: (DialogInterface, Int) -> Unit
    ) {
        // Adapts the lambda to a listener; both buttons are always shown here.
        showDialog(title, text, positiveText, negativeText, DialogInterface.OnClickListener(onDialogItemClick))
    }

    override fun showCommonErrorMessage() {
        // The empty title is skipped, so the dialog shows only the message.
        showDialog("", getString(R.string.common_error_message))
    }

    fun showDefaultErrorDialog() {
        showCommonErrorMessage()
    }

    fun hideKeyboard() {
        val view = view ?: return
        // Hides the keyboard for this screen's window, whichever view has focus; it returns early
        // before the view exists.
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Hands a link that a web page mustn't keep to the system. */
    fun openUrlInternal(url: String, title: String) {
        // Throws ActivityNotFoundException when no app on the device handles the link.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun call(phone: String) {
        // ACTION_DIAL only opens the dialer with the number, so no call permission is needed.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
    }

    override fun back() {
        activity?.onBackPressed()
    }

    /** Closes the pull-up (FlowBottomSheetDialogFragment) this screen is shown in. */
    override fun dismissPullUp() {
        (parentFragment as? DialogFragment)?.dismiss()
    }

    /** Resets the error label and screen; screens add their own reloading. */
    override fun reload() {
        removeErrorLabel()
        removeErrorScreen()
    }

    /** Shows [text] centred over the content, e.g. for an empty list. */
    fun addErrorLabel(text: String) {
        view?.findViewById<TextView>(R.id.baseErrorLabel)?.apply {
            this.text = text
            visibility = View.VISIBLE
        }
    }

    fun removeErrorLabel() {
        view?.findViewById<TextView>(R.id.baseErrorLabel)?.visibility = View.GONE
    }

    /**
     * Shows an image with [text] in [container] (the content frame when null) and hides
     * [hideView] until [removeErrorScreen].
     */
    fun addErrorScreen(text: String, image: Int, hideView: View?, container: ViewGroup?) {
        // Any earlier error screen is removed first, so at most one is shown and the view it hid
        // comes back.
        removeErrorScreen()
        // Does nothing if neither a container nor the content frame exists.
        val parent = container ?: view?.findViewById(R.id.baseContent) ?: return
        val screen = LayoutInflater.from(parent.context).inflate(R.layout.base_error_screen, parent, false)
        screen.findViewById<ImageView>(R.id.errorScreenImage)!!.setImageResource(image)
        screen.findViewById<TextView>(R.id.errorScreenText)!!.text = text
        parent.addView(screen)
        // The container may itself have been hidden, so it is made visible too.
        parent.visibility = View.VISIBLE
        hideView?.visibility = View.GONE
        errorScreen = screen
        // Both are kept so removeErrorScreen can detach the screen and restore hideView.
        viewHiddenByErrorScreen = hideView
    }

    fun removeErrorScreen() {
        // With no error screen shown, this changes nothing.
        errorScreen?.let { (it.parent as? ViewGroup)?.removeView(it) }
        viewHiddenByErrorScreen?.visibility = View.VISIBLE
        errorScreen = null
        viewHiddenByErrorScreen = null
    }
}
