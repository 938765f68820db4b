/*
 * Marker item for the club block of More; it carries no data.
 */
package com.zalvitix.kmm.blocks.more_club_block

import com.zalvitix.kmm.base.BaseItem

class MoreClubBlockItem : BaseItem()
