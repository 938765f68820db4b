package com.zalvitix.kmm

import com.zalvitix.kmm.data.club_data.ClubData

/**
 * Entry point of the shared module: the backend address, the session cookie sent with every
 * request, and the club list with the selected club, all set by the app at start.
 */
object FkKmm {
    var baseUrl: String = ""
        private set
    var tokenCookie: String = ""
    var clubs: List<ClubData>? = null
    var selectedClubId: Int = 0

    fun initialize(url: String) {
        // Trailing slashes are dropped because every request path starts with '/'.
        baseUrl = url.trimEnd('/')
    }
}
