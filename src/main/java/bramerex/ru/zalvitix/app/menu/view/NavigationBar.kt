package bramerex.ru.zalvitix.app.menu.view

import bramerex.ru.zalvitix.app.menu.presenter.NavigationBarPresenter

/**
 * The bottom navigation bar of BottomNavigationBarActivity.
 */
class NavigationBar(@JvmField val presenter: NavigationBarPresenter)
