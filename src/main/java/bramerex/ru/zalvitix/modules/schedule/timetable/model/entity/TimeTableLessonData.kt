package bramerex.ru.zalvitix.modules.schedule.timetable.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import java.util.Date

/**
 * A lesson of the timetable. [date] is the formatted day shown to the user ([dateFormatted]),
 * [timestamp] the lesson day itself (the [date] property).
 */
class TimeTableLessonData(
    val name: String = "",
    val startTime: String = "",
    val endTime: String = "",
    val place: String = "",
    val description: String = "",
    date: String = "",
    timestamp: Date = Date(),
    trainerData: TrainerData? = null,
    val color: String = "",
    val isAddedToFavourite: Boolean = false,
    bookingAvailability: String = "",
    val serviceId: String = "",
    val appointmentId: String = "",
    /** The signed-in client is signed up. */
    val appointment: Boolean = false,
    /** Price of a paid lesson, 0 when free. */
    val price: Int = 0,
    val isCancelled: Boolean = false,
    val trainerChange: Boolean? = false,
    val newTrainerId: String = "",
    /** Branch (direction) of the lesson, used by the filter. */
    val tab: TabData? = null
) : Parcelable {

    /**
     * The constructor parameters date and timestamp become dateFormatted and the date property.
     * Callers pass the formatted text as date.
     */
    val dateFormatted: String = date
    /**
     * Stored as milliseconds and wrapped in a new Date on every read, so a caller can't change the
     * lesson day through the returned object.
     */
    private val time: Long = timestamp.time
    val date: Date get() = Date(time)
    val trainer: TrainerData? = trainerData
    /** Free places, or ScheduleSettings.AVAILABILITY_UNLIMITED. */
    val availability: String = bookingAvailability
    /**
     * Derived from price, so a price of 0 means a free lesson for the cost filter.
     */
    val pay: Boolean get() = price > 0

    /**
     * The whole lesson travels as one Gson JSON string of its backing fields. The date and pay
     * getters are rebuilt from time and price.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(Gson().toJson(this))

    override fun describeContents() = 0

    /**
     * Gson can build the object because every constructor parameter has a default.
     */
    companion object CREATOR : Parcelable.Creator<TimeTableLessonData> {
        override fun createFromParcel(parcel: Parcel): TimeTableLessonData =
            Gson().fromJson(parcel.readString(), TimeTableLessonData::class.java)

        override fun newArray(size: Int): Array<TimeTableLessonData?> = arrayOfNulls(size)
    }
}
