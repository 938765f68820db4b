/*
 * Builds the family sign-up screen's presenter from its interactor, mapper, router and resource
 * access, and hands it to the fragment. The fragment goes into the presenter's constructor as its
 * view, so no separate setView call follows. If the fragment has no context yet, nothing is wired.
 */
package bramerex.ru.zalvitix.modules.schedule.family_subscribe

import bramerex.ru.zalvitix.base.ResourcesProviderImpl
import bramerex.ru.zalvitix.modules.schedule.family_subscribe.model.interactor.FamilySubscribeInteractor
import bramerex.ru.zalvitix.modules.schedule.family_subscribe.model.mapper.FamilySubscribeMapper
import bramerex.ru.zalvitix.modules.schedule.family_subscribe.presenter.FamilySubscribePresenterImpl
import bramerex.ru.zalvitix.modules.schedule.family_subscribe.router.FamilySubscribeRouterImpl
import bramerex.ru.zalvitix.modules.schedule.family_subscribe.view.FamilySubscribeFragment
import bramerex.ru.zalvitix.network.interceptors.CookieManager

class FamilySubscribeAssembler {

    fun assemble(fragment: FamilySubscribeFragment) {
        fragment.context?.let {
            // CookieManager and ResourcesProviderImpl both need the context, which is why the
            // whole wiring sits inside the context check.
            val presenter = FamilySubscribePresenterImpl(fragment, FamilySubscribeInteractor(CookieManager(it)), FamilySubscribeMapper(),
                FamilySubscribeRouterImpl(fragment.fragmentNavigator), ResourcesProviderImpl(it))
            fragment.setPresenter(presenter)
        }
    }
}
