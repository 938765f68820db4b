/*
 * Drives the client search screen. A search shows progress and asks the interactor, whose answer
 * hides the progress again and shows rows or a common error. Picking a client saves it and leaves
 * the screen.
 */
package bramerex.ru.zalvitix.modules.search_client.presenter

import com.zalvitix.kmm.data.user.User

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.app.ZalviTixApp
import bramerex.ru.zalvitix.base.BasePresenter
import bramerex.ru.zalvitix.modules.search_client.model.entity.Value
import bramerex.ru.zalvitix.modules.search_client.model.interactor.SearchClientInteractorImpl
import bramerex.ru.zalvitix.modules.search_client.model.interactor.SearchClientInteractorOutput
import bramerex.ru.zalvitix.modules.search_client.presenter.item.FoundClientItem
import bramerex.ru.zalvitix.modules.search_client.router.SearchClientRouterImpl
import bramerex.ru.zalvitix.modules.search_client.view.SearchClientView
import bramerex.ru.zalvitix.ui.components.items.HeaderItem

class SearchClientPresenterImpl(
    interactor: SearchClientInteractorImpl,
    private val router: SearchClientRouterImpl,
    private val mapper: ClientDataMapperImpl
) : BasePresenter<SearchClientView, SearchClientInteractorImpl>(interactor),
    SearchClientPresenter, SearchClientInteractorOutput {

    init {
        // Registers itself as the interactor's output, so search results and errors arrive in
        // receivedClients and error.
        interactor.interactorOutput = this
    }

    override fun requestData(value: Value) {
        view?.showProgressBar()
        interactor.requestData(value)
    }

    /** No match shows a single "nothing found" header. */
    override fun receivedClients(clients: List<User>) {
        view?.hideProgressBar()
        // Rows come from the mapper, with a divider between clients.
        view?.showFoundClientsData(
            if (clients.isEmpty()) listOf(HeaderItem(ZalviTixApp.appContext.getString(R.string.search_client_nothing_found)))
            else mapper.map(clients)
        )
    }

    override fun error() {
        view?.hideProgressBar()
        view?.showCommonErrorMessage()
    }

    override fun foundClientItemClicked(item: FoundClientItem) {
        // The client is saved before going back, so it is already stored when the previous screen
        // returns.
        interactor.saveClient(item.client)
        router.back()
    }
}
