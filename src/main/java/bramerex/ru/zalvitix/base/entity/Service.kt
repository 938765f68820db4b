package bramerex.ru.zalvitix.base.entity

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * A service the client bought; [endDate] is null when it has none.
 */
data class Service(
    val id: String,
    val name: String,
    val status: String,
    val count: Int,
    val duration: Int,
    val endDate: Date?
) : Parcelable {

    // Read in the order writeToParcel writes; -1 marks a missing end date.
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong().let { if (it == -1L) null else Date(it) }
    )

    /**
     * Field order here must match the Parcel constructor exactly. Adding or moving a field on one
     * side only would shift every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(status)
        parcel.writeInt(count)
        parcel.writeInt(duration)
        // -1 stands for a null end date, and the Parcel constructor turns it back into null.
        parcel.writeLong(endDate?.time ?: -1L)
    }

    override fun describeContents() = 0

    /**
     * Parcelable needs this companion, named CREATOR, to rebuild a Service from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Service> {
        override fun createFromParcel(parcel: Parcel) = Service(parcel)
        override fun newArray(size: Int) = arrayOfNulls<Service>(size)
    }
}
