package bramerex.ru.zalvitix.modules.schedule.timetable.model.backend

import com.google.gson.annotations.SerializedName
import com.zalvitix.kmm.data.client.ClientDto
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** Timetable, lesson sign-up and personal lesson endpoints of the club backend. */
interface ScheduleApiService {

    /** Lessons of the club on [date] ("yyyy-MM-dd"). */
    @GET("/schedule/lessons/")
    fun getLessons(@Query("club_id") clubId: Int, @Query("date") date: String): Observable<List<LessonDto>>

    /** What the client (the session, or [cookie] when given) may do with the lesson. */
    @GET("/schedule/lessons/{appointment_id}/status/")
    fun getRecordStatus(@Path("appointment_id") appointmentId: String, @Header("X-Client-Cookie") cookie: String?): Observable<RecordStatusDto>

    /**
     * Wrapping the result in Response means a refused sign-up arrives in onNext with its status
     * and error body (see ErrorDto), not as an error. A null cookie leaves the header out.
     */
    @POST("/schedule/lessons/{appointment_id}/sign_up/")
    fun signUp(@Path("appointment_id") appointmentId: String, @Header("X-Client-Cookie") cookie: String?): Observable<Response<ResponseBody>>

    /**
     * Like signUp, a refused cancel arrives in onNext with its status, not as an error.
     */
    @POST("/schedule/lessons/{appointment_id}/cancel/")
    fun cancel(@Path("appointment_id") appointmentId: String, @Header("X-Client-Cookie") cookie: String?): Observable<Response<ResponseBody>>

    /** Clients signed up for the lesson. */
    @GET("/schedule/lessons/{appointment_id}/clients/")
    fun getClients(@Path("appointment_id") appointmentId: String): Observable<List<ClientDto>>

    /**
     * Cancels an approved personal lesson; used by
     * PersonalLessonDescriptionInteractor.cancelAppointment.
     */
    @POST("/schedule/personal/{appointment_id}/cancel/")
    fun cancelPersonal(@Path("appointment_id") appointmentId: String): Observable<Response<ResponseBody>>

    /**
     * Cancels a personal lesson request that is not yet approved; used by
     * cancelNotApprovedAppointment.
     */
    @POST("/schedule/personal_requests/{appointment_id}/cancel/")
    fun cancelPersonalRequest(@Path("appointment_id") appointmentId: String): Observable<Response<ResponseBody>>
}

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor that Gson can use.
 * Keys missing from the JSON keep these defaults.
 */
data class LessonDto(
    @SerializedName("appointment_id") val appointmentId: String = "",
    @SerializedName("service_id") val serviceId: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("description") val description: String? = null,
    @SerializedName("place") val place: String? = null,
    /** "yyyy-MM-dd" */
    @SerializedName("date") val date: String = "",
    @SerializedName("start_time") val startTime: String = "",
    @SerializedName("end_time") val endTime: String = "",
    @SerializedName("color") val color: String? = null,
    @SerializedName("trainer") val trainer: TrainerDto? = null,
    /** Free places as text, "-1" when unlimited. */
    @SerializedName("availability") val availability: String? = null,
    @SerializedName("price") val price: Int = 0,
    @SerializedName("appointment") val appointment: Boolean = false,
    @SerializedName("cancelled") val cancelled: Boolean = false,
    @SerializedName("trainer_change") val trainerChange: Boolean = false,
    @SerializedName("new_trainer_id") val newTrainerId: String? = null,
    @SerializedName("tab") val tab: TabDto? = null
)

/**
 * All fields are nullable. TimeTableInteractor.map and TimeTableDB.loadTrainers supply the
 * fallbacks.
 */
data class TrainerDto(
    @SerializedName("crm_id") val crmId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    @SerializedName("position") val position: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null
)

/**
 * Blank names are dropped when branches are offered in the filter.
 */
data class TabDto(@SerializedName("id") val id: String = "", @SerializedName("name") val name: String = "")

/**
 * The client's state for one lesson: [access] signing up needs no payment, [entry] already signed
 * up, [price] to pay otherwise (0 when it can't be bought), [availableSlots] free places (-1
 * unlimited), [booking] false when the lesson takes no sign-up.
 */
data class RecordStatusDto(
    @SerializedName("access") val access: Boolean = false,
    @SerializedName("entry") val entry: Boolean = false,
    @SerializedName("price") val price: Float = 0f,
    @SerializedName("available_slots") val availableSlots: Int = 0,
    @SerializedName("booking") val booking: Boolean = true
)

/** Error body of a refused request, e.g. code 1026 for a lesson that has finished. */
data class ErrorDto(@SerializedName("code") val code: Int = 0, @SerializedName("message") val message: String? = null)
