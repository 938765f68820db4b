/*
 * Wraps the backend requests of the group lesson page: record status, sign-up, cancel, the clients
 * already signed up, and the family accounts. Each observable subscribes on the IO scheduler.
 * errorCode reads the numeric code out of a refused response so the presenter can tell one refusal
 * from another.
 */
package bramerex.ru.zalvitix.modules.schedule.lesson_description.model.interactor

import com.google.gson.Gson
import com.zalvitix.kmm.data.client.ClientDto
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.Response
import bramerex.ru.zalvitix.db.DB
import bramerex.ru.zalvitix.modules.profile.my_family.model.entity.MyFamilyUserDto
import bramerex.ru.zalvitix.modules.schedule.timetable.model.ScheduleLoadingCondition
import bramerex.ru.zalvitix.modules.schedule.timetable.model.backend.ErrorDto
import bramerex.ru.zalvitix.modules.schedule.timetable.model.backend.RecordStatusDto
import bramerex.ru.zalvitix.modules.schedule.timetable.model.backend.ScheduleApiService
import bramerex.ru.zalvitix.network.ServiceFactory
import bramerex.ru.zalvitix.network.interceptors.CookieManager

/** Backend calls of the group lesson page; results arrive on the main thread. */
class LessonDescriptionInteractorImpl(
    val db: DB,
    val loadingCondition: ScheduleLoadingCondition,
    private val gson: Gson,
    val cookieManager: CookieManager
) {
    /**
     * This getter builds a new ScheduleApiService through ServiceFactory on each use.
     */
    private val api get() = ServiceFactory.createService(ScheduleApiService::class.java)

    private fun <T> Observable<T>.io(): Observable<T> = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * Status, sign-up and cancel pass null as the client id, where the family interactor passes a
     * family account's id.
     */
    fun getRecordStatus(appointmentId: String): Observable<RecordStatusDto> = api.getRecordStatus(appointmentId, null).io()

    fun signUp(appointmentId: String): Observable<Response<ResponseBody>> = api.signUp(appointmentId, null).io()

    fun cancel(appointmentId: String): Observable<Response<ResponseBody>> = api.cancel(appointmentId, null).io()

    fun getRecordedClients(appointmentId: String): Observable<List<ClientDto>> = api.getClients(appointmentId).io()

    fun getFamilyUsers(): Observable<List<MyFamilyUserDto>> = ServiceFactory.getMyFamilyApiService().getMyFamily().io()

    /** Error code in the body of a refused request, 0 when there is none. */
    fun errorCode(response: Response<*>): Int =
        try {
            // errorBody() is read through string(), so the body is used up by this call. A missing
            // body gives Gson a null string and a null result, so 0. Malformed JSON throws and is
            // also turned into 0.
            gson.fromJson(response.errorBody()?.string(), ErrorDto::class.java)?.code ?: 0
        } catch (e: Exception) {
            0
        }
}
