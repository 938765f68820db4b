package bramerex.ru.zalvitix.modules.team.team.model.interactor

import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import bramerex.ru.zalvitix.db.DB
import bramerex.ru.zalvitix.file.FileManager
import bramerex.ru.zalvitix.modules.team.coach.model.interactor.CoachInteractor
import bramerex.ru.zalvitix.modules.team.team.model.mapper.EmployeesMapperImpl
import bramerex.ru.zalvitix.modules.team.team.presenter.CoachData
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
) {
    /** The lesson's coach, delivered on the main thread. */
    fun getCoachData(coachId: String): Observable<CoachData> =
        CoachInteractor(mapper).loadTrainer(coachId).observeOn(AndroidSchedulers.mainThread())
}
