/*
 * Item for the block of a trainer's services for sale, keyed by trainer id.
 */
package com.zalvitix.kmm.blocks.trainer_services_for_purchase_block

import com.zalvitix.kmm.base.BaseItem

class TrainerServicesForPurchaseItem(val trainerId: String) : BaseItem()
