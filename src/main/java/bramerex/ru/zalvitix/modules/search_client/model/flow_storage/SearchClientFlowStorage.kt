/*
 * Holds the client chosen during the search flow, and the companion supplies one shared
 * process-wide default.
 */
package bramerex.ru.zalvitix.modules.search_client.model.flow_storage

import com.zalvitix.kmm.data.user.User

interface SearchClientFlowStorage {

    var client: User?

    companion object {
        val instance: SearchClientFlowStorageImpl = SearchClientFlowStorageImpl()
    }

}
