/*
 * Builds the contacts module. It creates the interactor from the DB singleton and the presenter
 * from that interactor, then links the interactor output, the fragment's presenter and the
 * presenter's view. Each of these links must be set before the presenter or interactor first uses
 * it.
 */
package bramerex.ru.zalvitix.modules.contacts

import bramerex.ru.zalvitix.db.DB
import bramerex.ru.zalvitix.modules.contacts.model.interactor.ContactsInteractorImpl
import bramerex.ru.zalvitix.modules.contacts.presenter.ContactsPresenterImpl
import bramerex.ru.zalvitix.modules.contacts.view.ContactsFragment

class ContactsAssembler {

    fun assemble(view: ContactsFragment) {
        val interactor = ContactsInteractorImpl(DB.getInstance())
        val presenter = ContactsPresenterImpl(interactor)

        interactor.output = presenter
        view.presenter = presenter
        presenter.view = view
    }
}
