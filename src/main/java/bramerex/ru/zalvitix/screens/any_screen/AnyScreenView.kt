/*
 * View contract for screens built from a list of items. It adds fragment navigation and a default
 * error reaction.
 */
package bramerex.ru.zalvitix.screens.any_screen

import android.view.View
import androidx.fragment.app.Fragment
import com.zalvitix.kmm.base.BaseFKView
import com.zalvitix.kmm.base.BaseItem
import bramerex.ru.zalvitix.base.BaseView

interface AnyScreenView : BaseView, BaseFKView {
    /** Builds the screen: one block per item, in order. */
    fun setupScreen(data: List<BaseItem>)
    fun navigateToScreen(screen: Fragment, backstack: Boolean, view: View)

    /**
     * Default for every implementer: hide the progress bar, then show the generic error message.
     */
    override fun onError(error: Throwable) {
        hideProgressBar()
        showCommonErrorMessage()
    }
}
