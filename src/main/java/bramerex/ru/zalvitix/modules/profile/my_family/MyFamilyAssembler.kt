/*
 * Wires the family-profile screen: when the fragment has a context, it builds one CookieManager
 * and shares it between the interactor and its DTO mapper, gives the interactor the DB and
 * UserManager singletons, wraps it in a presenter bound to the fragment, and hands that presenter
 * back to the fragment.
 */
package bramerex.ru.zalvitix.modules.profile.my_family

import bramerex.ru.zalvitix.db.DB
import bramerex.ru.zalvitix.modules.profile.my_family.model.mapper.MyFamilyDtoMapperImpl
import bramerex.ru.zalvitix.modules.profile.my_family.model.interactor.MyFamilyInteractorImpl
import bramerex.ru.zalvitix.modules.profile.my_family.presenter.MyFamilyPresenterImpl
import bramerex.ru.zalvitix.modules.profile.my_family.view.MyFamilyFragment
import bramerex.ru.zalvitix.network.interceptors.CookieManager
import bramerex.ru.zalvitix.user.UserManager

class MyFamilyAssembler {

    fun assemble(view: MyFamilyFragment) {
        // With no context (the fragment is not attached), nothing is built and setPresenter is
        // never called.
        view.context?.let {
            val cookieManager = CookieManager(it)
            val interactor = MyFamilyInteractorImpl(
                DB.getInstance(),
                cookieManager,
                MyFamilyDtoMapperImpl(cookieManager),
                UserManager.getInstance()
            )
            val presenter = MyFamilyPresenterImpl(interactor, view)
            view.setPresenter(presenter)
        }
    }

}
