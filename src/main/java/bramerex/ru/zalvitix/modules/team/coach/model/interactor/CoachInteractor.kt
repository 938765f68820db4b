/*
 * Loads a coach and maps it to CoachData, reads the client's family accounts, and posts coach
 * ratings. Each of these goes through a Retrofit service obtained from ServiceFactory.
 */
package bramerex.ru.zalvitix.modules.team.coach.model.interactor

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import okhttp3.ResponseBody

import bramerex.ru.zalvitix.modules.team.coach.model.backend.CoachApiService
import bramerex.ru.zalvitix.modules.team.coach.model.dto.CoachRateRequestDto
import bramerex.ru.zalvitix.modules.team.team.model.mapper.EmployeesMapperImpl
import bramerex.ru.zalvitix.modules.team.team.presenter.CoachData
import bramerex.ru.zalvitix.network.ServiceFactory

import retrofit2.Response

class CoachInteractor(private val mapper: EmployeesMapperImpl) {

    /**
     * A getter, so each access asks ServiceFactory for a new service proxy built on its current
     * Retrofit.
     */
    private val apiService: CoachApiService
        get() = ServiceFactory.createService(CoachApiService::class.java)

    /**
     * The request is subscribed on the io scheduler and the mapping runs there too; the observing
     * thread is left to the caller.
     */
    fun loadTrainer(trainerId: String): Observable<CoachData> =
        apiService.getCoach(trainerId)
            .subscribeOn(Schedulers.io())
            .map { mapper.map(it) }

    /** The family accounts of the signed-in client; more than one means a family sign-up. */
    fun getMultiAccountStatus() =
        ServiceFactory.getMyFamilyApiService().getMyFamily()
            .subscribeOn(Schedulers.io())

    /**
     * A non-2xx reply becomes an error, e.g. a 400 turns into IllegalStateException("rate: 400"),
     * so subscribers see it in onError. No scheduler is set here, unlike the other two calls.
     */
    fun rate(dto: CoachRateRequestDto): Observable<Response<ResponseBody>> =
        apiService.rate(dto)
            .map { if (it.isSuccessful) it else throw IllegalStateException("rate: ${it.code()}") }
}
