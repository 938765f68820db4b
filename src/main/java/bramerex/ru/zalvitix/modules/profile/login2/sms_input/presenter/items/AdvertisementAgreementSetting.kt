package bramerex.ru.zalvitix.modules.profile.login2.sms_input.presenter.items

/** The advertising agreement switch, on when [status] is true. */
data class AdvertisementAgreementSetting(val status: Boolean)
