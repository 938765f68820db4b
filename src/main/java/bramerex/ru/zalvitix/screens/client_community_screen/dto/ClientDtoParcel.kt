/*
 * Carries one client's CRM id, name, last name, phone, status, image and a nullable payment flag
 * across Android components as a Parcelable. The secondary constructor must read values in exactly
 * the order writeToParcel writes them: six strings, then the flag. CREATOR lets the framework
 * rebuild instances from a Parcel.
 */
package bramerex.ru.zalvitix.screens.client_community_screen.dto

import android.os.Parcel
import android.os.Parcelable

data class ClientDtoParcel(
    val crmId: String?,
    val name: String?,
    val lastName: String?,
    val phone: String?,
    val status: String?,
    val image: String?,
    val isPayed: Boolean?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // a leading 0 marks a null flag, otherwise the flag value follows
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(crmId)
        parcel.writeString(name)
        parcel.writeString(lastName)
        parcel.writeString(phone)
        parcel.writeString(status)
        parcel.writeString(image)
        // The nullable Boolean becomes a presence int plus a value int: false writes 1 then 0, and
        // null writes a single 0, which the constructor reads back.
        if (isPayed == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isPayed) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClientDtoParcel> {

        override fun createFromParcel(parcel: Parcel) = ClientDtoParcel(parcel)
        /**
         * The framework fills the null slots of this array itself.
         */
        override fun newArray(size: Int): Array<ClientDtoParcel?> = arrayOfNulls(size)
    }

}
