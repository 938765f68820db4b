/*
 * Marker item for the closing text block; it carries no data.
 */
package com.zalvitix.kmm.blocks.closing_text_block

import com.zalvitix.kmm.base.BaseItem

class ClosingTextBlockItem : BaseItem()
