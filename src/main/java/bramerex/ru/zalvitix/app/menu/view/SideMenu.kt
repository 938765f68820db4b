package bramerex.ru.zalvitix.app.menu.view

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.app.FragmentNavigator
import bramerex.ru.zalvitix.app.MainActivity

/**
 * The drawer menu of MainActivity (R.id.drawer_layout); its panel shows the "more" menu.
 */
class SideMenu(private val activity: MainActivity, navigator: FragmentNavigator) {

    private var drawer: DrawerLayout? = null

    fun initSideMenu() {
        drawer = activity.findViewById(R.id.drawer_layout)
        if (drawer != null && activity.supportFragmentManager.findFragmentById(R.id.side_menu_frame) == null) {
            activity.supportFragmentManager.beginTransaction()
                .replace(R.id.side_menu_frame, MoreFragment())
                .commitAllowingStateLoss()
        }
    }

    fun open() {
        drawer?.openDrawer(GravityCompat.START)
    }

    /** Back closes the drawer if it is open. */
    fun onBackPressed() {
        drawer?.takeIf { it.isDrawerOpen(GravityCompat.START) }?.closeDrawer(GravityCompat.START)
    }
}
