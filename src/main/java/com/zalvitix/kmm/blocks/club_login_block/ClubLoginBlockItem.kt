/*
 * Marker item for the club login block; it carries no data.
 */
package com.zalvitix.kmm.blocks.club_login_block

import com.zalvitix.kmm.base.BaseItem

class ClubLoginBlockItem : BaseItem()
