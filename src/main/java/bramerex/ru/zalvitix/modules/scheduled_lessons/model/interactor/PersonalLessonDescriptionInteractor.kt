/*
 * Cancels the client's personal lessons, either approved ones or pending requests, and loads a
 * coach. Both cancels go through report. report runs the request off the main thread and tells
 * interactorOutput the outcome on the main thread.
 */
package bramerex.ru.zalvitix.modules.scheduled_lessons.model.interactor

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.Response
import bramerex.ru.zalvitix.base.BaseInteractor
import bramerex.ru.zalvitix.db.DB
import bramerex.ru.zalvitix.modules.schedule.timetable.model.backend.ScheduleApiService
import bramerex.ru.zalvitix.modules.team.coach.model.interactor.CoachInteractor
import bramerex.ru.zalvitix.modules.team.team.model.mapper.EmployeesMapperImpl
import bramerex.ru.zalvitix.modules.team.team.presenter.CoachData
import bramerex.ru.zalvitix.network.ServiceFactory

interface PersonalLessonDescriptionInteractorOutput {
    fun cancelSuccess()
    fun cancelError()
}

/** Cancels the client's personal lessons (approved ones and requests) and loads their coach. */
class PersonalLessonDescriptionInteractor(db: DB) : BaseInteractor<PersonalLessonDescriptionInteractorOutput>(db) {

    /**
     * A getter, so each access creates a new service.
     */
    private val api get() = ServiceFactory.createService(ScheduleApiService::class.java)

    fun cancelAppointment(appointmentId: String) = report(api.cancelPersonal(appointmentId))

    fun cancelNotApprovedAppointment(appointmentId: String) = report(api.cancelPersonalRequest(appointmentId))

    /**
     * A new coach interactor is built on every call.
     */
    fun getCoachData(coachId: String): Observable<CoachData> = CoachInteractor(EmployeesMapperImpl()).loadTrainer(coachId)

    /**
     * Only a 2xx response counts as success; any other status and any error report cancelError.
     */
    private fun report(request: Observable<Response<ResponseBody>>) {
        request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { interactorOutput.cancelError() },
                onNext = { if (it.isSuccessful) interactorOutput.cancelSuccess() else interactorOutput.cancelError() }
            )
    }
}
