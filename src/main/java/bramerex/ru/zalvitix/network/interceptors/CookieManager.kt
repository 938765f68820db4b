package bramerex.ru.zalvitix.network.interceptors

import android.content.Context
import bramerex.ru.zalvitix.app.ZalviTixApp
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Keeps the session cookie ("name=value") in preferences: sends it with every request and saves the
 * one the backend sets.
 */
class CookieManager(context: Context) : Interceptor {

    /**
     * Uses the application context, so the preferences do not keep a screen alive.
     */
    private val prefs = context.applicationContext
        .getSharedPreferences(ZalviTixApp.APP_PREFERENCES, Context.MODE_PRIVATE)

    /** The saved session cookie, or "" when signed out. */
    fun loadToken(): String = prefs.getString(KEY_TOKEN, "") ?: ""

    fun saveToken(token: String) {
        prefs.edit().putString(KEY_TOKEN, token).apply()
    }

    fun clear() {
        prefs.edit().remove(KEY_TOKEN).apply()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = loadToken()
        val request = if (token.isNotEmpty()) {
            chain.request().newBuilder().header("Cookie", token).build()
        } else {
            chain.request()
        }
        val response = chain.proceed(request)
        // Only the name=value part of each Set-Cookie is kept: "sid=1; Path=/" becomes "sid=1".
        // Several cookies are joined with "; ".
        val cookies = response.headers("Set-Cookie").map { it.substringBefore(';').trim() }
        // A response without Set-Cookie leaves the saved cookie as it was.
        if (cookies.isNotEmpty()) {
            saveToken(cookies.joinToString("; "))
        }
        return response
    }

    companion object {
        private const val KEY_TOKEN = "token_cookie"
    }
}
