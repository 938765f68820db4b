/*
 * Wires the search-client module by building an interactor over the shared DB instance and the
 * given flow storage, a router bound to the fragment, and a presenter that combines them with a
 * mapper, then linking presenter and fragment both ways.
 */
package bramerex.ru.zalvitix.modules.search_client

import bramerex.ru.zalvitix.db.DB
import bramerex.ru.zalvitix.modules.search_client.model.flow_storage.SearchClientFlowStorage
import bramerex.ru.zalvitix.modules.search_client.model.interactor.SearchClientInteractorImpl
import bramerex.ru.zalvitix.modules.search_client.presenter.ClientDataMapperImpl
import bramerex.ru.zalvitix.modules.search_client.presenter.SearchClientPresenterImpl
import bramerex.ru.zalvitix.modules.search_client.router.SearchClientRouterImpl
import bramerex.ru.zalvitix.modules.search_client.view.SearchClientFragment

class SearchClientAssembler {

    fun assemble(view: SearchClientFragment, flowStorage: SearchClientFlowStorage) {
        // When the fragment has no context, nothing is wired and the fragment's presenter stays
        // unset.
        view.context?.let {
            val interactor = SearchClientInteractorImpl(DB.instance, flowStorage)
            val router = SearchClientRouterImpl(view)
            val presenter = SearchClientPresenterImpl(interactor, router, ClientDataMapperImpl())
            presenter.setView(view)

            view.setPresenter(presenter)
        }
    }

}
