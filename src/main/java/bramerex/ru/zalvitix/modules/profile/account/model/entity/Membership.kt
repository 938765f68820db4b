/*
 * A club membership with a status and an end date that may be null, parcelled through Java
 * serialization.
 */
package bramerex.ru.zalvitix.modules.profile.account.model.entity

import java.util.Date

data class Membership(
    val id: String,
    val name: String,
    val status: String,
    val endDate: Date?,
    val isPerpetual: Boolean
) : SerializableParcelable() {
    companion object {
        @JvmField val CREATOR = Creator(Membership::class.java)
    }
}
