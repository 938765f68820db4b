/*
 * Builds the now-in-club presenter, which needs no dependencies.
 */
package com.zalvitix.kmm.blocks.more_now_in_club.assembler

import com.zalvitix.kmm.blocks.more_now_in_club.presenter.MoreNowInClubBlockPresenter

class MoreNowInClubAssembler {
    fun assemble() = MoreNowInClubBlockPresenter()
}
