/*
 * Horizontal row of equally wide option cells rebuilt from a title list; the selection lives only
 * in which cell was built as selected.
 */
package bramerex.ru.zalvitix.ui.components.views.surgut

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import bramerex.ru.zalvitix.R

/**
 * Row of options of which one is chosen; a tap chooses the option and tells [clickListener] its
 * index.
 */
class SelectorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface ClickListener {
        fun clicked(index: Int)
    }

    var clickListener: ClickListener? = null

    init {
        orientation = HORIZONTAL
    }

    fun setOptions(titles: List<String>, selectedIndex: Int) {
        removeAllViews()
        titles.forEachIndexed { index, title ->
            val option = TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                // A selectedIndex outside the list, such as -1, leaves every option unselected.
                isSelected = index == selectedIndex
                setBackgroundResource(if (isSelected) R.drawable.default_icon_button_main else R.drawable.default_icon_button_cancel)
                setOnClickListener {
                    // Rebuilds the whole row with the tapped index before notifying, so the
                    // listener sees the new selection already drawn.
                    setOptions(titles, index)
                    clickListener?.clicked(index)
                }
            }
            // Zero width with weight 1 splits the row equally among the options.
            addView(option, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}
