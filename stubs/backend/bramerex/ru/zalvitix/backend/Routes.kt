/*
 * Stand-in for the club backend (part of it): the endpoints it answers (one function per area, in the
 * Routes*.kt files beside this one) and the helpers they share for reading and changing the state.
 * Dates in the seed may be relative: "@D+2" is the day after tomorrow, "@D-1T10:00:00Z" yesterday
 * at 10:00 UTC; they are made real dates when the backend is created.
 */
package bramerex.ru.zalvitix.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import okhttp3.mockwebserver.MockResponse
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

object Routes {
    fun register(b: ClubBackend) {
        resolveDates(b.state)
        profileRoutes(b)
        paymentRoutes(b)
        scheduleRoutes(b)
        clubRoutes(b)
    }

    private val RELATIVE = Regex("^@D([+-]?\\d+)(.*)$")

    private fun resolveDates(e: JsonElement) {
        fun fix(v: JsonElement): JsonElement? = if (v.isJsonPrimitive && v.asJsonPrimitive.isString)
            RELATIVE.find(v.asString)?.let { m ->
                JsonPrimitive(LocalDate.now().plusDays(m.groupValues[1].toLong()).toString() + m.groupValues[2])
            } else { resolveDates(v); null }
        when {
            e.isJsonObject -> e.asJsonObject.let { o -> o.keySet().toList().forEach { k -> fix(o[k])?.let { o.add(k, it) } } }
            e.isJsonArray -> e.asJsonArray.let { a -> (0 until a.size()).forEach { i -> fix(a[i])?.let { a[i] = it } } }
        }
    }
}

// ---- reading and building JSON ----

internal fun JsonObject.s(k: String): String = get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
internal fun JsonObject.i(k: String): Int = get(k)?.takeIf { !it.isJsonNull }?.asInt ?: 0
internal fun JsonObject.d(k: String): Double = get(k)?.takeIf { !it.isJsonNull }?.asDouble ?: 0.0
internal fun JsonObject.b(k: String): Boolean = get(k)?.takeIf { !it.isJsonNull }?.asBoolean ?: false

/** The array under [k], created empty when missing. */
internal fun JsonObject.arr(k: String): JsonArray = getAsJsonArray(k) ?: JsonArray().also { add(k, it) }

/** The object under [k], created empty when missing. */
internal fun JsonObject.sub(k: String): JsonObject = getAsJsonObject(k) ?: JsonObject().also { add(k, it) }

internal fun JsonObject.objs(k: String): List<JsonObject> = arr(k).map { it.asJsonObject }

/** A copy with only [keys] (those present). */
internal fun JsonObject.pick(vararg keys: String) = JsonObject().also { o -> keys.forEach { k -> get(k)?.let { o.add(k, it.deepCopy()) } } }

internal fun JsonArray.strings(): List<String> = map { it.asString }

internal fun JsonArray.removeString(v: String) = (0 until size()).firstOrNull { this[it].asString == v }?.let { remove(it) } != null

internal fun obj(vararg pairs: Pair<String, Any?>) = JsonObject().apply {
    pairs.forEach { (k, v) ->
        when (v) {
            null -> add(k, null)
            is JsonElement -> add(k, v)
            is String -> addProperty(k, v)
            is Number -> addProperty(k, v)
            is Boolean -> addProperty(k, v)
            else -> error("unsupported $v")
        }
    }
}

internal fun jsonList(items: Iterable<JsonElement>) = JsonArray().apply { items.forEach { add(it) } }

// ---- answers ----

internal fun ok(body: Any? = JsonObject()): MockResponse = ClubBackend.json(body)

/** A refused request: HTTP [http], with the app's error body {code, message}. */
internal fun fail(http: Int, message: String, code: Int = 0): MockResponse =
    ClubBackend.json(obj("code" to code, "message" to message, "detail" to message), http)

/** Runs [f] with the account of the request's session; 401 without one. */
internal inline fun ClubBackend.Call.signedIn(f: (JsonObject) -> MockResponse): MockResponse =
    client?.let(f) ?: fail(401, "not signed in")

/** The account a token names ("token=<t>" or "<t>"), for the family flows; null when unknown. */
internal fun ClubBackend.accountByToken(token: String?): JsonObject? =
    token?.takeIf { it.isNotBlank() }?.let { account(if (it.contains("token=")) it else "token=$it") }

// ---- the club's people ----

/** Accounts, other club clients (`state.people`) and coaches, each with crm_id, name, last_name, ... */
internal fun ClubBackend.persons(): List<JsonObject> = accounts() + state.objs("people") + state.objs("coaches")

internal fun ClubBackend.person(crmId: String): JsonObject? = persons().firstOrNull { it.s("crm_id") == crmId }

internal fun ClubBackend.coach(id: String): JsonObject? = state.objs("coaches").firstOrNull { it.s("crm_id") == id }

/** A person as the lesson-clients lists show one (ClientDto). */
internal fun personDto(p: JsonObject, isPayed: Boolean) = obj(
    "crmId" to p.s("crm_id"), "name" to p.s("name"), "lastName" to p.s("last_name"), "phone" to p.s("phone"),
    "status" to p.s("status"), "image" to p.s("image_url"), "isPayed" to isPayed
)

/** A coach as lessons and trainings show one (CoachData / CoachDataDto). */
internal fun coachData(c: JsonObject?) = obj(
    "name" to c?.s("name").orEmpty(), "lastName" to c?.s("last_name").orEmpty(), "image" to c?.s("image_url").orEmpty(),
    "crmId" to c?.s("crm_id").orEmpty(), "phone" to c?.s("phone").orEmpty(), "position" to c?.s("position").orEmpty()
)

// ---- dates and times ----

internal fun today(): LocalDate = LocalDate.now()

/** "yyyy-MM-dd" (or a longer timestamp starting with it) as a date; null when it is not one. */
internal fun day(text: String): LocalDate? = runCatching { LocalDate.parse(text.take(10)) }.getOrNull()

internal fun time(text: String): LocalTime = LocalTime.parse(text.padStart(5, '0'))

/** Start and end of a lesson; an end before its start is on the next day. */
internal fun span(date: String, start: String, end: String): Pair<LocalDateTime, LocalDateTime> {
    val from = LocalDateTime.of(day(date) ?: today(), time(start))
    var to = LocalDateTime.of(day(date) ?: today(), time(end))
    if (to.isBefore(from)) to = to.plusDays(1)
    return from to to
}

internal fun daysBetween(a: LocalDate, b: LocalDate) = ChronoUnit.DAYS.between(a, b).toInt()

/** Now as the chat's dates are written: "yyyy-MM-dd'T'HH:mm:ss'Z'". */
internal fun nowUtc(): String = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
    .format(Instant.now().atOffset(ZoneOffset.UTC))
