package bramerex.ru.zalvitix.app.menu.presenter

import bramerex.ru.zalvitix.app.FragmentNavigator

/**
 * Keeps the module (menu page id) a guest asked for before being sent to log in, and opens it once
 * the login is done.
 */
class NavigationBarPresenter(private val navigator: FragmentNavigator) {

    var pendingModule: Int? = null

    fun openPendingModule() {
        // Cleared before navigating, so a second call opens nothing.
        val module = pendingModule ?: return
        pendingModule = null
        navigator.navigate(module)
    }
}
