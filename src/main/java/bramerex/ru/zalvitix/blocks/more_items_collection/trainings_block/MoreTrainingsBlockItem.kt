/*
 * Item with no fields of its own, for the trainings block.
 */
package bramerex.ru.zalvitix.blocks.more_items_collection.trainings_block

import com.zalvitix.kmm.base.BaseItem

class MoreTrainingsBlockItem : BaseItem()
