package bramerex.ru.zalvitix.base.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Wraps a list of services so it fits in a Bundle as one Parcelable.
 */
data class ListServices(val services: List<Service>) : Parcelable {

    /**
     * Reads back what writeToParcel wrote; a null list comes back as an empty list.
     */
    constructor(parcel: Parcel) : this(parcel.createTypedArrayList(Service.CREATOR).orEmpty())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(services)
    }

    override fun describeContents() = 0

    /**
     * The companion is named CREATOR so Android finds it as the static Parcelable creator.
     */
    companion object CREATOR : Parcelable.Creator<ListServices> {
        override fun createFromParcel(parcel: Parcel) = ListServices(parcel)
        override fun newArray(size: Int) = arrayOfNulls<ListServices>(size)
    }
}
