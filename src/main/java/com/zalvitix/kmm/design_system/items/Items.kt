package com.zalvitix.kmm.design_system.items

import com.zalvitix.kmm.base.BaseItem

/** Empty space of the given height (the block uses it as pixels). */
data class SpaceItem(val height: Int) : BaseItem()

/**
 * Carries no data, since a divider needs none.
 */
class DividerItem : BaseItem()

data class HeaderItem(val title: String) : BaseItem()

data class HeaderItem2(val description: String) : BaseItem()
