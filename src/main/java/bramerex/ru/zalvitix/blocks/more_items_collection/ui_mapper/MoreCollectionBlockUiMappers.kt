/*
 * Declares the mappers that turn shared-module account data into this app's list rows and entity
 * objects, and one that builds the services list rows.
 */
package bramerex.ru.zalvitix.blocks.more_items_collection.ui_mapper

import com.zalvitix.kmm.data.account_data.KmmFullAccountData
import com.zalvitix.kmm.data.account_data.account_response.KmmDeposit
import com.zalvitix.kmm.data.account_data.account_response.KmmMembership
import com.zalvitix.kmm.data.account_data.account_response.KmmService
import com.zalvitix.kmm.data.membership.MembershipDetails
import bramerex.ru.zalvitix.base.entity.Service
import bramerex.ru.zalvitix.modules.profile.account.model.entity.Deposit
import bramerex.ru.zalvitix.modules.profile.account.model.entity.Membership

interface MorePersonalCollectionBlockUiMapper {
    /**
     * Returns the rows as Any, which fits the untyped list the collection blocks show.
     */
    fun map(data: KmmFullAccountData): List<Any>
    fun mapDeposits(deposits: List<KmmDeposit>): List<Deposit>
    fun mapServices(services: List<KmmService>): List<Service>
    fun mapMemberships(list: List<KmmMembership>): List<Membership>
    fun mapMembershipsDetails(list: List<MembershipDetails>): List<Membership>
}

interface MoreServicesCollectionBlockUiMapper {
    /**
     * Takes no input, so the rows come from the implementation alone.
     */
    fun map(): List<Any>
}
