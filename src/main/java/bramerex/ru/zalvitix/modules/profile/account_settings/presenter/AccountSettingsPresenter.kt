/*
 * Actions the account settings screen forwards from user input.
 */
package bramerex.ru.zalvitix.modules.profile.account_settings.presenter

interface AccountSettingsPresenter {

    fun exitClicked()

    fun requestAdvAgreementSetting()

    fun changeAdvAgreementStatus(status: Boolean)

}
