package com.zalvitix.kmm.screens.client_description_screen.interactor

import com.zalvitix.kmm.base.KmmHttp
import com.zalvitix.kmm.data.client_lessons.ClientLessonDto
import kotlinx.coroutines.flow.Flow

/**
 * Cold flow; the request goes out only when collected, carrying the session cookie.
 */
class ClientDescriptionScreenInteractor {
    /** The lessons the client with this CRM id is signed up for. */
    fun requestClientLessons(crmId: String): Flow<List<ClientLessonDto>> = KmmHttp.get("/clients/$crmId/lessons/")
}
