/*
 * A client deposit and a list wrapper, both parcelled through Java serialization. The bonus flag
 * lets the account screen split bonus deposits from money ones.
 */
package bramerex.ru.zalvitix.modules.profile.account.model.entity

data class Deposit(
    val id: String,
    val name: String,
    val balance: Double,
    val bonus: Boolean
) : SerializableParcelable() {
    companion object {
        @JvmField val CREATOR = Creator(Deposit::class.java)
    }
}

/** The deposits list as one Parcelable argument. */
data class ListDeposits(val data: List<Deposit>) : SerializableParcelable() {
    companion object {
        @JvmField val CREATOR = Creator(ListDeposits::class.java)
    }
}
