package bramerex.ru.zalvitix.modules.profile.account.model.entity

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Parcelable written as one Java-serialized object; each subclass declares
 * `@JvmField val CREATOR = Creator(ItsClass::class.java)` in its companion.
 */
abstract class SerializableParcelable : Parcelable, Serializable {

    /**
     * No file descriptors are written, so the flags stay 0.
     */
    override fun describeContents() = 0

    /**
     * The whole object is written as one Serializable, so every field type must be Serializable
     * too or writing fails.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)

    class Creator<T : Serializable>(private val type: Class<T>) : Parcelable.Creator<T> {
        // cast throws if the parcel holds another class, and !! turns a null read into an
        // exception.
        override fun createFromParcel(source: Parcel): T = type.cast(source.readSerializable())!!

        @Suppress("UNCHECKED_CAST")
        override fun newArray(size: Int): Array<T?> =
            java.lang.reflect.Array.newInstance(type, size) as Array<T?>
    }
}
