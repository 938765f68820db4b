/*
 * Wires an AccountFragment2 to its presenter. It builds the sign-out interactor from cookies, the
 * database and the push-token manager, then hands the presenter the fragment's navigator and a
 * resources provider. When the fragment has no context yet it returns early and sets no presenter.
 */
package bramerex.ru.zalvitix.modules.profile.account2

import bramerex.ru.zalvitix.base.ResourcesProviderImpl
import bramerex.ru.zalvitix.db.DB
import bramerex.ru.zalvitix.fcm.FcmTokenManager
import bramerex.ru.zalvitix.modules.profile.account2.presenter.AccountPresenter2Impl
import bramerex.ru.zalvitix.modules.profile.account2.view.AccountFragment2
import bramerex.ru.zalvitix.modules.profile.account_settings.model.interactor.AccountSettingsInteractorImpl
import bramerex.ru.zalvitix.network.interceptors.CookieManager

class AccountAssembler2 {

    fun assemble(view: AccountFragment2) {
        val context = view.context ?: return
        val exitInteractor = AccountSettingsInteractorImpl(CookieManager(context), DB.getInstance(), FcmTokenManager.getInstance())
        view.setPresenter(
            AccountPresenter2Impl(view, exitInteractor, view.fragmentNavigator, ResourcesProviderImpl(context))
        )
    }
}
