/*
 * Serializable parts of the client's account response. Every field has a default, so a missing key
 * decodes to "", 0, 0.0 or false instead of failing.
 */
package com.zalvitix.kmm.data.account_data.account_response

import kotlinx.serialization.Serializable

/** Dates are "year-month-day" strings, "" when there is none. */
@Serializable
data class KmmDebt(
    val documentId: String = "",
    val name: String = "",
    val cost: Double = 0.0,
    val date: String = ""
)

@Serializable
data class KmmDeposit(
    val id: String = "",
    val name: String = "",
    val balance: Double = 0.0,
    val bonus: Boolean = false
)

@Serializable
data class KmmMembership(
    val id: String = "",
    val name: String = "",
    val status: String = "",
    val endDate: String = "",
    val isPerpetual: Boolean = false
)

@Serializable
data class KmmService(
    val id: String = "",
    val name: String = "",
    val status: String = "",
    val count: Int = 0,
    val duration: Int = 0,
    val endDate: String = ""
)

/**
 * Field names match the backend's snake_case keys, since no serial names are set.
 */
@Serializable
data class KmmPersonalManager(
    val crm_id: String = "",
    val email: String = "",
    val image_url: String = "",
    val last_name: String = "",
    val name: String = "",
    val phone: String = "",
    val second_name: String = ""
)
