/*
 * Fills the inflated club layout with the selected club's name and address and wires two taps: the
 * change link opens the club choice, and the rest of the block opens the contacts.
 */
package bramerex.ru.zalvitix.blocks.more_club_block

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.zalvitix.kmm.FkKmm
import com.zalvitix.kmm.base.BaseItem
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.app.club.ClubSettings
import bramerex.ru.zalvitix.blocks.BaseBlock

/** The selected club: name and address; opens the club contacts, or the club choice. */
class MoreClubBlock(context: Context) : BaseBlock(context) {

    init {
        // Inflated once in init, so initialize only fills and wires the views.
        LayoutInflater.from(context).inflate(R.layout.more_club_block, this, true)
    }

    override fun initialize(item: BaseItem) {
        // With no clubs loaded or no id match, both texts become empty and the block still shows.
        val club = FkKmm.clubs?.firstOrNull { it.id == ClubSettings.selectedClubId }
        requireViewById<TextView>(R.id.moreClubName).text = club?.name.orEmpty()
        requireViewById<TextView>(R.id.moreClubAddress).text = club?.address.orEmpty()
        requireViewById<TextView>(R.id.moreClubChange).setOnClickListener { fragmentNavigatorInstance.navigateToChangeClub() }
        setOnClickListener { fragmentNavigatorInstance.navigateToContacts() }
        setFinishedLoading(true)
    }
}
