/*
 * Builds the menu screen in code: a scroll view with one text row per item of Settings.PERSONAL,
 * followed by those of Settings.SERVICES. A tap navigates to the item's type. The lists are read
 * only when the view is created, so a later change to Settings shows only after the view is
 * created again.
 */
package bramerex.ru.zalvitix.app.menu.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import bramerex.ru.zalvitix.app.MainActivity
import bramerex.ru.zalvitix.app.dagger.Settings

/**
 * The menu: the configured personal and service items, each opening its page.
 */
open class MoreFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        // Converts 16 dp to pixels; at density 2.0 this gives 32 px.
        val padding = (16 * resources.displayMetrics.density).toInt()
        (Settings.PERSONAL + Settings.SERVICES).forEach { item ->
            list.addView(TextView(inflater.context).apply {
                text = item.title ?: ""
                textSize = 18f
                setPadding(padding, padding, padding, padding)
                // When the fragment is detached or hosted outside MainActivity, the cast gives
                // null and the tap does nothing.
                setOnClickListener { (activity as? MainActivity)?.navigator?.navigate(item.type) }
            })
        }
        return ScrollView(inflater.context).apply { addView(list) }
    }
}
