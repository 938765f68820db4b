/*
 * Carries a personal lesson between screens as a Parcelable. The whole object travels as one JSON
 * string written by Gson and read back by Gson.
 */
package bramerex.ru.zalvitix.modules.schedule.personal_lesson_description.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/** A personal lesson (booking) of the client with its coach; [isApproved] false for a request. */
class PersonalLessonDescriptionData(
    val coachName: String = "",
    val coachLastName: String = "",
    crmId: String = "",
    imageUrl: String = "",
    val lessonName: String = "",
    lessonDescription: String = "",
    lessonStartTime: String = "",
    lessonEndTime: String = "",
    val appointmentId: String = "",
    lessonFormattedDate: String = "",
    val position: String = "",
    lessonPlace: String = "",
    val color: String = "",
    val isApproved: Boolean = false,
    val type: String = ""
) : Parcelable {

    /**
     * Several constructor arguments are kept under other property names, so Gson's JSON uses
     * coachId, coachImage, date and so on, not crmId or imageUrl.
     */
    val coachId: String = crmId
    val coachImage: String = imageUrl
    val description: String = lessonDescription
    val startTime: String = lessonStartTime
    val endTime: String = lessonEndTime
    val date: String = lessonFormattedDate
    val place: String = lessonPlace

    /**
     * One string is written, and createFromParcel reads exactly one, so the two must change
     * together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(Gson().toJson(this))

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PersonalLessonDescriptionData> {
        override fun createFromParcel(parcel: Parcel): PersonalLessonDescriptionData =
            Gson().fromJson(parcel.readString(), PersonalLessonDescriptionData::class.java)

        override fun newArray(size: Int): Array<PersonalLessonDescriptionData?> = arrayOfNulls(size)
    }
}
