package com.zalvitix.kmm.blocks.busy_times_picker

import com.zalvitix.kmm.base.BaseFKPresenter
import com.zalvitix.kmm.base.BaseFKView
import com.zalvitix.kmm.base.KmmHttp
import com.zalvitix.kmm.base.defaultCatch
import com.zalvitix.kmm.screens.apply_for_personal_lesson.ApplyForPersonalLessonScreenStorage
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable

/** A time the trainer is taken, "HH:mm" to "HH:mm". */
@Serializable
data class BusyTime(val start: String = "", val end: String = "")

@Serializable
data class AppointmentRequest(
    val service_id: String,
    val date: String,
    val start_time: String,
    val user_token: String,
    val buyer_token: String
)

@Serializable
data class AppointmentResponse(val appointment_id: String = "")

interface BusyTimesPickerView : BaseFKView {
    fun showFreeTimes(times: List<String>)
    fun showServiceNeeded()
    fun applied()
}

/**
 * Offers the start times of the chosen day on which a lesson of the chosen service fits between the
 * trainer's busy times, and sends the application for the time picked.
 */
class BusyTimesPickerPresenter(private val storage: ApplyForPersonalLessonScreenStorage) :
    BaseFKPresenter<BusyTimesPickerView>() {

    fun getFreeTimes() {
        // With no day chosen, nothing is requested.
        val date = storage.date ?: return
        scope.launch {
            KmmHttp.get<List<BusyTime>>("/trainers/${storage.trainerId}/busy_times/", mapOf("date" to date))
                .defaultCatch(view)
                .collect { view?.showFreeTimes(freeTimes(it, lessonMinutes())) }
        }
    }

    fun timePicked(time: String) {
        val service = storage.service
        val date = storage.date
        // A time alone can't be sent; both service and day must be chosen first.
        if (service == null || date == null) {
            view?.showServiceNeeded()
            return
        }
        val request = AppointmentRequest(service.id, date, time, storage.userToken, storage.buyerToken)
        scope.launch {
            KmmHttp.post<AppointmentRequest, AppointmentResponse>("/trainers/${storage.trainerId}/appointments/", request)
                .defaultCatch(view)
                .collect { view?.applied() }
        }
    }

    /**
     * A service with no duration, or a non-positive one, counts as a 60-minute lesson.
     */
    private fun lessonMinutes() = storage.service?.duration?.takeIf { it > 0 } ?: 60

    /**
     * With a 60-minute lesson the starts run 08:00 to 21:00. A busy 10:00-11:00 removes 09:30,
     * 10:00 and 10:30, because touching ends are allowed. A lesson longer than the day gives no
     * times.
     */
    companion object {
        /**
         * Minutes since midnight: 480 is 08:00 and 1320 is 22:00.
         */
        const val DAY_START = 8 * 60
        const val DAY_END = 22 * 60

        /**
         * Expects "HH:mm", so "09:30" gives 570. Any other shape throws.
         */
        private fun minutes(time: String) = time.split(":").let { it[0].toInt() * 60 + it[1].toInt() }

        /** Start times every half hour from DAY_START whose lesson ends by DAY_END and meets no busy time. */
        fun freeTimes(busy: List<BusyTime>, lessonMinutes: Int): List<String> =
            (DAY_START..DAY_END - lessonMinutes step 30).filter { start ->
                busy.none { minutes(it.start) < start + lessonMinutes && start < minutes(it.end) }
            }.map { "%02d:%02d".format(it / 60, it % 60) }
    }
}
