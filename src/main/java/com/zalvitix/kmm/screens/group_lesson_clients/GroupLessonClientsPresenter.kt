/*
 * Loads the clients signed up for one group lesson and gives the list to the view. A failure goes
 * to onError instead, and the collection ends.
 */
package com.zalvitix.kmm.screens.group_lesson_clients

import com.zalvitix.kmm.base.BaseFKPresenter
import com.zalvitix.kmm.base.BaseFKView
import com.zalvitix.kmm.base.KmmHttp
import com.zalvitix.kmm.base.defaultCatch
import com.zalvitix.kmm.data.client.ClientDto
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

interface GroupLessonClientsView : BaseFKView {
    fun showClients(clients: List<ClientDto>)
}

class GroupLessonClientsPresenter : BaseFKPresenter<GroupLessonClientsView>() {
    /** The clients signed up for the group lesson with this appointment id. */
    fun getClients(appointmentId: String) {
        scope.launch {
            KmmHttp.get<List<ClientDto>>("/lessons/$appointmentId/clients/")
                .defaultCatch(view)
                .collect { view?.showClients(it) }
        }
    }
}
