/*
 * Fills MainActivity's drawer panel with one row per item of Settings.MENU_ITEMS, and opens or
 * closes that drawer. initSideMenu must run after the activity's layout is set. Until it runs,
 * drawer is null, so open and onBackPressed do nothing.
 */
package bramerex.ru.zalvitix.app.menu.view

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.app.FragmentNavigator
import bramerex.ru.zalvitix.app.MainActivity
import bramerex.ru.zalvitix.app.dagger.Settings

/**
 * The drawer menu of MainActivity (R.id.drawer_layout); its panel lists the configured menu items
 * (Settings.MENU_ITEMS), each opening its page.
 */
class SideMenu(private val activity: MainActivity, private val navigator: FragmentNavigator) {

    private var drawer: DrawerLayout? = null

    fun initSideMenu() {
        drawer = activity.findViewById(R.id.drawer_layout)
        // Without the panel, the method returns with the drawer already stored, so open still
        // works but no rows are added. Each call appends another scroll view, so a second call
        // lists every item twice.
        val panel = activity.findViewById<ViewGroup>(R.id.side_menu_frame) ?: return
        val list = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        // Converts 16 dp to pixels; at density 3.0 this gives 48 px.
        val padding = (16 * activity.resources.displayMetrics.density).toInt()
        Settings.MENU_ITEMS.forEach { item ->
            list.addView(TextView(activity).apply {
                text = item.title ?: ""
                textSize = 18f
                setPadding(padding, padding, padding, padding)
                setOnClickListener { navigator.navigate(item.type) }
            })
        }
        panel.addView(ScrollView(activity).apply { addView(list) })
    }

    fun open() {
        drawer?.openDrawer(GravityCompat.START)
    }

    /** Back closes the drawer if it is open. */
    fun onBackPressed() {
        drawer?.takeIf { it.isDrawerOpen(GravityCompat.START) }?.closeDrawer(GravityCompat.START)
    }
}
