package bramerex.ru.zalvitix.modules.contacts.model.interactor

import com.zalvitix.kmm.FkKmm
import bramerex.ru.zalvitix.app.club.ClubSettings
import bramerex.ru.zalvitix.db.DB
import bramerex.ru.zalvitix.modules.contacts.presenter.ContactsPresenterImpl

class ContactsInteractorImpl(private val db: DB) {

    var output: ContactsPresenterImpl? = null

    fun requestClubs() {
        output?.receiveClubs(db.loadClubs(), db.selectedClubId)
    }

    /**
     * Makes the club the selected one everywhere it is kept (database, ClubSettings, KMM), then
     * sends the clubs again.
     */
    fun selectClub(clubId: Int) {
        // Saved in the database, ClubSettings and KMM, so readers of any of them see the same
        // club.
        db.persistClubs(db.loadClubs(), clubId)
        ClubSettings.setSelectedClubId(clubId)
        FkKmm.selectedClubId = clubId
        // Sent only after saving, so the list marks the new selection.
        requestClubs()
    }
}
