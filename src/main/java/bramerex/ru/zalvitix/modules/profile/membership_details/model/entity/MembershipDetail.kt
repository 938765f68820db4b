package bramerex.ru.zalvitix.modules.profile.membership_details.model.entity

import bramerex.ru.zalvitix.modules.profile.account.model.entity.SerializableParcelable

/** A club card with its freeze figures; status is "Active", "NotActive" or a frozen state. */
data class MembershipDetail(
    val id: String,
    val name: String,
    val status: String?,
    val freezeBalance: Int,
    val totalFreezeCount: Int,
    val minFreezeCount: Int,
    var services: List<String> = listOf()
) : SerializableParcelable() {
    companion object {
        @JvmField val CREATOR = Creator(MembershipDetail::class.java)
    }
}
