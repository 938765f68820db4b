/*
 * Receives the found clients or a search failure from the interactor.
 */
package bramerex.ru.zalvitix.modules.search_client.model.interactor

import com.zalvitix.kmm.data.user.User

interface SearchClientInteractorOutput {
    fun receivedClients(clients: List<User>)
    fun error()
}
