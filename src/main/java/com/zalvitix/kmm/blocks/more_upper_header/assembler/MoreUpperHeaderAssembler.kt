/*
 * Builds the upper header presenter, which needs no dependencies.
 */
package com.zalvitix.kmm.blocks.more_upper_header.assembler

import com.zalvitix.kmm.blocks.more_upper_header.presentation.MoreUpperHeaderPresenter

class MoreUpperHeaderAssembler {
    fun assemble() = MoreUpperHeaderPresenter()
}
