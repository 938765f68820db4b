package bramerex.ru.zalvitix.base

import androidx.fragment.app.Fragment
import bramerex.ru.zalvitix.app.FragmentNavigator
import bramerex.ru.zalvitix.modules.chat.chat.view.ChatFragment

/**
 * Router working through the activity's [FragmentNavigator]; [fragment] is the screen it serves.
 */
open class BaseRouterImpl(
    protected val fragmentNavigator: FragmentNavigator,
    protected val fragment: Fragment? = null
) : BaseRouter {

    /**
     * fragment may be null; neither route here uses it.
     */
    override fun openLogin() {
        fragmentNavigator.navigateToLogin()
    }

    /**
     * Opens the chat with the club (room 0) with [text] put into the input field.
     */
    override fun openChat(text: String) {
        // Every call builds a new ChatFragment.
        fragmentNavigator.changeFragment(ChatFragment.newInstance(0, text))
    }
}
