/*
 * Turns the database clubs into ClubData rows for the contacts view. The fragment calls
 * requestData, and the interactor loads the clubs and the selected id and calls receiveClubs back.
 * Selecting a club also goes through the interactor, which saves the choice and sends the whole
 * list again, so the view gets a fresh list after each switch.
 */
package bramerex.ru.zalvitix.modules.contacts.presenter

import bramerex.ru.zalvitix.app.ZalviTixApp
import bramerex.ru.zalvitix.app.club.Club
import bramerex.ru.zalvitix.modules.contacts.model.interactor.ContactsInteractorImpl
import bramerex.ru.zalvitix.modules.contacts.view.ContactsFragment
import bramerex.ru.zalvitix.modules.selectclub.presenter.ClubData

class ContactsPresenterImpl(private val interactor: ContactsInteractorImpl) {

    var view: ContactsFragment? = null

    fun requestData() = interactor.requestClubs()

    fun clubSelected(club: ClubData) = interactor.selectClub(club.id)

    fun receiveClubs(clubs: List<Club>, selectedClubId: Int) {
        // isSelectedClub is true only where the club id equals selectedClubId, so with unique ids
        // at most one row is marked.
        view?.showClubs(clubs.map {
            ClubData(
                id = it.id,
                name = it.name,
                address = it.address,
                workTime = it.workTime,
                phone = it.phoneNumberFormatted,
                website = it.website,
                instagram = it.instagramDomain,
                // Club keeps no telegram link, so the telegram button stays hidden.
                vk = it.vkNewsDomain,
                contactsLineImage = drawableId(it.contactsLineImage),
                isSelectedClub = it.id == selectedClubId
            )
        })
    }

    /** The club's contacts image is named in the settings; 0 when unnamed or unknown. */
    private fun drawableId(name: String): Int {
        // getIdentifier returns 0 for a name with no matching drawable; the empty check skips the
        // lookup for clubs with no image named.
        if (name.isEmpty()) return 0
        val context = ZalviTixApp.appContext
        // The id is looked up by name at run time among this app package's drawables, so a name
        // like line_a resolves to the id of the drawable line_a.
        return context.resources.getIdentifier(name, "drawable", context.packageName)
    }
}
