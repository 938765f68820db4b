package bramerex.ru.zalvitix.network.websocket

import bramerex.ru.zalvitix.db.DB
import bramerex.ru.zalvitix.file.FileManager
import com.google.gson.Gson

/**
 * Server push channel; the app makes no calls on it here.
 */
class WebSocketRequestManager(
    private val gson: Gson,
    private val fileManager: FileManager,
    private val db: DB
)
