/*
 * Each method returns a cold KmmHttp.get flow, so nothing is sent until the presenter collects it,
 * and the type decoded comes from the declared return type. The session cookie names the client,
 * so none of the paths carries a client id.
 */
package com.zalvitix.kmm.blocks.more_collection_items_block.interactor

import com.zalvitix.kmm.base.KmmHttp
import com.zalvitix.kmm.data.account_data.KmmFullAccountData
import com.zalvitix.kmm.data.account_data.account_response.KmmDeposit
import com.zalvitix.kmm.data.account_data.account_response.KmmMembership
import com.zalvitix.kmm.data.membership.MembershipDetails
import com.zalvitix.kmm.data.trainings.TrainingData
import kotlinx.coroutines.flow.Flow

/** The signed-in client's data from the backend (the session cookie names the client). */
class MoreCollectionItemsInteractorImpl : MoreCollectionItemsInteractor {
    override suspend fun requestFullProfileData(): Flow<KmmFullAccountData> = KmmHttp.get("/client/account/")
    override suspend fun getClientDeposits(): Flow<List<KmmDeposit>> = KmmHttp.get("/client/deposits/")
    override suspend fun getClientMemberships(): Flow<List<KmmMembership>> = KmmHttp.get("/client/memberships/")
    override suspend fun getClientTrainings(): Flow<List<TrainingData>> = KmmHttp.get("/client/trainings/")
    /**
     * The id goes straight into the path, e.g. id "42" requests /client/memberships/42/.
     */
    override suspend fun getMembershipDetails(id: String): Flow<MembershipDetails> = KmmHttp.get("/client/memberships/$id/")
}
