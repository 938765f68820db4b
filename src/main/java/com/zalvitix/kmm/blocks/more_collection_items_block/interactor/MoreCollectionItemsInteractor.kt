/*
 * Declares the data source for a block that lists a client's deposits, memberships and trainings,
 * plus the full profile and one membership's details; each call suspends and then returns a Flow
 * that callers must collect.
 */
package com.zalvitix.kmm.blocks.more_collection_items_block.interactor

import com.zalvitix.kmm.data.account_data.KmmFullAccountData
import com.zalvitix.kmm.data.account_data.account_response.KmmDeposit
import com.zalvitix.kmm.data.account_data.account_response.KmmMembership
import com.zalvitix.kmm.data.membership.MembershipDetails
import com.zalvitix.kmm.data.trainings.TrainingData
import kotlinx.coroutines.flow.Flow

interface MoreCollectionItemsInteractor {
    suspend fun requestFullProfileData(): Flow<KmmFullAccountData>
    suspend fun getClientDeposits(): Flow<List<KmmDeposit>>
    suspend fun getClientMemberships(): Flow<List<KmmMembership>>
    suspend fun getClientTrainings(): Flow<List<TrainingData>>
    /**
     * The id is a plain String with no format enforced here.
     */
    suspend fun getMembershipDetails(id: String): Flow<MembershipDetails>
}
