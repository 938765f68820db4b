/*
 * Wires the coach screen together. It builds the router, the two interactors, the resource
 * provider and the cookie manager, and hands them to a CoachPresenterImpl. It then links the
 * presenter and the fragment in both directions. The chat-room interactor reports back to that
 * same presenter.
 */
package bramerex.ru.zalvitix.modules.team.coach

import bramerex.ru.zalvitix.base.ResourcesProviderImpl
import bramerex.ru.zalvitix.db.DB
import bramerex.ru.zalvitix.modules.chat.chat_room_id.model.interactor.ChatRoomIdInteractorImpl
import bramerex.ru.zalvitix.modules.team.coach.model.interactor.CoachInteractor
import bramerex.ru.zalvitix.modules.team.coach.presenter.CoachPresenterImpl
import bramerex.ru.zalvitix.modules.team.coach.router.CoachRouterImpl
import bramerex.ru.zalvitix.modules.team.coach.view.CoachFragment
import bramerex.ru.zalvitix.modules.team.team.model.mapper.EmployeesMapperImpl
import bramerex.ru.zalvitix.network.interceptors.CookieManager

class CoachAssembler {

    fun assemble(view: CoachFragment) {
        // Wiring happens only while the fragment has a context; with a null context nothing is
        // built and the fragment gets no presenter.
        view.context?.let {
            val chatRoomIdInteractor = ChatRoomIdInteractorImpl(DB.instance)
            val presenter = CoachPresenterImpl(
                CoachRouterImpl(view.fragmentNavigator, view),
                chatRoomIdInteractor,
                ResourcesProviderImpl(it),
                CoachInteractor(EmployeesMapperImpl()),
                CookieManager(it)
            )
            // Set after construction because the presenter needs the interactor first, and the
            // interactor needs the presenter as its output.
            chatRoomIdInteractor.interactorOutput = presenter
            presenter.setView(view)
            view.setPresenter(presenter)
        }
    }
}
