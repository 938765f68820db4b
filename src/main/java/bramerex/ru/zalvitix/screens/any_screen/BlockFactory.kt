/*
 * Builds the view block that renders one screen item, choosing the block class by the item's
 * runtime type. AnyScreen.setupScreen calls getBlock once per item, adds the returned block to its
 * content layout, then calls initialize with the same item and subscribes to the block's finish
 * signal. The factory holds no state, so every call constructs a new block, and two equal items
 * still get two separate blocks. Supporting a new item type means adding a branch here, or screens
 * fail on the first such item.
 */
package bramerex.ru.zalvitix.screens.any_screen

import android.content.Context
import com.zalvitix.kmm.base.BaseItem
import com.zalvitix.kmm.blocks.busy_times_picker.BusyTimesPickerItem
import com.zalvitix.kmm.blocks.client_purchased_trainer_services.ClientPurchasedTrainerServicesItem
import com.zalvitix.kmm.blocks.closing_text_block.ClosingTextBlockItem
import com.zalvitix.kmm.blocks.club_login_block.ClubLoginBlockItem
import com.zalvitix.kmm.blocks.more_club_block.MoreClubBlockItem
import com.zalvitix.kmm.blocks.more_now_in_club.MoreNowInClubBlockItem
import com.zalvitix.kmm.blocks.more_upper_header.MoreUpperHeaderItem
import com.zalvitix.kmm.blocks.qr_code_block.QRCodeBlockItem
import com.zalvitix.kmm.blocks.select_date.SelectDateItem
import com.zalvitix.kmm.blocks.select_trainer_service_for_appointment.SelectTrainerServiceForAppointmentItem
import com.zalvitix.kmm.blocks.trainer_services_for_purchase_block.TrainerServicesForPurchaseItem
import com.zalvitix.kmm.design_system.items.DividerItem
import com.zalvitix.kmm.design_system.items.HeaderItem
import com.zalvitix.kmm.design_system.items.HeaderItem2
import com.zalvitix.kmm.design_system.items.SpaceItem
import bramerex.ru.zalvitix.blocks.BaseBlock
import bramerex.ru.zalvitix.blocks.busy_times_picker.BusyTimesPickerBlock
import bramerex.ru.zalvitix.blocks.client_purchased_trainer_services.ClientPurchasedTrainerServicesBlock
import bramerex.ru.zalvitix.blocks.closing_text_block.ClosingTextBlock
import bramerex.ru.zalvitix.blocks.club_login_block.ClubLoginBlock
import bramerex.ru.zalvitix.blocks.divider.DividerBlock
import bramerex.ru.zalvitix.blocks.header.HeaderBlock
import bramerex.ru.zalvitix.blocks.header.HeaderBlock2
import bramerex.ru.zalvitix.blocks.more_club_block.MoreClubBlock
import bramerex.ru.zalvitix.blocks.more_items_collection.club_cards_block.MoreClubCardsBlock
import bramerex.ru.zalvitix.blocks.more_items_collection.club_cards_block.MoreClubCardsBlockItem
import bramerex.ru.zalvitix.blocks.more_items_collection.deposits_block.MoreDepositsBlock
import bramerex.ru.zalvitix.blocks.more_items_collection.deposits_block.MoreDepositsBlockItem
import bramerex.ru.zalvitix.blocks.more_items_collection.personal_block.MorePersonalCollectionBlock
import bramerex.ru.zalvitix.blocks.more_items_collection.personal_block.MorePersonalCollectionBlockItem
import bramerex.ru.zalvitix.blocks.more_items_collection.services_block.MoreServicesCollectionBlock
import bramerex.ru.zalvitix.blocks.more_items_collection.services_block.MoreServicesCollectionBlockItem
import bramerex.ru.zalvitix.blocks.more_items_collection.trainings_block.MoreTrainingsBlock
import bramerex.ru.zalvitix.blocks.more_items_collection.trainings_block.MoreTrainingsBlockItem
import bramerex.ru.zalvitix.blocks.more_upper_header.MoreUpperHeaderBlock
import bramerex.ru.zalvitix.blocks.now_in_club_block.NowInClubBlock
import bramerex.ru.zalvitix.blocks.qr_code_block.QRCodeBlock
import bramerex.ru.zalvitix.blocks.select_date.SelectDateBlock
import bramerex.ru.zalvitix.blocks.select_trainer_service_for_appointment.SelectTrainerServiceBlock
import bramerex.ru.zalvitix.blocks.space.SpaceBlock
import bramerex.ru.zalvitix.blocks.trainer_services_for_purchase.TrainerServicesForPurchaseBlock

/**
 * A singleton object suffices because the mapping depends only on the argument types and nothing
 * is cached between calls.
 */
object BlockFactory {

    /**
     * The item is used only to pick a class and is not handed to the block constructor, so the
     * returned block shows no content until the caller runs initialize(item); the context goes to
     * the constructor and ties the view to that screen's context.
     */
    fun getBlock(context: Context, item: BaseItem): BaseBlock {
        // Branches are tested top to bottom and the first `is` match wins, so an item that is an
        // instance of several listed types gets the block of the earliest one. An unmatched item
        // throws IllegalStateException naming its class; inside setupScreen that exception leaves
        // the loop, so blocks for earlier items are already in the layout while later items and
        // the finish subscriptions are never reached.
        return when (item) {
            is HeaderItem -> HeaderBlock(context)
            is HeaderItem2 -> HeaderBlock2(context)
            is SpaceItem -> SpaceBlock(context)
            is DividerItem -> DividerBlock(context)
            is SelectDateItem -> SelectDateBlock(context)
            is BusyTimesPickerItem -> BusyTimesPickerBlock(context)
            is ClientPurchasedTrainerServicesItem -> ClientPurchasedTrainerServicesBlock(context)
            is MorePersonalCollectionBlockItem -> MorePersonalCollectionBlock(context)
            is MoreServicesCollectionBlockItem -> MoreServicesCollectionBlock(context)
            is TrainerServicesForPurchaseItem -> TrainerServicesForPurchaseBlock(context)
            is SelectTrainerServiceForAppointmentItem -> SelectTrainerServiceBlock(context)
            is MoreUpperHeaderItem -> MoreUpperHeaderBlock(context)
            is MoreClubBlockItem -> MoreClubBlock(context)
            is QRCodeBlockItem -> QRCodeBlock(context)
            is ClubLoginBlockItem -> ClubLoginBlock(context)
            is ClosingTextBlockItem -> ClosingTextBlock(context)
            is MoreNowInClubBlockItem -> NowInClubBlock(context)
            is MoreTrainingsBlockItem -> MoreTrainingsBlock(context)
            is MoreDepositsBlockItem -> MoreDepositsBlock(context)
            is MoreClubCardsBlockItem -> MoreClubCardsBlock(context)
            else -> throw IllegalStateException("Unknown item: ${item::class.java}")
        }
    }
}
