/*
 * Runs the client search against the backend and keeps the client picked from the results. Results
 * and errors come back to the output on the main thread, and an error first goes through
 * ErrorHandler.
 */
package bramerex.ru.zalvitix.modules.search_client.model.interactor

import com.zalvitix.kmm.data.user.User

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import bramerex.ru.zalvitix.base.BaseInteractor
import bramerex.ru.zalvitix.db.DB
import bramerex.ru.zalvitix.error.ErrorHandler
import bramerex.ru.zalvitix.modules.search_client.model.backend.SearchClientApiService
import bramerex.ru.zalvitix.modules.search_client.model.entity.Value
import bramerex.ru.zalvitix.modules.search_client.model.flow_storage.SearchClientFlowStorage
import bramerex.ru.zalvitix.network.ServiceFactory

class SearchClientInteractorImpl(
    db: DB,
    private val flowStorage: SearchClientFlowStorage
) : BaseInteractor<SearchClientInteractorOutput>(db), SearchClientInteractor {

    override fun requestData(value: Value) {
        // The typed text is sent as is, and each call starts a new request.
        ServiceFactory.createService(SearchClientApiService::class.java)
            .searchClients(value.value)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    ErrorHandler().handle(it)
                    interactorOutput.error()
                },
                onNext = { interactorOutput.receivedClients(it) }
            )
    }

    override fun saveClient(client: User) {
        // The chosen client is kept in the shared flow storage rather than returned.
        flowStorage.client = client
    }
}
