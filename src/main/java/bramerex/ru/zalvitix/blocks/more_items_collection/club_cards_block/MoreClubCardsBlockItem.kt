/*
 * Item with no fields of its own, for the club cards block.
 */
package bramerex.ru.zalvitix.blocks.more_items_collection.club_cards_block

import com.zalvitix.kmm.base.BaseItem

class MoreClubCardsBlockItem : BaseItem()
