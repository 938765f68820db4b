/*
 * Item with no fields of its own, for the services block.
 */
package bramerex.ru.zalvitix.blocks.more_items_collection.services_block

import com.zalvitix.kmm.base.BaseItem

class MoreServicesCollectionBlockItem : BaseItem()
