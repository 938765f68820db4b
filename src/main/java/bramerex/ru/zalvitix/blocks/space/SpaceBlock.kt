/*
 * Adds an empty full-width view as tall as the SpaceItem's height and reports itself loaded at
 * once.
 */
package bramerex.ru.zalvitix.blocks.space

import android.content.Context
import android.view.View
import com.zalvitix.kmm.base.BaseItem
import com.zalvitix.kmm.design_system.items.SpaceItem
import bramerex.ru.zalvitix.blocks.BaseBlock

class SpaceBlock(context: Context) : BaseBlock(context) {
    override fun initialize(item: BaseItem) {
        // The item's height goes into LayoutParams as raw pixels.
        addView(View(context), LayoutParams(LayoutParams.MATCH_PARENT, (item as SpaceItem).height))
        setFinishedLoading(true)
    }
}
