/*
 * Wraps one found user so it can be shown as a row by the results adapter.
 */
package bramerex.ru.zalvitix.modules.search_client.presenter.item

import com.zalvitix.kmm.data.user.User

class FoundClientItem(
    val client: User
)
