/*
 * Stand-in for the club backend (part of it): the client's profile and account (memberships with freezing,
 * deposits, debts, services, family accounts, the advertising agreement), devices (push token,
 * sign-out, unread notifications) and polls.
 */
package bramerex.ru.zalvitix.backend

import com.google.gson.JsonObject

internal fun profileRoutes(b: ClubBackend) {
    b.route("GET", "/profile/") { c -> c.signedIn { ok(it.pick("name", "last_name", "image_url")) } }

    b.route("GET", "/client/account/") { c -> c.signedIn { ok(account(it)) } }
    b.route("GET", "/client/deposits/") { c -> c.signedIn { ok(deposits(it)) } }
    b.route("GET", "/client/memberships/") { c -> c.signedIn { ok(jsonList(it.objs("memberships").map(::membership))) } }
    b.route("GET", "/client/memberships/{id}/") { c ->
        c.signedIn { me -> findMembership(me, c.params["id"])?.let { ok(membershipDetails(it)) } ?: fail(404, "no membership") }
    }
    b.route("GET", "/client/deposits/{id}/transactions/") { c ->
        c.signedIn { me ->
            me.objs("deposits").firstOrNull { it.s("id") == c.params["id"] }?.let { ok(it.arr("transactions")) }
                ?: fail(404, "no deposit")
        }
    }

    b.route("POST", "/membership/freeze/") { c ->
        c.signedIn { me ->
            val count = c.body.i("count")
            freeze(me, c.body.s("membership_id"), today(), today().plusDays(count - 1L), count)
        }
    }
    b.route("POST", "/membership/freeze_by_dates/") { c ->
        c.signedIn { me ->
            val start = day(c.body.s("start_date"))
            val end = day(c.body.s("end_date"))
            if (start == null || end == null) fail(400, "no dates")
            else freeze(me, c.body.s("membership_id"), start, end, daysBetween(start, end) + 1)
        }
    }

    // The family group is the signed-in client's: the client first, then the linked accounts.
    b.route("GET", "/family/") { c ->
        c.signedIn {
            ok(jsonList(b.accounts().map { a -> a.pick("name", "last_name", "image_url").also { it.addProperty("token", "token=" + a.s("token")) } }))
        }
    }

    b.route("GET", "/advertisement/get_agreement_status/") { c -> c.signedIn { ok(obj("status" to it.b("advertising_agreement"))) } }
    b.route("POST", "/advertisement/set_agreement_status/") { c ->
        c.signedIn { me ->
            if (!c.body.has("status")) fail(400, "no status")
            else {
                me.addProperty("advertising_agreement", c.body.b("status"))
                ok(obj("status" to me.b("advertising_agreement")))
            }
        }
    }

    // Devices: state.devices[device id] = {fcm_token, client (crm id or null), signed_in}.
    b.route("POST", "/fcm/token/") { c ->
        val id = c.body.s("device_id")
        if (id.isEmpty() || c.body.s("token").isEmpty()) fail(400, "no device or token")
        else {
            val device = b.state.sub("devices").sub(id)
            device.addProperty("fcm_token", c.body.s("token"))
            c.client?.let { device.addProperty("client", it.s("crm_id")); device.addProperty("signed_in", true) }
            ok()
        }
    }
    // Sent after the app dropped its cookie: the device id tells which device left.
    b.route("POST", "/exit/") { c ->
        val id = c.body.s("device_uuid")
        if (id.isEmpty()) fail(400, "no device")
        else {
            val device = b.state.sub("devices").sub(id)
            device.add("client", null)
            device.addProperty("signed_in", false)
            ok()
        }
    }
    // Unread notifications: those for every device plus those sent to this one.
    b.route("GET", "/notifications/unread_count/") { c ->
        val device = c.query("device_id").orEmpty()
        ok(obj("count" to b.state.objs("notifications").count {
            !it.b("read") && (it.s("device_id").isEmpty() || it.s("device_id") == device)
        }))
    }

    // Polls: active ones of the audience not yet answered by this client.
    b.route("GET", "/polls/active/") { c ->
        val who = c.client?.s("crm_id") ?: "guest"
        ok(jsonList(b.state.objs("polls").filter {
            it.b("active") && it.s("audience") == c.query("audience") && who !in it.arr("answered").strings()
        }.map { it.pick("id", "question", "answers") }))
    }
    b.route("POST", "/polls/{id}/answer/") { c ->
        val who = c.client?.s("crm_id") ?: "guest"
        val poll = b.state.objs("polls").firstOrNull { it.s("id") == c.params["id"] && it.b("active") }
        val answer = poll?.objs("answers")?.firstOrNull { it.i("id") == c.body.i("answer_id") }
        when {
            poll == null -> fail(404, "no active poll")
            answer == null -> fail(400, "no such answer")
            who in poll.arr("answered").strings() -> fail(409, "already answered")
            else -> {
                poll.arr("answered").add(who)
                answer.addProperty("votes", answer.i("votes") + 1)
                ok()
            }
        }
    }
}

/** The whole account as KmmFullAccountData reads it. */
internal fun account(me: JsonObject) = obj(
    "debts" to jsonList(me.objs("debts").map { it.pick("documentId", "name", "cost", "date") }),
    "deposits" to deposits(me),
    "memberships" to jsonList(me.objs("memberships").map(::membership)),
    "services" to jsonList(me.objs("services").map { it.pick("id", "name", "status", "count", "duration", "endDate") }),
    "personal_manager" to me.getAsJsonObject("personal_manager")?.deepCopy()
)

internal fun deposits(me: JsonObject) = jsonList(me.objs("deposits").map { it.pick("id", "name", "balance", "bonus") })

private fun membership(m: JsonObject) = m.pick("id", "name", "status", "endDate", "isPerpetual")

private fun membershipDetails(m: JsonObject) = m.pick(
    "id", "name", "status", "endDate", "isPerpetual", "totalVisitsCount", "visitsBalance",
    "freezeBalance", "totalFreezeCount", "minFreezeCount"
)

private fun findMembership(me: JsonObject, id: String?) = me.objs("memberships").firstOrNull { it.s("id") == id }

/**
 * Freezes an active card for [days] days from [start]: the days come off its freeze balance, its
 * end moves by as much, its status becomes "Frozen" and the freeze is kept in its history.
 */
private fun freeze(me: JsonObject, id: String, start: java.time.LocalDate, end: java.time.LocalDate, days: Int) =
    findMembership(me, id).let { m ->
        when {
            m == null -> fail(404, "no membership")
            m.s("status") != "Active" -> fail(409, "the card is not active")
            days < 1 || end.isBefore(start) -> fail(400, "wrong dates")
            start.isBefore(today()) -> fail(400, "the freeze can't start in the past")
            days < m.i("minFreezeCount") -> fail(400, "shorter than ${m.i("minFreezeCount")} days")
            days > m.i("freezeBalance") -> fail(400, "only ${m.i("freezeBalance")} freeze days left")
            else -> {
                m.addProperty("status", "Frozen")
                m.addProperty("freezeBalance", m.i("freezeBalance") - days)
                day(m.s("endDate"))?.let { m.addProperty("endDate", it.plusDays(days.toLong()).toString()) }
                m.arr("freezes").add(obj("start" to start.toString(), "end" to end.toString(), "days" to days))
                ok(membershipDetails(m))
            }
        }
    }
