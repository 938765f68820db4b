/*
 * Item with no fields of its own, for the deposits block.
 */
package bramerex.ru.zalvitix.blocks.more_items_collection.deposits_block

import com.zalvitix.kmm.base.BaseItem

class MoreDepositsBlockItem : BaseItem()
