/*
 * One debt with its document number, amount, service and date, which can be passed as a Parcelable
 * through Java serialization.
 */
package bramerex.ru.zalvitix.modules.profile.account.model.entity

import java.util.Date

data class Debt(
    val documentNumber: String,
    val amount: Double,
    val service: String,
    val date: Date
) : SerializableParcelable() {
    companion object {
        @JvmField val CREATOR = Creator(Debt::class.java)
    }
}
