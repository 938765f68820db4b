/*
 * Wires the freeze management screen: an interactor over the database, a presenter, then the
 * fragment.
 */
package bramerex.ru.zalvitix.modules.profile.freeze3

import bramerex.ru.zalvitix.db.DB
import bramerex.ru.zalvitix.modules.profile.freeze2.model.interactor.Freeze2InteractorImpl
import bramerex.ru.zalvitix.modules.profile.freeze3.presenter.FreezeManagePresenterImpl
import bramerex.ru.zalvitix.modules.profile.freeze3.view.FreezeManageFragment

class FreezeManageAssembler {

    fun assemble(view: FreezeManageFragment) {
        val interactor = Freeze2InteractorImpl(DB.getInstance())
        val presenter = FreezeManagePresenterImpl(interactor, view)
        // Without this link the interactor has nowhere to report success or failure.
        interactor.interactorOutput = presenter
        view.setPresenter(presenter)
    }
}
