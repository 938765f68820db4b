package bramerex.ru.zalvitix.util

import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * Unit conversions and colouring helpers for views.
 */
object UIUtils {

    /** Colours of the card gradient, left to right. */
    @JvmField
    val GRADIENT_COLORS = intArrayOf(Color.parseColor("#4A00E0"), Color.parseColor("#8E2DE2"))

    /**
     * Read from the system resources on every access, so it is the whole display's density rather
     * than one set for a context.
     */
    private val density: Float
        get() = Resources.getSystem().displayMetrics.density

    /**
     * Unrounded pixel size of dp; at density 2.0, 16 dp gives 32.0 px.
     */
    @JvmStatic
    fun convertDpToPixel(dp: Float): Float = dp * density

    /** Size in pixels of [dp] density-independent pixels, rounded to whole pixels. */
    @JvmStatic
    fun convertPxToDp(dp: Int): Int = Math.round(dp * density)

    /** Tints [drawable] with [color]; a null drawable is left alone. */
    @JvmStatic
    fun setColorDrawable(color: Int, drawable: Drawable?) {
        // mutate() comes first so the tint stays on this drawable and does not spread to others
        // loaded from the same resource, which share its state.
        drawable?.mutate()?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    /**
     * A new drawable on each call, with colours running left to right, e.g. GRADIENT_COLORS.
     */
    @JvmStatic
    fun createGradientBackground(colors: IntArray): Drawable =
        GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)

    /** Parses [color] ("#RRGGBB" etc.); [defaultColor] when it can't be parsed. */
    @JvmStatic
    fun parseColor(color: String, defaultColor: Int): Int =
        try {
            Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            defaultColor
        }
}
