package bramerex.ru.zalvitix.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Puts [space] pixels between neighbouring items (half on each side of every item). */
class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The halving is integer division, so an odd space loses a pixel: 9 gives 4 per side and 8
        // between items.
        val half = space / 2
        outRect.set(half, half, half, half)
    }
}
