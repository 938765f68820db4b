package com.zalvitix.kmm.data.membership

import kotlinx.serialization.Serializable

/** totalVisitsCount -1 means unlimited visits; endDate is "year-month-day" or "". */
@Serializable
data class MembershipDetails(
    val id: String = "",
    val name: String = "",
    val status: String = "",
    val endDate: String = "",
    val isPerpetual: Boolean = false,
    val totalVisitsCount: Int = 0,
    val visitsBalance: Int = 0
)
