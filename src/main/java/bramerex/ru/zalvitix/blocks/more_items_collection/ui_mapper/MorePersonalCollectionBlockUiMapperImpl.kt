/*
 * Builds the personal section of the "more" screen and converts account data from the shared KMM
 * models into app entities. map walks the entries configured in Settings.PERSONAL in their order
 * and turns each recognised type into a MoreItemsCollectionList item. For a signed-in user, some
 * items depend on the account data; for a signed-out user, every recognised type is shown. The
 * list mappers turn "year-month-day" strings into Date values through Calendar.
 * mapParcelableProfileData chains the debt, deposit, membership, service and manager mappers into
 * one FullAccountData.
 */
package bramerex.ru.zalvitix.blocks.more_items_collection.ui_mapper

import com.zalvitix.kmm.data.account_data.KmmFullAccountData
import com.zalvitix.kmm.data.account_data.account_response.KmmDebt
import com.zalvitix.kmm.data.account_data.account_response.KmmDeposit
import com.zalvitix.kmm.data.account_data.account_response.KmmMembership
import com.zalvitix.kmm.data.account_data.account_response.KmmPersonalManager
import com.zalvitix.kmm.data.account_data.account_response.KmmService
import com.zalvitix.kmm.data.membership.MembershipDetails
import bramerex.ru.zalvitix.app.dagger.Settings
import bramerex.ru.zalvitix.base.entity.Service
import bramerex.ru.zalvitix.blocks.more_items_collection.MoreItemsCollectionList
import bramerex.ru.zalvitix.modules.profile.ProfileSettings
import bramerex.ru.zalvitix.modules.profile.account.model.entity.Debt
import bramerex.ru.zalvitix.modules.profile.account.model.entity.Deposit
import bramerex.ru.zalvitix.modules.profile.account.model.entity.Membership
import bramerex.ru.zalvitix.modules.profile.account.model.entity.PersonalManager
import bramerex.ru.zalvitix.screens.new_more.items_bottom_sheet.base.domain.FullAccountData
import bramerex.ru.zalvitix.user.User
import java.util.Calendar
import java.util.Date

/**
 * Holds no state of its own; each call reads Settings, ProfileSettings and the User singleton at
 * call time, so results follow their current values.
 */
class MorePersonalCollectionBlockUiMapperImpl : MorePersonalCollectionBlockUiMapper {
    /**
     * The output order follows Settings.PERSONAL, types missing from the when are skipped
     * silently, and a type repeated in the settings yields repeated items; for example, types [34,
     * 21, 999] for a signed-in user with no memberships give just [Trainings].
     */
    override fun map(data: KmmFullAccountData): List<Any> {
        val items = Settings.PERSONAL
        val list = mutableListOf<Any>()
        // Read once per call, so a sign-in or sign-out during the loop does not change which
        // branch is used.
        val isAuthenticated = User.getInstance().isAuthenticated

        if (isAuthenticated) {
            items.forEach {
                when (it.type) {
                    21 -> list.add(MoreItemsCollectionList.Trainings())
                    200 -> list.add(MoreItemsCollectionList.Debts())
                    // MyServices appears only when the account has at least one service.
                    201 -> if(data.services.isNotEmpty()) list.add(MoreItemsCollectionList.MyServices())
                    202 -> if (ProfileSettings.IS_MY_FAMILY_AVAILABLE) list.add(MoreItemsCollectionList.MyFamily())
                    // PersonalAccount needs at least one deposit whose bonus flag is false; an
                    // empty list or one made only of bonus deposits hides it.
                    203 -> if(data.deposits.any{ deposit -> !deposit.bonus }) list.add(MoreItemsCollectionList.PersonalAccount())
                    204 -> list.add(MoreItemsCollectionList.History())
                    // Cards appears only when the account holds at least one membership.
                    34 -> { if(data.memberships.isNotEmpty()) list.add(MoreItemsCollectionList.Cards()) }
                }
            }
        } else {
            // Signed-out branch: data is not consulted, so every recognised type produces its item
            // unconditionally.
            items.forEach {
                when (it.type) {
                    21 -> list.add(MoreItemsCollectionList.Trainings())
                    200 -> list.add(MoreItemsCollectionList.Debts())
                    201 -> list.add(MoreItemsCollectionList.MyServices())
                    202 -> list.add(MoreItemsCollectionList.MyFamily())
                    203 -> list.add(MoreItemsCollectionList.PersonalAccount())
                    204 -> list.add(MoreItemsCollectionList.History())
                    34 -> list.add(MoreItemsCollectionList.Cards())
                }
            }
        }

        return list
    }


    /**
     * Maps [KmmDeposit] to [Deposit]
     *
     * Returns [List] of [Deposit]
     */
    override fun mapDeposits(deposits: List<KmmDeposit>): List<Deposit> =
        deposits.toMutableList().map { Deposit(it.id, it.name, it.balance, it.bonus) }

    /**
     * Maps [KmmService] to [Service]
     *
     * Returns [List] of [Service]
     */
    override fun mapServices(services: List<KmmService>): List<Service> {
        // Produces one Service per input element, in input order.
        val list = mutableListOf<Service>()

        for (oldService in services) {
            // Expects endDate as three dash-separated integers (year, month, day); an empty string
            // gives a null end date, a non-numeric part throws NumberFormatException, and fewer
            // than three parts throws IndexOutOfBoundsException.
            val date = if (oldService.endDate.isNotEmpty())
                oldService.endDate.split("-").map { it.toInt() }
            else
                emptyList<Int>()

            // getInstance starts from the current moment in the default time zone, and set(year,
            // month, day) changes only the date fields, so the resulting Date keeps the time of
            // day of the call.
            val calendar = Calendar.getInstance()
            if (date.isNotEmpty()) {
                // Calendar months start at 0, so a month part of 3 becomes index 2.
                calendar.set(date[0], date[1] - 1, date[2])
            }

            // Returns null rather than the current time when no date was parsed, so an unused
            // calendar never leaks into the entity.
            val endDate = when {
                date.isNotEmpty() -> calendar.time
                else -> null
            }

            val newService = Service(
                oldService.id,
                oldService.name,
                oldService.status,
                oldService.count,
                oldService.duration,
                endDate
            )

            list.add(newService)
        }

        return list
    }


    /**
     * Maps [KmmMembership] to [Membership]
     *
     * Returns [List] of [Membership]
     */
    override fun mapMemberships(list: List<KmmMembership>): List<Membership> {
        // Uses the same date parsing and failure cases as mapServices; isPerpetual is passed
        // through unchanged, and an empty endDate gives a null end date.
        val memberships = mutableListOf<Membership>()

        for (oldMembership in list) {
            val date = if (oldMembership.endDate.isNotEmpty())
                oldMembership.endDate.split("-").map { it.toInt() }
            else
                emptyList<Int>()

            val calendar = Calendar.getInstance()
            if (date.isNotEmpty()) {
                calendar.set(date[0], date[1] - 1, date[2])
            }

            val endDate = when {
                date.isNotEmpty() -> calendar.time
                else -> null
            }

            val newMembership = Membership(
                oldMembership.id,
                oldMembership.name,
                oldMembership.status,
                endDate,
                oldMembership.isPerpetual
            )

            memberships.add(newMembership)
        }

        return memberships
    }

    /**
     * Maps [MembershipDetails] to [Membership]
     *
     * Returns [List] of [Membership]
     */
    override fun mapMembershipsDetails(list: List<MembershipDetails>):
            List<Membership> {
        // Repeats mapMemberships for MembershipDetails input, with the same date parsing, null
        // handling and output order.
        val memberships = mutableListOf<Membership>()

        for (oldMembership in list) {
            val date = if (oldMembership.endDate.isNotEmpty())
                oldMembership.endDate.split("-").map { it.toInt() }
            else
                emptyList<Int>()

            val calendar = Calendar.getInstance()
            if (date.isNotEmpty()) {
                calendar.set(date[0], date[1] - 1, date[2])
            }

            val endDate = when {
                date.isNotEmpty() -> calendar.time
                else -> null
            }

            val newMembership = Membership(
                oldMembership.id,
                oldMembership.name,
                oldMembership.status,
                endDate,
                oldMembership.isPerpetual
            )

            memberships.add(newMembership)
        }

        return memberships
    }

    /**
     * Maps [KmmPersonalManager] to [PersonalManager]
     *
     * Returns mapped [PersonalManager] object
     */
    fun mapPersonalManager(manager: KmmPersonalManager): PersonalManager = PersonalManager(
        crmId = manager.crm_id,
        lastName = manager.last_name,
        name = manager.name,
        secondName = manager.second_name,
        imageUrl = manager.image_url,
        phone = manager.phone,
        email = manager.email
    )

    /**
     * Maps [KmmDebt] to [Debt]
     *
     * Returns [List] of [Debt]
     */
    fun mapDebts(debts: List<KmmDebt>): List<Debt> {
        // Uses the same date parsing as the other mappers, except for an empty date.
        val list = mutableListOf<Debt>()

        for (debtKmm in debts) {
            val date = if (debtKmm.date.isNotEmpty())
                debtKmm.date.split("-").map { it.toInt() }
            else
                emptyList<Int>()

            val calendar = Calendar.getInstance()
            if (date.isNotEmpty()) {
                calendar.set(date[0], date[1] - 1, date[2])
            }

            // An empty date falls back to the current Date(), so every Debt gets a non-null date,
            // unlike services and memberships.
            val debtDate = when {
                date.isNotEmpty() -> calendar.time
                else -> Date()
            }

            val debt = Debt(
                documentNumber = debtKmm.documentId,
                amount = debtKmm.cost,
                service = debtKmm.name,
                date = debtDate
            )
            list.add(debt)
        }

        return list
    }

    /**
     * A null data argument gives a FullAccountData with empty lists and a manager mapped from a
     * default KmmPersonalManager, so callers never receive nulls for these fields.
     */
    fun mapParcelableProfileData(data: KmmFullAccountData?): FullAccountData {
        // параметры конструктора FullAccountData - FullAccountData(debts, deposits, memberships, services, manager)
        val debtsKmm = data?.debts ?: emptyList<KmmDebt>()
        val debtsList = mapDebts(debtsKmm)

        val depositsKmm = data?.deposits ?: emptyList<KmmDeposit>()
        val depositsList = mapDeposits(depositsKmm)

        val membershipsKmm = data?.memberships ?: emptyList<KmmMembership>()
        val membershipsList = mapMemberships(membershipsKmm)

        val servicesKmm = data?.services ?: emptyList<KmmService>()
        val servicesList = mapServices(servicesKmm)

        // The no-argument KmmPersonalManager constructor supplies the manager fields when the
        // account has none.
        val personalManagerKmm = data?.personal_manager ?: KmmPersonalManager()
        val personalManager = mapPersonalManager(personalManagerKmm)

        return FullAccountData(
            debts = debtsList,
            deposits = depositsList,
            memberships = membershipsList,
            services = servicesList,
            personalManager = personalManager
        )
    }
}
