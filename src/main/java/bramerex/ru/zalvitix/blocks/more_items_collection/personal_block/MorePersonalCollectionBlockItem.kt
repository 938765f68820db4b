/*
 * Item with no fields of its own, for the personal collection block.
 */
package bramerex.ru.zalvitix.blocks.more_items_collection.personal_block

import com.zalvitix.kmm.base.BaseItem

class MorePersonalCollectionBlockItem : BaseItem()
