package bramerex.ru.zalvitix.app.club

/**
 * A club of the network, as configured in the settings file and kept in DB.
 */
data class Club(
    val id: Int = 0,
    val name: String = "",
    val address: String = "",
    val phoneNumberFormatted: String = "",
    val vkNewsDomain: String = "",
    val instagramDomain: String = "",
    val website: String = "",
    val workTime: String = "",
    val displayText: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val contactsLineImage: String = "",
    val ofertaUrl: String = "",
    val postHeader: String = ""
)
