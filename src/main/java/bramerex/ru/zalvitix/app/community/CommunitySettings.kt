package bramerex.ru.zalvitix.app.community

/**
 * Overwritten from the settings file's community section; stays false when that value is absent.
 */
object CommunitySettings {
    /** Whether a group lesson page lists the clients signed up for it. */
    @JvmField var SHOW_CLIENTS_GROUP_LESSON = false
}
