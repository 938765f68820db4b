package bramerex.ru.zalvitix.user

import bramerex.ru.zalvitix.app.ZalviTixApp
import bramerex.ru.zalvitix.db.DB
import bramerex.ru.zalvitix.error.ErrorHandler
import bramerex.ru.zalvitix.network.ServiceFactory
import bramerex.ru.zalvitix.network.interceptors.CookieManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Restores the signed-in client into User.instance from the saved session.
 */
class UserManager private constructor() {

    /**
     * Without a saved session cookie User stays a guest. With one, the user saved last time is
     * restored at once and its profile is then refreshed from the backend.
     */
    fun initialize() {
        val db = DB.getInstance()
        val user = User.instance
        val token = CookieManager(ZalviTixApp.appContext).loadToken()
        if (token.isEmpty()) {
            user.clear()
            return
        }

        // Only a saved user marked authenticated is copied; otherwise User keeps its current
        // fields.
        db.loadUser()?.takeIf { it.isAuthenticated }?.let {
            user.name = it.name
            user.lastName = it.lastName
            user.imageURL = it.imageURL
            user.location = it.location
        }
        // The client counts as authenticated on the cookie alone, even when no user was saved.
        user.isAuthenticated = true
        // This falls back to the selected club when the saved user had none.
        if (user.location == null) user.location = db.selectedClubOrNull?.club

        ServiceFactory.createService(UserApiService::class.java)
            .getProfile()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ profile ->
                user.name = profile.name ?: ""
                user.lastName = profile.lastName ?: ""
                user.imageURL = profile.imageUrl ?: ""
                // The user is saved only after a successful fetch. On error, the restored values
                // stay.
                db.persistUser()
            }, { ErrorHandler().handle(it) })
    }

    companion object {
        private val manager = UserManager()

        @JvmStatic
        fun getInstance(): UserManager = manager
    }
}
