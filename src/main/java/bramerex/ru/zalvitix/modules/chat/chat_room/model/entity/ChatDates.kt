package bramerex.ru.zalvitix.modules.chat.chat_room.model.entity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Parses the backend's message date ("2024-05-01T10:00:00Z"); a missing or bad date gives the epoch.
 */
fun ChatMessage.parsedDate(): Date =
    date?.let {
        try {
            // X accepts "Z" or an offset like "+03:00". A new formatter is made for each call
            // because SimpleDateFormat keeps state while parsing.
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.US).parse(it)
        } catch (e: Exception) {
            // A failed parse falls through to the epoch below.
            null
        }
    } ?: Date(0)
