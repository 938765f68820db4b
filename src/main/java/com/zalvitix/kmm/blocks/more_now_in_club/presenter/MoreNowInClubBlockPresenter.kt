/*
 * Asks the backend who is in a club and passes the view either the client list or, when the
 * backend sends no list, only the count.
 */
package com.zalvitix.kmm.blocks.more_now_in_club.presenter

import com.zalvitix.kmm.base.BaseFKPresenter
import com.zalvitix.kmm.base.BaseFKView
import com.zalvitix.kmm.base.KmmHttp
import com.zalvitix.kmm.base.defaultCatch
import com.zalvitix.kmm.blocks.more_now_in_club.interactor.entity.ClientsInClub
import com.zalvitix.kmm.blocks.more_now_in_club.interactor.entity.ClubClients
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

interface MoreNowInClubBlockView : BaseFKView {
    fun receivedClientsInClub(list: List<ClubClients>)
    fun receivedClientsInClub(count: Int)
}

class MoreNowInClubBlockPresenter : BaseFKPresenter<MoreNowInClubBlockView>() {

    fun getClientsIn(clubId: Int) {
        scope.launch {
            KmmHttp.get<ClientsInClub>("/clubs/$clubId/clients_in/")
                .defaultCatch(view)
                .collect {
                    val clients = it.clients
                    // Only a null list picks the count overload. {count:3} shows 3, while
                    // {count:0, clients:[]} goes to the list overload with an empty list.
                    if (clients != null) view?.receivedClientsInClub(clients) else view?.receivedClientsInClub(it.count)
                }
        }
    }
}
