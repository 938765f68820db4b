/*
 * Frame that stacks a fixed icon filling the view and a small text badge pinned to its top end
 * corner; the badge stays hidden until setBadgeText gives it text.
 */
package bramerex.ru.zalvitix.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import bramerex.ru.zalvitix.R

/** Icon button with a small counter badge in its top corner. */
class BadgeIconView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val badge = TextView(context).apply { textSize = 10f; visibility = GONE }

    init {
        addView(ImageView(context).apply { setImageResource(R.drawable.databinding_icon) },
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        // Added after the icon so it is drawn on top of it.
        addView(badge, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    }

    fun setBadgeText(text: String) {
        badge.text = text
        // The badge is shown on the first text set, and this class has no call that hides it
        // again.
        badge.visibility = VISIBLE
    }
}
