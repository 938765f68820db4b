package bramerex.ru.zalvitix.modules.schedule.family_subscribe

/** Where the family sign-up was opened from. */
object FamilySubscribeSettings {
    /**
     * Values returned by the view's opened-from data; the two must stay distinct.
     */
    const val OPENED_FROM_GROUP_LESSON = 1
    const val OPENED_FROM_PERSONAL_LESSON = 2
}
