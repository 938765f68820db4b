/*
 * A form item that hands the shared form storage to the block listing the client's bought
 * services.
 */
package com.zalvitix.kmm.blocks.client_purchased_trainer_services

import com.zalvitix.kmm.base.BaseItem
import com.zalvitix.kmm.screens.apply_for_personal_lesson.ApplyForPersonalLessonScreenStorage

class ClientPurchasedTrainerServicesItem(val storage: ApplyForPersonalLessonScreenStorage) : BaseItem()
