package bramerex.ru.zalvitix.app.menu.view

import bramerex.ru.zalvitix.app.MainActivity
import bramerex.ru.zalvitix.app.menu.presenter.NavigationBarPresenter

/**
 * The launcher: MainActivity with a bottom navigation bar instead of the side menu.
 */
class BottomNavigationBarActivity : MainActivity() {

    lateinit var navigationBar: NavigationBar

    /**
     * navigationBar is set only here; reading it before createMenu has run throws.
     */
    override fun createMenu() {
        navigationBar = NavigationBar(NavigationBarPresenter(navigator))
    }
}
