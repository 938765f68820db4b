/*
 * Backend calls of the family sign-up screen: sign up, cancel, read a lesson's record status, and
 * list the family accounts. Each one runs its request on the IO scheduler and delivers the result
 * on the main thread. Sign-up, cancel and status calls all take a client id. changeUserToken
 * writes to the cookie store and is the only member that changes the saved session.
 */
package bramerex.ru.zalvitix.modules.schedule.family_subscribe.model.interactor

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.Response
import java.util.Date
import bramerex.ru.zalvitix.modules.profile.my_family.model.entity.MyFamilyUserDto
import bramerex.ru.zalvitix.modules.schedule.timetable.model.backend.RecordStatusDto
import bramerex.ru.zalvitix.modules.schedule.timetable.model.backend.ScheduleApiService
import bramerex.ru.zalvitix.modules.schedule.timetable.model.entity.TimeTableLessonData
import bramerex.ru.zalvitix.network.ServiceFactory
import bramerex.ru.zalvitix.network.interceptors.CookieManager

/**
 * Group lesson sign-up for each family account: a request acts for the account whose session
 * cookie ([clientId]) it carries, the app's own session stays as it is.
 */
class FamilySubscribeInteractor(private val cookieManager: CookieManager) {

    /**
     * This is a getter, so a new service is created through ServiceFactory on every call.
     */
    private val api get() = ServiceFactory.createService(ScheduleApiService::class.java)

    /**
     * Requests run off the main thread, and results come back on it so subscribers can touch views
     * directly.
     */
    private fun <T> Observable<T>.io(): Observable<T> = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * Only the lesson's appointmentId is sent; the other lesson fields are not used here.
     */
    fun applyForGroupLesson(clientId: String, lesson: TimeTableLessonData): Observable<Response<ResponseBody>> =
        api.signUp(lesson.appointmentId, clientId).io()

    fun cancelClientLesson(clientId: String, lessonId: String): Observable<Response<ResponseBody>> =
        api.cancel(lessonId, clientId).io()

    @Suppress("UNUSED_PARAMETER")
    fun onRequestRecordStatus(appointmentId: String, date: Date, clientId: String): Observable<RecordStatusDto> =
        api.getRecordStatus(appointmentId, clientId).io()

    /**
     * This request goes out without a client id, unlike the calls above.
     */
    fun getFamilyUsers(): Observable<List<MyFamilyUserDto>> = ServiceFactory.getMyFamilyApiService().getMyFamily().io()

    /** Makes "token=[token]" the app's session again when another one is saved. */
    fun changeUserToken(token: String) {
        // The saved value is compared in its full "token=..." form. For example, with token "abc"
        // and saved "token=xyz", "token=abc" is saved; if "token=abc" is already saved, nothing is
        // written. An empty token never reaches the store.
        if (token.isNotEmpty() && cookieManager.loadToken() != "token=$token") cookieManager.saveToken("token=$token")
    }
}
