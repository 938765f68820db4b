/*
 * Callback through which the presenter delivers the mapped lessons to the screen.
 */
package com.zalvitix.kmm.screens.client_description_screen.presenter

import com.zalvitix.kmm.base.BaseFKView
import com.zalvitix.kmm.data.client_lessons.entity.ClientLesson

interface ClientDescriptionScreenView: BaseFKView {
    fun receivedLessons(from: List<ClientLesson>)
}
