/*
 * Marker item for the upper header of More; it carries no data.
 */
package com.zalvitix.kmm.blocks.more_upper_header

import com.zalvitix.kmm.base.BaseItem

class MoreUpperHeaderItem : BaseItem()
