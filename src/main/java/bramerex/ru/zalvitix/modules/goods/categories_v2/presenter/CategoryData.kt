package bramerex.ru.zalvitix.modules.goods.categories_v2.presenter

import android.os.Parcel
import android.os.Parcelable

/**
 * A category opened as its own list: its name and its items (CategoryItem / ProductItem, which are
 * Serializable so the list can travel in the arguments).
 */
data class CategoryData(val category: String, val items: List<Any>) : Parcelable {

    /**
     * readSerializable is untyped; anything that does not cast to a list reads back as empty.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readSerializable() as? List<Any> ?: emptyList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(category)
        // Copied to an ArrayList, which is Serializable. Every item must be Serializable too, or
        // writing the parcel throws.
        parcel.writeSerializable(ArrayList(items))
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CategoryData> {
        override fun createFromParcel(parcel: Parcel) = CategoryData(parcel)
        override fun newArray(size: Int): Array<CategoryData?> = arrayOfNulls(size)
    }
}
