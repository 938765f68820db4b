package bramerex.ru.zalvitix.modules.team.team

/**
 * What the coach page offers; defaults here, overwritten at start from the settings file.
 */
object TeamSettings {
    @JvmField var SHOW_RATING = true
    @JvmField var SHOW_RATE_BUTTON = true
    @JvmField var SHOW_TRAINER_PHONE_BUTTON = true
    @JvmField var SHOW_TRAINER_CHAT_BUTTON = true
    @JvmField var SHOW_SERVICES_BUTTON = true
    @JvmField var CLIENT_CAN_BUY_SERVICES_FROM_TEAM_MODULE = true
    @JvmField var CLIENT_CAN_ENROLL_TO_COACH = true
    @JvmField var COACH_APPOINTMENT_THROUGH_CHAT = false
}
