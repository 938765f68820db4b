package bramerex.ru.zalvitix.modules.profile.deposit.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Side space before the first and after the last card, so both can snap to the centre. */
class CarouselItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // No side space is added until the list has been measured.
        val width = cardWidth(parent) ?: return
        // E.g. a width of 1000 gives a card of 800 and a side of (1000 - 800) / 2 = 100.
        val side = (parent.width - width) / 2
        val position = parent.getChildAdapterPosition(view)
        if (position == 0) outRect.left = side
        if (position == state.itemCount - 1) outRect.right = side
    }
}
