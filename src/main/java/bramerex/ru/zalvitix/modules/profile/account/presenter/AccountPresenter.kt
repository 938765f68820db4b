/*
 * Lists what the account screen can ask its presenter for: loading the profile, opening each
 * linked screen, contacting the personal manager and signing out. The implementation decides where
 * each action leads.
 */
package bramerex.ru.zalvitix.modules.profile.account.presenter

import bramerex.ru.zalvitix.modules.profile.account.model.entity.PersonalManager

/** Actions of the account screen. */
interface AccountPresenter {
    fun requestProfile()
    fun openProfileSettings()
    fun openBonusInfoRequested()
    fun getClubDebtsInfoRequested()
    fun getDepositInfoRequested()
    fun getBonusDepositInfoRequested()
    fun myFamilyRequested()
    fun clubCardsClicked()
    fun servicesClicked()
    fun clubHistoryRequested()
    fun personalManagerClicked(personalManager: PersonalManager)
    fun settingsClicked()
    fun exitClicked()
}
