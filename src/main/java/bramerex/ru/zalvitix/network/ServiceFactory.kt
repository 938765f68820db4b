/*
 * Keeps one Retrofit instance and rebuilds it only when the normalized backend URL changes. Each
 * service accessor calls createService afresh, so callers get a new proxy on each access. All
 * proxies share the OkHttp client and cookie interceptor of the current Retrofit.
 */
package bramerex.ru.zalvitix.network

import android.os.Handler
import android.os.Looper
import bramerex.ru.zalvitix.app.ZalviTixApp
import bramerex.ru.zalvitix.app.dagger.Settings
import bramerex.ru.zalvitix.modules.chat.chat_room.model.backend.ChatRoomApiService
import bramerex.ru.zalvitix.modules.chat.chat_room_id.model.backend.ChatRoomIdApiService
import bramerex.ru.zalvitix.modules.profile.account.model.backend.AccountApiService
import bramerex.ru.zalvitix.modules.profile.account_settings.model.backend.AccountSettingsApiService
import bramerex.ru.zalvitix.modules.profile.freeze2.model.backend.FreezeApiService
import bramerex.ru.zalvitix.modules.profile.login.model.backend.SmsLoginApiService
import bramerex.ru.zalvitix.modules.profile.my_family.model.backend.MyFamilyApiService
import bramerex.ru.zalvitix.modules.promotions.model.backend.PromotionsWebDataStore
import bramerex.ru.zalvitix.network.interceptors.CookieManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit API services on Settings.BACKEND_URL; every request carries the session
 * cookie kept by CookieManager.
 */
object ServiceFactory {

    /**
     * The cached instance; it is read and replaced only inside the synchronized retrofit().
     */
    private var retrofit: Retrofit? = null

    /**
     * Synchronized so two threads cannot both build and store a Retrofit at the same time.
     */
    @Synchronized
    private fun retrofit(): Retrofit {
        // Retrofit requires a base URL ending in "/". A value without a trailing slash gets one
        // appended, and one that already has it is kept as is.
        val url = if (Settings.BACKEND_URL.endsWith("/")) Settings.BACKEND_URL else Settings.BACKEND_URL + "/"
        // Reused only when its base URL equals the normalized one, so a changed
        // Settings.BACKEND_URL yields a new instance on the next call.
        retrofit?.let { if (it.baseUrl().toString() == url) return it }
        // The cookie interceptor is on the client, so every service sends the stored session
        // cookie and saves new ones.
        val client = OkHttpClient.Builder()
            .addInterceptor(CookieManager(ZalviTixApp.appContext))
            .build()
        // Gson converts request and reply bodies, and the RxJava2 adapter lets service interfaces
        // return Observable.
        return Retrofit.Builder()
            .baseUrl(url)
            .client(client)
            // callbacks on the main thread, as Retrofit does on a device
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .also { retrofit = it }
    }

    /**
     * Each call goes through retrofit(), so a service created after a URL change uses the new base
     * URL.
     */
    @JvmStatic
    fun <T> createService(service: Class<T>): T = retrofit().create(service)

    /**
     * JvmStatic exposes these accessors as static members to Java callers; each access creates a
     * new proxy.
     */
    @JvmStatic
    val accountApiService: AccountApiService get() = createService(AccountApiService::class.java)

    @JvmStatic
    val accountSettingsApiService: AccountSettingsApiService
        get() = createService(AccountSettingsApiService::class.java)

    @JvmStatic
    val smsLoginApiService: SmsLoginApiService get() = createService(SmsLoginApiService::class.java)

    @JvmStatic
    fun getChatRoomApiService(): ChatRoomApiService = createService(ChatRoomApiService::class.java)

    @JvmStatic
    fun getChatRoomIdApiService(): ChatRoomIdApiService = createService(ChatRoomIdApiService::class.java)

    @JvmStatic
    fun getFreezeApiService(): FreezeApiService = createService(FreezeApiService::class.java)

    @JvmStatic
    fun getMyFamilyApiService(): MyFamilyApiService = createService(MyFamilyApiService::class.java)

    @JvmStatic
    fun getPromotionsWebDataStore(): PromotionsWebDataStore = createService(PromotionsWebDataStore::class.java)
}
