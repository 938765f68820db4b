/*
 * Stand-in for the club backend (part of it): the timetable (`state.lessons`: group lessons with capacity,
 * price, the signed-up clients' crm ids and those who paid), sign-up and cancelling (a place is
 * taken and given back; a paid lesson uses a bought visit, `credits`), the personal lessons
 * (`state.personal_lessons`, with a coach; requests until approved), the client's trainings and a
 * coach's busy times and bookings.
 */
package bramerex.ru.zalvitix.backend

import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import java.time.LocalDateTime

internal fun scheduleRoutes(b: ClubBackend) {
    b.route("GET", "/schedule/lessons/") { c ->
        val club = c.query("club_id")
        val date = c.query("date").orEmpty()
        val me = c.client?.s("crm_id")
        ok(jsonList(lessons(b).filter { it.s("club_id") == club && it.s("date") == date }.map { lessonDto(b, it, me) }))
    }

    // The schedule's own calls may act for a family account: X-Client-Cookie names it.
    fun ClubBackend.Call.forAccount(f: (JsonObject, JsonObject) -> MockResponse): MockResponse = signedIn { me ->
        val header = request.getHeader("X-Client-Cookie")
        val who = if (header.isNullOrBlank()) me else b.accountByToken(header) ?: return@signedIn fail(401, "unknown account")
        val lesson = lessons(b).firstOrNull { it.s("appointment_id") == params["appointment_id"] } ?: return@signedIn fail(404, "no lesson")
        f(who, lesson)
    }

    b.route("GET", "/schedule/lessons/{appointment_id}/status/") { c ->
        c.forAccount { who, l ->
            val crm = who.s("crm_id")
            ok(obj("access" to hasAccess(who, l), "entry" to (crm in l.arr("clients").strings()), "price" to l.d("price"),
                "available_slots" to free(l), "booking" to !l.b("no_booking")))
        }
    }

    b.route("POST", "/schedule/lessons/{appointment_id}/sign_up/") { c ->
        c.forAccount { who, l ->
            val crm = who.s("crm_id")
            when {
                l.b("cancelled") -> fail(400, "the lesson is cancelled")
                finished(l) -> fail(400, "the lesson has finished", 1026)
                l.b("no_booking") -> fail(400, "the lesson takes no sign-up")
                crm in l.arr("clients").strings() -> fail(409, "already signed up")
                free(l) == 0 -> fail(409, "no places left")
                !hasAccess(who, l) -> fail(402, "the lesson must be paid")
                else -> {
                    if (l.d("price") > 0 && crm !in l.arr("paid").strings()) {
                        val credits = who.sub("credits")
                        credits.addProperty(l.s("service_id"), credits.i(l.s("service_id")) - 1)
                        l.arr("paid").add(crm)
                    }
                    l.arr("clients").add(crm)
                    ok(obj("available_slots" to free(l)))
                }
            }
        }
    }

    b.route("POST", "/schedule/lessons/{appointment_id}/cancel/") { c ->
        c.forAccount { who, l ->
            val crm = who.s("crm_id")
            when {
                crm !in l.arr("clients").strings() -> fail(409, "not signed up")
                finished(l) -> fail(400, "the lesson has finished", 1026)
                else -> {
                    l.arr("clients").removeString(crm)
                    // A paid place is given back as a visit of the lesson's service.
                    if (l.arr("paid").removeString(crm)) {
                        val credits = who.sub("credits")
                        credits.addProperty(l.s("service_id"), credits.i(l.s("service_id")) + 1)
                    }
                    ok(obj("available_slots" to free(l)))
                }
            }
        }
    }

    fun lessonClients(c: ClubBackend.Call) = c.signedIn {
        val l = lessons(b).firstOrNull { it.s("appointment_id") == c.params["appointment_id"] } ?: return@signedIn fail(404, "no lesson")
        val paid = l.arr("paid").strings()
        ok(jsonList(l.arr("clients").strings().mapNotNull { crm ->
            b.person(crm)?.let { personDto(it, l.d("price") <= 0 || crm in paid) }
        }))
    }
    b.route("GET", "/schedule/lessons/{appointment_id}/clients/") { lessonClients(it) }
    b.route("GET", "/lessons/{appointment_id}/clients/") { lessonClients(it) }

    b.route("POST", "/schedule/personal/{appointment_id}/cancel/") { c -> c.signedIn { cancelPersonal(b, it, c.params["appointment_id"], true) } }
    b.route("POST", "/schedule/personal_requests/{appointment_id}/cancel/") { c ->
        c.signedIn { cancelPersonal(b, it, c.params["appointment_id"], false) }
    }

    // The client's coming trainings: group lessons signed up for and personal lessons, in time order.
    b.route("GET", "/client/trainings/") { c ->
        c.signedIn { me ->
            ok(jsonList(trainingsOf(b, me.s("crm_id")).filter { !(day(it.s("date")) ?: today()).isBefore(today()) }
                .map { t -> t.pick("appointmentId", "serviceId", "name", "description", "date", "startTime", "endTime", "place",
                    "color", "type", "isApproved", "availability", "coach") }))
        }
    }

    // Any client's lessons (their page in the lesson's clients list).
    b.route("GET", "/clients/{crm_id}/lessons/") { c ->
        c.signedIn {
            val crm = c.params["crm_id"].orEmpty()
            if (b.person(crm) == null) fail(404, "no client")
            else ok(jsonList(trainingsOf(b, crm).map { t ->
                t.pick("coach", "color", "description", "availableSlots", "name", "date", "appointmentId", "startTime", "endTime",
                    "isApproved", "place", "commercial", "serviceId", "type")
            }))
        }
    }

    // The client's bought services usable with this coach (client_id: a crm id or token; "" = the session's client).
    b.route("GET", "/trainers/{trainer_id}/client_services/") { c ->
        c.signedIn { me ->
            val id = c.query("client_id").orEmpty()
            val who = if (id.isEmpty()) me else b.accounts().firstOrNull { it.s("crm_id") == id } ?: b.accountByToken(id)
            if (who == null) fail(404, "no client")
            else ok(jsonList(who.objs("services").filter { c.params["trainer_id"] in it.arr("trainers").strings() }
                .map { it.pick("id", "name", "count", "duration") }))
        }
    }

    b.route("GET", "/trainers/{trainer_id}/busy_times/") { c ->
        val trainer = c.params["trainer_id"].orEmpty()
        val date = c.query("date").orEmpty()
        if (b.coach(trainer) == null) fail(404, "no coach")
        else ok(jsonList(busy(b, trainer, date).map { obj("start" to it.first, "end" to it.second) }))
    }

    // A request for a personal lesson: the service's visit is taken, the coach's time too.
    b.route("POST", "/trainers/{trainer_id}/appointments/") { c ->
        c.signedIn { me ->
            val trainer = c.params["trainer_id"].orEmpty()
            val body = c.body
            val who = b.accountByToken(body.s("user_token")) ?: me
            val service = who.objs("services").firstOrNull { it.s("id") == body.s("service_id") && trainer in it.arr("trainers").strings() }
            val date = body.s("date")
            val start = runCatching { time(body.s("start_time")) }.getOrNull()
            when {
                b.coach(trainer) == null -> fail(404, "no coach")
                service == null -> fail(404, "no such service of the client")
                service.i("count") == 0 -> fail(402, "no visits left")
                day(date) == null || start == null -> fail(400, "wrong date or time")
                else -> {
                    val end = start.plusMinutes(service.i("duration").takeIf { it > 0 }?.toLong() ?: 60L)
                    val taken = busy(b, trainer, date).any { time(it.first) < end && start < time(it.second) }
                    if (taken) fail(409, "the coach is busy then")
                    else {
                        if (service.i("count") > 0) service.addProperty("count", service.i("count") - 1)
                        b.state.addProperty("last_personal_id", b.state.i("last_personal_id") + 1)
                        val id = "pr" + b.state.i("last_personal_id")
                        b.state.arr("personal_lessons").add(obj(
                            "appointment_id" to id, "trainer" to trainer, "client" to who.s("crm_id"), "service_id" to service.s("id"),
                            "name" to service.s("name"), "date" to date, "start_time" to start.toString(), "end_time" to end.toString(),
                            "place" to "", "approved" to false, "buyer" to (b.accountByToken(body.s("buyer_token")) ?: me).s("crm_id")
                        ))
                        ok(obj("appointment_id" to id))
                    }
                }
            }
        }
    }
}

private fun lessons(b: ClubBackend) = b.state.objs("lessons")

/** Free places, -1 when unlimited. */
private fun free(l: JsonObject): Int = if (l.i("capacity") < 0) -1 else maxOf(0, l.i("capacity") - l.arr("clients").size())

private fun finished(l: JsonObject) = span(l.s("date"), l.s("start_time"), l.s("end_time")).second.isBefore(LocalDateTime.now())

/** Signing up needs no payment: a free lesson, one already paid, or a bought visit of its service. */
private fun hasAccess(who: JsonObject, l: JsonObject) =
    l.d("price") <= 0 || who.s("crm_id") in l.arr("paid").strings() || who.sub("credits").i(l.s("service_id")) > 0

private fun lessonDto(b: ClubBackend, l: JsonObject, me: String?) = l.pick(
    "appointment_id", "service_id", "name", "description", "place", "date", "start_time", "end_time", "color", "price",
    "cancelled", "trainer_change", "new_trainer_id", "tab"
).apply {
    b.coach(l.s("trainer"))?.let { c ->
        add("trainer", obj("crm_id" to c.s("crm_id"), "name" to "${c.s("name")} ${c.s("last_name")}", "first_name" to c.s("name"),
            "last_name" to c.s("last_name"), "position" to c.s("position"), "image_url" to c.s("image_url")))
    }
    addProperty("availability", free(l).toString())
    addProperty("appointment", me != null && me in l.arr("clients").strings())
}

/** Group lessons a person is signed up for and their personal lessons, as trainings, in time order. */
private fun trainingsOf(b: ClubBackend, crm: String): List<JsonObject> {
    val group = lessons(b).filter { !it.b("cancelled") && crm in it.arr("clients").strings() }.map { l ->
        obj("appointmentId" to l.s("appointment_id"), "serviceId" to l.s("service_id"), "name" to l.s("name"),
            "description" to l.s("description"), "date" to l.s("date"), "startTime" to l.s("start_time"), "endTime" to l.s("end_time"),
            "place" to l.s("place"), "color" to l.s("color"), "type" to "Group", "isApproved" to true,
            "availability" to free(l).toString(), "availableSlots" to free(l), "commercial" to (l.d("price") > 0),
            "coach" to coachData(b.coach(l.s("trainer"))))
    }
    val personal = b.state.objs("personal_lessons").filter { it.s("client") == crm }.map { p ->
        obj("appointmentId" to p.s("appointment_id"), "serviceId" to p.s("service_id"), "name" to p.s("name"),
            "description" to p.s("description"), "date" to p.s("date"), "startTime" to p.s("start_time"), "endTime" to p.s("end_time"),
            "place" to p.s("place"), "color" to p.s("color"), "type" to "Personal", "isApproved" to p.b("approved"),
            "availability" to "", "availableSlots" to 1, "commercial" to true, "coach" to coachData(b.coach(p.s("trainer"))))
    }
    return (group + personal).sortedWith(compareBy({ it.s("date") }, { time(it.s("startTime")) }))
}

/** The coach's taken times on a day: their group lessons and personal lessons ("HH:mm" pairs). */
private fun busy(b: ClubBackend, trainer: String, date: String): List<Pair<String, String>> =
    (lessons(b).filter { !it.b("cancelled") } + b.state.objs("personal_lessons"))
        .filter { it.s("trainer") == trainer && it.s("date") == date }
        .map { it.s("start_time") to it.s("end_time") }
        .sortedBy { it.first }

/** Cancels the client's personal lesson ([approved]) or request (not approved); the service's visit comes back. */
private fun cancelPersonal(b: ClubBackend, me: JsonObject, id: String?, approved: Boolean): MockResponse {
    val p = b.state.objs("personal_lessons").firstOrNull { it.s("appointment_id") == id && it.s("client") == me.s("crm_id") }
    return when {
        p == null -> fail(404, "no such lesson")
        p.b("approved") != approved -> fail(409, if (approved) "this is a request, not a booked lesson" else "the request is already approved")
        span(p.s("date"), p.s("start_time"), p.s("end_time")).first.isBefore(LocalDateTime.now()) -> fail(400, "the lesson has begun")
        else -> {
            b.state.arr("personal_lessons").remove(p)
            me.objs("services").firstOrNull { it.s("id") == p.s("service_id") }
                ?.takeIf { it.i("count") >= 0 }?.let { it.addProperty("count", it.i("count") + 1) }
            ok()
        }
    }
}
