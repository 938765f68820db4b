/*
 * The personal manager's contact details. An empty crmId hides the manager row, and a non-empty
 * phone turns a tap into a call.
 */
package bramerex.ru.zalvitix.modules.profile.account.model.entity

data class PersonalManager(
    val crmId: String,
    val lastName: String,
    val name: String,
    val secondName: String,
    val imageUrl: String,
    val phone: String,
    val email: String
) : SerializableParcelable() {
    companion object {
        @JvmField val CREATOR = Creator(PersonalManager::class.java)
    }
}
