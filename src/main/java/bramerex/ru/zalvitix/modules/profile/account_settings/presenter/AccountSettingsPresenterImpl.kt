/*
 * Presents account settings by loading the advertising-agreement status through the interactor,
 * turning it into a settings list with the mapper and pushing that list to the view. It also
 * forwards agreement changes and logout to the interactor. Every view call goes through the
 * nullable view, so updates are skipped while it is null.
 */
package bramerex.ru.zalvitix.modules.profile.account_settings.presenter

import io.reactivex.rxkotlin.subscribeBy

import bramerex.ru.zalvitix.base.BasePresenter2
import bramerex.ru.zalvitix.modules.profile.account_settings.model.interactor.AccountSettingsInteractor
import bramerex.ru.zalvitix.modules.profile.account_settings.presenter.mapper.AccountSettingsMapper
import bramerex.ru.zalvitix.modules.profile.account_settings.router.AccountSettingsRouter
import bramerex.ru.zalvitix.modules.profile.account_settings.view.AccountSettingsView

class AccountSettingsPresenterImpl(
    view: AccountSettingsView,
    private val interactor: AccountSettingsInteractor,
    private val mapper: AccountSettingsMapper,
    private val router: AccountSettingsRouter
) : BasePresenter2<AccountSettingsView>(view), AccountSettingsPresenter {

    /**
     * Each emitted status replaces the whole settings list.
     */
    override fun requestAdvAgreementSetting() {
        interactor.getAdvAgreementStatus()
            .subscribeBy(
                onError = {
                    view?.updateSettingsList(mapper.mapSettings(false))
                },
                onNext = {
                    view?.updateSettingsList(mapper.mapSettings(it.status))
                }
            )
    }

    /**
     * The back stack is cleared before logging out, and only then does the router open the more
     * screen.
     */
    override fun exitClicked() {
        view?.clearBackstack()
        interactor.exit()
        router.openMoreFragment()
    }

    override fun changeAdvAgreementStatus(status: Boolean) {
        // The change is subscribed to only so that it runs; neither outcome touches the view, so
        // the settings list is not rebuilt here.
        interactor.changeAgreementStatus(status)
            .subscribeBy(
                onError = { },
                onNext = { }
            )
    }
}
