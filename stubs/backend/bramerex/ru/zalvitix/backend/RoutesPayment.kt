/*
 * Stand-in for the club backend (part of it): the client's deposits for payment and paying from them.
 * A payment lowers the deposit's balance and adds a transaction; a debt payment (postponed) settles
 * the debts named by item_id ("id,id,..."); any other payment buys one visit of the service item_id
 * (`credits[service id]`), which a paid group lesson's sign-up then uses.
 */
package bramerex.ru.zalvitix.backend

import com.google.gson.JsonObject

internal fun paymentRoutes(b: ClubBackend) {
    b.route("GET", "/payment/deposits/") { c -> c.signedIn { ok(deposits(it)) } }

    b.route("GET", "/payment/deposit_status/") { c -> c.signedIn { ok(obj("status" to it.b("deposit_status"))) } }

    b.route("POST", "/payment/pay_from_deposit/") { c -> c.signedIn { me -> pay(b, me, c.body) } }
}

private fun pay(b: ClubBackend, me: JsonObject, body: JsonObject): okhttp3.mockwebserver.MockResponse {
    val deposit = me.objs("deposits").firstOrNull { it.s("id") == body.s("deposit_id") }
        ?: return fail(404, "no deposit")
    val sum = body.d("summ")
    if (sum < 0) return fail(400, "wrong sum")
    if (deposit.d("balance") < sum) return fail(402, "Недостаточно средств")
    val itemId = body.s("item_id")
    val name: String
    if (body.b("postponed_payment")) {
        val ids = itemId.split(",").map { it.trim() }.filter { it.isNotEmpty() }
        val debts = ids.map { id -> me.objs("debts").firstOrNull { it.s("documentId") == id } ?: return fail(404, "no debt $id") }
        if (debts.isEmpty()) return fail(400, "no debts")
        if (sum < debts.sumOf { it.d("cost") }) return fail(400, "the sum doesn't cover the debts")
        debts.forEach { me.arr("debts").remove(it) }
        name = debts.joinToString { it.s("name") }
    } else {
        if (itemId.isEmpty()) return fail(400, "no item")
        me.sub("credits").addProperty(itemId, me.sub("credits").i(itemId) + 1)
        name = b.state.objs("lessons").firstOrNull { it.s("service_id") == itemId }?.s("name") ?: "Услуга $itemId"
    }
    me.arr("purchases").add(body.deepCopy().also { it.addProperty("date", today().toString()) })
    deposit.addProperty("balance", deposit.d("balance") - sum)
    deposit.arr("transactions").add(obj("date" to today().toString(), "name" to name, "amount" to -sum))
    return ok(obj("balance" to deposit.d("balance")))
}
