/*
 * Declares the model operations, which fetch search results for a value and store a chosen client.
 */
package bramerex.ru.zalvitix.modules.search_client.model.interactor

import com.zalvitix.kmm.data.user.User

import bramerex.ru.zalvitix.modules.search_client.model.entity.Value

interface SearchClientInteractor {

    fun requestData(value: Value)
    fun saveClient(client: User)


}
