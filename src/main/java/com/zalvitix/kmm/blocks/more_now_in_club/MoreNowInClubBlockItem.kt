/*
 * Marker item for the now-in-club block; it carries no data.
 */
package com.zalvitix.kmm.blocks.more_now_in_club

import com.zalvitix.kmm.base.BaseItem

class MoreNowInClubBlockItem : BaseItem()
