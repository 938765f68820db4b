/*
 * Draws a full-width line one pixel high in the divider colour and reports itself loaded at once.
 */
package bramerex.ru.zalvitix.blocks.divider

import android.content.Context
import android.view.View
import com.zalvitix.kmm.base.BaseItem
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.blocks.BaseBlock

class DividerBlock(context: Context) : BaseBlock(context) {
    override fun initialize(item: BaseItem) {
        // The height of 1 is in raw pixels, not dp.
        addView(View(context).apply { setBackgroundResource(R.color.kmm_divider) }, LayoutParams(LayoutParams.MATCH_PARENT, 1))
        setFinishedLoading(true)
    }
}
