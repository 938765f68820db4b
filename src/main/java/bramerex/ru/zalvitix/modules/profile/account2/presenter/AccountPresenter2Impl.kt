/*
 * Loads the client's account, turns it into the account screen's row items, and answers each row's
 * tap by opening a screen, calling the manager or signing out. requestProfile fetches and maps on
 * the IO scheduler and delivers on the main thread. The result is kept in account for later taps.
 * The deposit and service screens read that stored account, so before the first successful load
 * they open with empty lists. rows decides which rows appear from what the account holds and from
 * global payment and profile flags.
 */
package bramerex.ru.zalvitix.modules.profile.account2.presenter

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.app.FragmentNavigator
import bramerex.ru.zalvitix.base.BasePresenter2
import bramerex.ru.zalvitix.base.ResourcesProvider
import bramerex.ru.zalvitix.blocks.more_items_collection.ui_mapper.MorePersonalCollectionBlockUiMapperImpl
import bramerex.ru.zalvitix.error.ErrorHandler
import bramerex.ru.zalvitix.modules.chat.chat.view.ChatFragment
import bramerex.ru.zalvitix.modules.history.trainings_and_visits.HistoryOfLessonsAndVisitsFragment
import bramerex.ru.zalvitix.modules.payment.PaymentSettings
import bramerex.ru.zalvitix.modules.profile.ProfileSettings
import bramerex.ru.zalvitix.modules.profile.account.model.entity.PersonalManager
import bramerex.ru.zalvitix.modules.profile.account.presenter.AccountPresenter
import bramerex.ru.zalvitix.modules.profile.account.presenter.item.BonusInfoItem
import bramerex.ru.zalvitix.modules.profile.account2.view.AccountView2
import bramerex.ru.zalvitix.modules.profile.account2.view.PurchasedServicesFragment
import bramerex.ru.zalvitix.modules.profile.account_settings.model.interactor.AccountSettingsInteractor
import bramerex.ru.zalvitix.modules.profile.account_settings.view.AccountSettingsFragment
import bramerex.ru.zalvitix.modules.profile.debts.view.DebtsFragment
import bramerex.ru.zalvitix.modules.profile.deposit.view.DepositFragment2
import bramerex.ru.zalvitix.modules.profile.my_family.view.MyFamilyFragment
import bramerex.ru.zalvitix.network.ServiceFactory
import bramerex.ru.zalvitix.screens.new_more.items_bottom_sheet.base.domain.FullAccountData
import bramerex.ru.zalvitix.ui.components.items.EmptySpaceItem
import bramerex.ru.zalvitix.ui.components.items.ExitButtonItem
import bramerex.ru.zalvitix.ui.components.items.FullDividerItem
import bramerex.ru.zalvitix.ui.components.items.HeaderItem2
import bramerex.ru.zalvitix.ui.components.items.ProfileItem2
import bramerex.ru.zalvitix.user.User
import bramerex.ru.zalvitix.util.BalanceFormatter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/** The account screen: rows built from the client's account, each opening its screen. */
class AccountPresenter2Impl(
    view: AccountView2,
    private val exitInteractor: AccountSettingsInteractor,
    private val navigator: FragmentNavigator,
    private val resources: ResourcesProvider
) : BasePresenter2<AccountView2>(view), AccountPresenter {

    /**
     * Last account loaded. It is null until requestProfile succeeds, and openDeposits and
     * servicesClicked read it.
     */
    private var account: FullAccountData? = null

    override fun requestProfile() {
        // The progress bar is shown before the call and hidden on both success and error.
        getView()?.showProgressBar()
        // The mapping step runs on the IO scheduler because it comes before observeOn.
        ServiceFactory.accountApiService.getAccount()
            .subscribeOn(Schedulers.io())
            .map { MorePersonalCollectionBlockUiMapperImpl().mapParcelableProfileData(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    account = it
                    getView()?.hideProgressBar()
                    getView()?.showAccountData(rows(it))
                },
                onError = {
                    ErrorHandler().handle(it)
                    getView()?.hideProgressBar()
                    getView()?.showCommonErrorMessage()
                }
            )
    }

    /**
     * Rows come in a fixed order: profile, a 16 space, the bonus card, a divider, the optional
     * rows, history, the manager block, a 16 space, and exit. Each optional row appears only when
     * its data is non-empty or its flag is on.
     */
    private fun rows(data: FullAccountData): List<Any> {
        val user = User.getInstance()
        // partition splits deposits by the bonus flag. For example, a bonus deposit of 100 and
        // money deposits of 250 and 50 give a bonus sum of 100 and a money sum of 300.
        val (bonus, money) = data.deposits.partition { it.bonus }
        val rows = mutableListOf<Any>(ProfileItem2(user.fullName, "", user.imageURL), EmptySpaceItem(16))
        // The same bonus total feeds both this card and the bonus deposit row further down.
        if (bonus.isNotEmpty()) {
            rows.add(BonusInfoItem(resources.getString(R.string.profile_bonuses), amount(bonus.sumOf { it.balance }, PaymentSettings.BONUS_SYMBOL)))
        }
        rows.add(FullDividerItem())
        if (data.debts.isNotEmpty()) {
            rows.add(DebtIconTitleItem(resources.getString(R.string.profile_debts), amount(data.debts.sumOf { it.amount }, PaymentSettings.CURRENCY_SYMBOL)))
        }
        if (money.isNotEmpty()) {
            rows.add(DepositIconTitleItem(resources.getString(R.string.profile_deposit_title), amount(money.sumOf { it.balance }, PaymentSettings.CURRENCY_SYMBOL)))
        }
        if (bonus.isNotEmpty()) {
            rows.add(BonusDepositIconTitleItem(resources.getString(R.string.profile_bonus_deposits), amount(bonus.sumOf { it.balance }, PaymentSettings.BONUS_SYMBOL)))
        }
        if (ProfileSettings.IS_MY_FAMILY_AVAILABLE) rows.add(MyFamilyIconTitleItem(resources.getString(R.string.my_family)))
        if (data.memberships.isNotEmpty()) rows.add(ClubCardsIconTitleItem(resources.getString(R.string.profile_club_cards)))
        if (data.services.isNotEmpty()) rows.add(ServicesIconTitleItem(resources.getString(R.string.purchased_services_title)))
        rows.add(HistoryIconTitleItem(resources.getString(R.string.profile_history)))
        // An empty crmId means no manager, so neither the header nor the row is added.
        if (data.personalManager.crmId.isNotEmpty()) {
            rows.add(HeaderItem2(resources.getString(R.string.profile_personal_manager)))
            rows.add(PersonalManagerIconTitleItem(data.personalManager))
        }
        rows.add(EmptySpaceItem(16))
        rows.add(ExitButtonItem())
        return rows
    }

    /**
     * With HIDE_DEPOSIT_BALANCE on, every amount becomes an empty string. Otherwise the sum is
     * converted to Float and formatted, followed by a space and the symbol.
     */
    private fun amount(sum: Double, symbol: String) =
        if (PaymentSettings.HIDE_DEPOSIT_BALANCE) "" else "${BalanceFormatter().formatBalance(sum.toFloat())} $symbol"

    override fun openProfileSettings() = navigator.navigateToChangeProfile(EDIT_PROFILE)

    /**
     * The bonus card opens the same screen as the bonus deposit row.
     */
    override fun openBonusInfoRequested() = getBonusDepositInfoRequested()

    override fun getClubDebtsInfoRequested() = navigator.changeFragment(DebtsFragment())

    override fun getDepositInfoRequested() = openDeposits(false)

    override fun getBonusDepositInfoRequested() = openDeposits(true)

    /**
     * Keeps only the stored deposits of the requested kind. With no account loaded yet, the list
     * is empty.
     */
    private fun openDeposits(bonus: Boolean) {
        val deposits = account?.deposits.orEmpty().filter { it.bonus == bonus }
        navigator.changeFragment(DepositFragment2.newInstance(deposits, bonus))
    }

    override fun myFamilyRequested() = navigator.changeFragment(MyFamilyFragment())

    override fun clubCardsClicked() = navigator.navigateToClubCards()

    override fun servicesClicked() =
        navigator.changeFragment(PurchasedServicesFragment.newInstance(account?.services.orEmpty()))

    override fun clubHistoryRequested() = navigator.changeFragment(HistoryOfLessonsAndVisitsFragment())

    /** Calls the manager when a phone is known, else opens the chat with the club. */
    override fun personalManagerClicked(personalManager: PersonalManager) {
        // The check is isNotEmpty, so any non-empty phone string is passed to call.
        if (personalManager.phone.isNotEmpty()) getView()?.call(personalManager.phone)
        else navigator.changeFragment(ChatFragment.newInstance(0, ""))
    }

    override fun settingsClicked() = navigator.changeFragment(AccountSettingsFragment())

    override fun exitClicked() {
        // exit is called and navigation follows at once; no result of exit is checked here.
        exitInteractor.exit()
        navigator.navigateToMainScreen()
    }

    companion object {
        /**
         * Passed to navigateToChangeProfile by openProfileSettings.
         */
        const val EDIT_PROFILE = "edit"
    }
}
