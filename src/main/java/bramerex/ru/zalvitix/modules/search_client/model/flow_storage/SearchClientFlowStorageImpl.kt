/*
 * A plain mutable holder for the selected client, which starts empty unless one is given.
 */
package bramerex.ru.zalvitix.modules.search_client.model.flow_storage

import com.zalvitix.kmm.data.user.User

class SearchClientFlowStorageImpl(
    override var client: User? = null
) : SearchClientFlowStorage
