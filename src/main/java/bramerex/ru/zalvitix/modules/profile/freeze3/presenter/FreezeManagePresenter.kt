/*
 * Presenter for the freeze management screen. A freeze click shows progress and asks the
 * interactor for a date-range freeze. The interactor answers through successFreeze or errorFreeze.
 * Each hides progress first, then reports the outcome to the view.
 */
package bramerex.ru.zalvitix.modules.profile.freeze3.presenter

import bramerex.ru.zalvitix.base.BasePresenter2
import bramerex.ru.zalvitix.modules.profile.freeze2.model.interactor.Freeze2Interactor
import bramerex.ru.zalvitix.modules.profile.freeze2.model.interactor.Freeze2InteractorOutput
import bramerex.ru.zalvitix.modules.profile.freeze3.view.FreezeManagerView
import java.util.Date

interface FreezeManagePresenter {
    fun freezeClicked(membershipId: String, startDate: Date, endDate: Date)
}

class FreezeManagePresenterImpl(
    private val interactor: Freeze2Interactor,
    view: FreezeManagerView
) : BasePresenter2<FreezeManagerView>(view), FreezeManagePresenter, Freeze2InteractorOutput {

    override fun freezeClicked(membershipId: String, startDate: Date, endDate: Date) {
        getView()?.showProgressBar()
        // Progress stays visible until one of the two callbacks arrives.
        interactor.freeze(membershipId, startDate, endDate)
    }

    override fun successFreeze() {
        getView()?.hideProgressBar()
        getView()?.freezed()
    }

    override fun errorFreeze() {
        getView()?.hideProgressBar()
        getView()?.showCommonErrorMessage()
    }
}
