package bramerex.ru.zalvitix.modules.team.team.model.interactor

import com.google.gson.Gson

import bramerex.ru.zalvitix.db.DB
import bramerex.ru.zalvitix.file.FileManager
import bramerex.ru.zalvitix.modules.team.team.model.mapper.EmployeesMapperImpl
import bramerex.ru.zalvitix.network.websocket.WebSocketRequestManager

/**
 * The club's employees for the lesson page.
 */
class EmployeesInteractorImpl(
    private val webSocketRequestManager: WebSocketRequestManager,
    private val db: DB,
    private val fileManager: FileManager,
    private val gson: Gson,
    private val mapper: EmployeesMapperImpl
)
