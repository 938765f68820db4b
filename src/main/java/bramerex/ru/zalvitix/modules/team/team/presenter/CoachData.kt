/*
 * Immutable coach model with a hand-written Parcelable, so it can travel in Bundles. writeToParcel
 * writes the nine strings in constructor order, and the Parcel constructor reads them back in that
 * same order.
 */
package bramerex.ru.zalvitix.modules.team.team.presenter

import android.os.Parcel
import android.os.Parcelable

/**
 * A coach as the coach page shows it; travels in fragment arguments. phone has no leading plus.
 */
data class CoachData(
    val coachId: String = "",
    val name: String = "",
    val lastName: String = "",
    val position: String = "",
    val description: String = "",
    val image: String = "",
    val phone: String = "",
    val workHours: String = "",
    val rating: String = ""
) : Parcelable {

    val displayName: String
        get() = getFullName()

    /**
     * trim drops the joining space when either part is empty, e.g. an empty lastName leaves just
     * the name.
     */
    fun getFullName() = "$name $lastName".trim()

    /**
     * A null read becomes "", so the fields stay non-null even when a value was written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty()
    )

    /**
     * This order must match the Parcel constructor; reordering either side swaps fields on the way
     * back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        listOf(coachId, name, lastName, position, description, image, phone, workHours, rating)
            .forEach { parcel.writeString(it) }
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so that Android finds it as the static CREATOR field the Parcelable contract
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<CoachData> {
        override fun createFromParcel(parcel: Parcel) = CoachData(parcel)
        override fun newArray(size: Int): Array<CoachData?> = arrayOfNulls(size)
    }
}
