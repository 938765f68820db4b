/*
 * Stand-in for the club backend (part of it): chat (`state.chat_rooms`, each owned by an account, with the
 * companion's profile and the messages), coaches and their ratings, client search, the shop
 * (`state.goods` by seller id, "" = the club's), promotions and who is in each club now.
 */
package bramerex.ru.zalvitix.backend

import com.google.gson.JsonObject

internal fun clubRoutes(b: ClubBackend) {
    fun rooms(me: JsonObject) = b.state.objs("chat_rooms").filter { it.s("owner") == me.s("crm_id") }
    fun room(me: JsonObject, id: String?) = rooms(me).firstOrNull { it.s("room_id") == id }

    // The rooms, the one with the latest message first.
    b.route("GET", "/chat/rooms/") { c ->
        c.signedIn { me ->
            ok(jsonList(rooms(me).sortedByDescending { it.objs("messages").lastOrNull()?.s("date").orEmpty() }.map { r ->
                r.pick("room_id", "user_profile").apply { add("last_message", r.objs("messages").lastOrNull()?.deepCopy()) }
            }))
        }
    }
    b.route("POST", "/chat/rooms/read_all/") { c ->
        c.signedIn { me ->
            rooms(me).forEach { r -> r.objs("messages").forEach { it.addProperty("is_read", true) } }
            ok()
        }
    }
    // Opening a conversation reads the companion's messages.
    b.route("GET", "/chat/rooms/{room_id}/") { c ->
        c.signedIn { me ->
            val r = room(me, c.params["room_id"]) ?: return@signedIn fail(404, "no room")
            val answer = r.pick("room_id", "user_profile", "messages")
            val companion = r.sub("user_profile").i("user_id")
            r.objs("messages").filter { it.i("user_id") == companion }.forEach { it.addProperty("is_read", true) }
            ok(answer)
        }
    }
    b.route("POST", "/chat/rooms/{room_id}/messages/") { c ->
        c.signedIn { me ->
            val r = room(me, c.params["room_id"]) ?: return@signedIn fail(404, "no room")
            val text = c.body.s("text")
            if (text.isBlank()) fail(400, "empty message")
            else {
                val message = obj("user_id" to me.i("user_id"), "text" to text, "date" to nowUtc(), "is_read" to false)
                r.arr("messages").add(message)
                ok(message)
            }
        }
    }
    // The room with a person by crm id, opened when there is none yet; 404 for someone without the app.
    b.route("POST", "/chat/room_id/") { c ->
        c.signedIn { me ->
            val p = b.person(c.body.s("user_crm_id"))?.takeIf { it.i("user_id") != 0 && it.s("crm_id") != me.s("crm_id") }
                ?: return@signedIn fail(404, "user not found")
            val r = rooms(me).firstOrNull { it.sub("user_profile").i("user_id") == p.i("user_id") } ?: obj(
                "room_id" to (b.state.objs("chat_rooms").maxOfOrNull { it.i("room_id") } ?: 0) + 1,
                "owner" to me.s("crm_id"),
                "user_profile" to obj("user_id" to p.i("user_id"), "user_name" to p.s("name"), "last_name" to p.s("last_name"),
                    "nick_name" to p.s("name"), "user_image" to p.s("image_url"), "phone" to p.s("phone"), "is_admin" to false)
            ).also { b.state.arr("chat_rooms").add(it) }
            ok(obj("room_id" to r.i("room_id"), "user" to obj("user_id" to p.i("user_id"), "user_name" to p.s("name"), "last_name" to p.s("last_name"))))
        }
    }

    // A coach; rating is the average of the stars given (one per client), null when none.
    b.route("GET", "/team/coaches/{coach_id}/") { c ->
        val coach = b.coach(c.params["coach_id"].orEmpty()) ?: return@route fail(404, "no coach")
        val stars = coach.sub("ratings").entrySet().map { it.value.asInt }
        ok(obj("id" to coach.s("crm_id"), "name" to coach.s("name"), "last_name" to coach.s("last_name"),
            "position" to coach.s("position"), "description" to coach.s("description"), "image" to coach.s("image_url"),
            "phone" to coach.s("phone"), "work_hours" to coach.s("work_hours"),
            "rating" to if (stars.isEmpty()) null else stars.average()))
    }
    b.route("POST", "/team/coaches/rate/") { c ->
        c.signedIn { me ->
            val coach = b.coach(c.body.s("coach_id"))
            val rate = c.body.i("rate")
            when {
                coach == null -> fail(404, "no coach")
                rate !in 1..5 -> fail(400, "rate is 1 to 5")
                else -> {
                    coach.sub("ratings").addProperty(me.s("crm_id"), rate)
                    ok()
                }
            }
        }
    }

    b.route("GET", "/clients/search/") { c ->
        c.signedIn {
            val value = c.query("value").orEmpty().trim().lowercase()
            val people = b.accounts() + b.state.objs("people")
            ok(jsonList(people.filter { p ->
                value.isNotEmpty() && listOf("name", "last_name", "phone").any { p.s(it).lowercase().contains(value) }
            }.map { obj("crmId" to it.s("crm_id"), "name" to it.s("name"), "lastName" to it.s("last_name"),
                "phone" to it.s("phone"), "image" to it.s("image_url")) }))
        }
    }

    b.route("GET", "/goods/categories/") { c ->
        b.state.sub("goods").getAsJsonObject(c.query("seller_id").orEmpty())?.let { ok(it) } ?: fail(404, "no such seller")
    }

    b.route("GET", "/promotions/") { c ->
        val club = c.query("club_id")
        if (b.state.objs("clubs").none { it.s("id") == club }) fail(404, "no club")
        else ok(jsonList(b.state.objs("promotions").filter { it.s("club_id") == club }
            .map { it.pick("id", "title", "description", "imageUrl", "url") }))
    }

    // Clients now in the club: their names and photos when the club shares them, else the number.
    b.route("GET", "/clubs/{club_id}/clients_in/") { c ->
        val club = b.state.objs("clubs").firstOrNull { it.s("id") == c.params["club_id"] } ?: return@route fail(404, "no club")
        val clients = club.arr("clients_in")
        ok(obj("count" to clients.size(), "clients" to if (club.b("share_clients")) clients.deepCopy() else null))
    }
}
