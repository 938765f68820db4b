/*
 * Inflates a layout holding the title text into a clickable frame and starts in the main look.
 * changeButtonStateOrType then swaps the frame background and title colour together.
 */
package bramerex.ru.zalvitix.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import bramerex.ru.zalvitix.R

/**
 * Wide button with a title; [changeButtonStateOrType] switches its look: 0 main action (filled),
 * 1 unavailable (grey), 2 cancelling (outlined, red text).
 */
class DefaultIconButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val titleView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.default_icon_button, this, true)
        // Throws at construction if the layout lacks this id.
        titleView = findViewById(R.id.iconButtonText)!!
        isClickable = true
        // Applied here so a new button has the main background and white text before any caller
        // sets a state.
        changeButtonStateOrType(0)
    }

    val buttonText: String
        get() = titleView.text.toString()

    fun setButtonTitle(title: String) {
        titleView.text = title
    }

    /**
     * Any value other than 1 or 2, e.g. 5 or -1, falls back to the main look.
     */
    fun changeButtonStateOrType(state: Int) {
        val (background, textColor) = when (state) {
            1 -> R.drawable.default_icon_button_disabled to Color.WHITE
            2 -> R.drawable.default_icon_button_cancel to ContextCompat.getColor(context, R.color.coreui_red)
            else -> R.drawable.default_icon_button_main to Color.WHITE
        }
        setBackgroundResource(background)
        titleView.setTextColor(ColorStateList.valueOf(textColor))
    }
}
