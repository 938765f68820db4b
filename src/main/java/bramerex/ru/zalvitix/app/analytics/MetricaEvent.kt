package bramerex.ru.zalvitix.app.analytics

/** Names of the events reported to AppMetrica. */
object MetricaEvent {
    /**
     * Reports are keyed by these strings; changing one starts a separate event.
     */
    const val DEPOSIT_PAYMENT_SUCCESS = "deposit_payment_success_"
    const val SHARE_IN_SOCIALS = "share_in_socials"
    const val USER_PROFILE = "user_profile"
}
