package bramerex.ru.zalvitix.modules.schedule.timetable.model.entity

/** The coach of a lesson; [name] is the short name shown, [fullName] is used when it is blank. */
data class TrainerData(
    val crmId: String = "",
    val name: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val position: String = "",
    val imageUrl: String = "",
    val fullName: String = ""
) {
    /**
     * Falls back in order: "first last" trimmed, then name, then fullName. With only a last name,
     * it gives that last name alone.
     */
    fun getFirstAndSecondName(): String = "$firstName $lastName".trim().ifEmpty { name.ifEmpty { fullName } }
}
