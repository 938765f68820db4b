/*
 * Fetches the unread notification count for a device id and puts it on the header badge. Failures
 * go to the view's onError instead.
 */
package com.zalvitix.kmm.blocks.more_upper_header.presentation

import com.zalvitix.kmm.base.BaseFKPresenter
import com.zalvitix.kmm.base.BaseFKView
import com.zalvitix.kmm.base.KmmHttp
import com.zalvitix.kmm.base.defaultCatch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable

interface MoreUpperHeaderView : BaseFKView {
    fun updateNotificationsBadge(count: Int)
}

/**
 * A missing count decodes as 0, and the badge receives it like any other number.
 */
@Serializable
data class NotificationsCount(val count: Int = 0)

class MoreUpperHeaderPresenter : BaseFKPresenter<MoreUpperHeaderView>() {

    /** Asks how many unread notifications this device has and shows the number on the badge. */
    fun getNotifications(deviceId: String) {
        scope.launch {
            KmmHttp.get<NotificationsCount>("/notifications/unread_count/", mapOf("device_id" to deviceId))
                .defaultCatch(view)
                .collect { view?.updateNotificationsBadge(it.count) }
        }
    }
}
