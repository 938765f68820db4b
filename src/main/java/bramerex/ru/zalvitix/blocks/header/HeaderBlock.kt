/*
 * Shows a section title: HeaderBlock takes a HeaderItem's title, and HeaderBlock2 takes a
 * HeaderItem2's description, each with its own text style.
 */
package bramerex.ru.zalvitix.blocks.header

import android.content.Context
import android.widget.TextView
import com.zalvitix.kmm.base.BaseItem
import com.zalvitix.kmm.design_system.items.HeaderItem
import com.zalvitix.kmm.design_system.items.HeaderItem2
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.blocks.BaseBlock

/** A section title; HeaderBlock2 is the smaller second-level one. */
open class HeaderBlock(context: Context, style: Int = R.style.KmmHeader) : BaseBlock(context) {
    /**
     * Built and added in the constructor with the style passed in, so subclasses only set the
     * text.
     */
    protected val textView = TextView(context).apply { setTextAppearance(style) }.also { addView(it) }

    override fun initialize(item: BaseItem) {
        textView.text = (item as HeaderItem).title
        setFinishedLoading(true)
    }
}

class HeaderBlock2(context: Context) : HeaderBlock(context, R.style.KmmHeader2) {
    override fun initialize(item: BaseItem) {
        // Casts to HeaderItem2, not HeaderItem, so each class needs its own item type or the cast
        // throws.
        textView.text = (item as HeaderItem2).description
        setFinishedLoading(true)
    }
}
