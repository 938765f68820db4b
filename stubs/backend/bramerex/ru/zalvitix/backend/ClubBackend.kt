package bramerex.ru.zalvitix.backend

import bramerex.ru.zalvitix.app.app_data_parse.ApplicationSettingsReader
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.net.InetAddress

/**
 * Stand-in for the club backend (not available here): an OkHttp MockWebServer on 127.0.0.1 at a free
 * port. It keeps the club's data in memory, seeded from a JSON file, and answers the endpoints that
 * the app's API interfaces call, computing each answer from that state.
 */
class ClubBackend(seed: String) : Dispatcher() {

    /** The club's data; requests read and change it. */
    val state: JsonObject = JsonParser.parseString(seed).asJsonObject

    private val server = MockWebServer()
    private val routes = mutableListOf<Route>()

    /** The session cookie of the signed-in sample client, once issued. */
    var session: String? = null
        private set

    val url: String get() = server.url("/").toString()

    init {
        Routes.register(this)
    }

    /** A handler answers a request whose path matched; `params` holds the `{name}` parts. */
    class Call(val request: RecordedRequest, val params: Map<String, String>, val backend: ClubBackend) {
        val body: JsonObject by lazy {
            val text = request.body.readUtf8()
            if (text.isBlank() || !text.trimStart().startsWith("{")) formBody(text)
            else JsonParser.parseString(text).asJsonObject
        }

        fun query(name: String): String? = request.requestUrl?.queryParameter(name)

        /**
         * The account whose session cookie ("token=<its token>") the request carries: the signed-in
         * client `state.client` or one of its family accounts; null without a session.
         */
        val client: JsonObject?
            get() = backend.account(request.getHeader("Cookie"))

        private fun formBody(text: String) = JsonObject().apply {
            text.split('&').filter { it.contains('=') }.forEach {
                addProperty(java.net.URLDecoder.decode(it.substringBefore('='), "UTF-8"),
                    java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8"))
            }
        }
    }

    private class Route(val method: String, val pattern: Regex, val names: List<String>, val handler: (Call) -> MockResponse)

    fun route(method: String, path: String, handler: (Call) -> MockResponse) {
        val names = Regex("\\{([a-z_]+)}").findAll(path).map { it.groupValues[1] }.toList()
        val pattern = Regex("^" + path.trimEnd('/').replace(Regex("\\{[a-z_]+}"), "([^/]+)") + "/?$")
        routes.add(Route(method, pattern, names, handler))
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.requestUrl?.encodedPath ?: return error(400, "no path")
        for (route in routes) {
            if (route.method != request.method) continue
            val match = route.pattern.find(path) ?: continue
            return synchronized(this) {
                route.handler(Call(request, route.names.zip(match.groupValues.drop(1)).toMap(), this))
            }.also { log(request, it) }
        }
        return error(404, "no endpoint ${request.method} $path").also { log(request, it) }
    }

    /** With -Dbackend.log=true each request and its answer's status are printed. */
    private fun log(request: RecordedRequest, response: MockResponse) {
        if (System.getProperty("backend.log") == "true") println("backend: ${request.method} ${request.path} -> ${response.status}")
    }

    fun start(): ClubBackend {
        server.dispatcher = this
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        System.setProperty(ApplicationSettingsReader.BACKEND_URL_PROPERTY, url)
        return this
    }

    private var stopping = false

    /** Stops the server; the server calls this again (Dispatcher's hook) as it stops, which then does nothing. */
    override fun shutdown() {
        if (stopping) return
        stopping = true
        server.shutdown()
    }

    /** Issues a session for the seeded client, as the SMS sign-in would; returns its cookie. */
    fun signIn(): String = ("token=" + state.getAsJsonObject("client").get("token").asString)
        .also { session = it }

    /** The signed-in client followed by its family accounts (`state.client.family`). */
    fun accounts(): List<JsonObject> = state.getAsJsonObject("client").let { me ->
        listOf(me) + (me.getAsJsonArray("family")?.map { it.asJsonObject } ?: emptyList())
    }

    /** The account a cookie ("token=<token>", the app's session form) stands for, once a session was issued. */
    fun account(cookie: String?): JsonObject? {
        if (session == null || cookie == null) return null
        val token = cookie.split(';').map { it.trim() }.firstOrNull { it.startsWith("token=") }
            ?.removePrefix("token=") ?: return null
        return accounts().firstOrNull { it.get("token")?.asString == token }
    }

    companion object {
        const val SAMPLE = "stubs/backend/sample-club.json"

        private val gson = Gson()

        /** Starts a backend seeded from the sample data shipped beside this file. */
        fun startSample(): ClubBackend = ClubBackend(File(SAMPLE).readText()).start()

        fun json(body: Any?, code: Int = 200): MockResponse = MockResponse().setResponseCode(code)
            .setHeader("Content-Type", "application/json")
            .setBody(if (body is JsonElement) body.toString() else gson.toJson(body))

        fun error(code: Int, message: String): MockResponse =
            json(JsonObject().apply { addProperty("detail", message) }, code)
    }
}
