package com.zalvitix.kmm.data.account_data

import com.zalvitix.kmm.data.account_data.account_response.KmmDebt
import com.zalvitix.kmm.data.account_data.account_response.KmmDeposit
import com.zalvitix.kmm.data.account_data.account_response.KmmMembership
import com.zalvitix.kmm.data.account_data.account_response.KmmPersonalManager
import com.zalvitix.kmm.data.account_data.account_response.KmmService
import kotlinx.serialization.Serializable

/** The client's whole account as the backend returns it; a guest gets the empty default. */
@Serializable
data class KmmFullAccountData(
    val debts: List<KmmDebt> = emptyList(),
    val deposits: List<KmmDeposit> = emptyList(),
    val memberships: List<KmmMembership> = emptyList(),
    val services: List<KmmService> = emptyList(),
    val personal_manager: KmmPersonalManager? = null
)
