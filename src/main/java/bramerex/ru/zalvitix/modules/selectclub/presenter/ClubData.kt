/*
 * Carries a club's details between screens as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the fields in the same order: the id, eight strings, the image int, then
 * the flag.
 */
package bramerex.ru.zalvitix.modules.selectclub.presenter

import android.os.Parcel
import android.os.Parcelable

/**
 * One club as the club screens show it; travels in fragment arguments.
 */
data class ClubData(
    val id: Int = 0,
    val name: String = "",
    val address: String = "",
    val workTime: String = "",
    val phone: String = "",
    val website: String = "",
    val instagram: String = "",
    val telegram: String = "",
    val vk: String = "",
    val contactsLineImage: Int = 0,
    val isSelectedClub: Boolean = false
) : Parcelable {

    /**
     * A null string read back becomes an empty string, and the flag is true for any non-zero int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeString(workTime)
        parcel.writeString(phone)
        parcel.writeString(website)
        parcel.writeString(instagram)
        parcel.writeString(telegram)
        parcel.writeString(vk)
        parcel.writeInt(contactsLineImage)
        // The flag goes into the parcel as the int 1 or 0, which the constructor turns back into a
        // boolean.
        parcel.writeInt(if (isSelectedClub) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ClubData> {
        override fun createFromParcel(parcel: Parcel) = ClubData(parcel)
        override fun newArray(size: Int): Array<ClubData?> = arrayOfNulls(size)
    }
}
