/*
 * Backs the account settings screen by calling REST services from ServiceFactory and clearing
 * local session state. Each network call runs on a new background thread. Its results are
 * delivered on the Android main thread, so subscribers can touch views directly. The agreement
 * read and write return their Observables to the caller to subscribe to.
 */
package bramerex.ru.zalvitix.modules.profile.account_settings.model.interactor

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.ResponseBody

import bramerex.ru.zalvitix.db.DB
import bramerex.ru.zalvitix.fcm.FcmTokenManager
import bramerex.ru.zalvitix.modules.profile.account_settings.model.dto.AgreementStatusResponse
import bramerex.ru.zalvitix.modules.profile.login.model.entity.PostAdsStatusDto
import bramerex.ru.zalvitix.network.ServiceFactory
import bramerex.ru.zalvitix.network.interceptors.CookieManager
import bramerex.ru.zalvitix.user.User

import retrofit2.Response

class AccountSettingsInteractorImpl(
        private val cookieManager: CookieManager,
        private val db: DB,
        private val fcmTokenManager: FcmTokenManager
) : AccountSettingsInteractor {

    override fun getAdvAgreementStatus(): Observable<AgreementStatusResponse> {
        return ServiceFactory.accountSettingsApiService
                .getAdvAgreementStatus()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Wipes the cookies and the shared User singleton, then persists that cleared user to the
     * database. After that it sends the logout request for this device's id. That request is
     * subscribed here with empty handlers, so callers get no result or error from it.
     */
    override fun exit() {
        cookieManager.clear()
        User.instance.clear()
        db.persistUser()

        val id = fcmTokenManager.getDeviceId()
        ServiceFactory.accountApiService.exitFromUserAccount(deviceUUID = id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {})
    }

    /**
     * Wraps the requested flag in PostAdsStatusDto and posts it through the SMS login API service.
     * The raw Response is returned so the caller can check its status.
     */
    override fun changeAgreementStatus(status: Boolean): Observable<Response<ResponseBody>> {
        val dto = PostAdsStatusDto(status)
        return ServiceFactory.smsLoginApiService
                .postProfileAdvertisementStatus(dto)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())

    }
}
