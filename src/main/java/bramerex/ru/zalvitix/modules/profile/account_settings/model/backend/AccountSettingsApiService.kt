/*
 * Retrofit declaration of the GET request that reads the user's advertisement agreement status,
 * emitted as an RxJava Observable.
 */
package bramerex.ru.zalvitix.modules.profile.account_settings.model.backend

import io.reactivex.Observable

import bramerex.ru.zalvitix.modules.profile.account_settings.model.dto.AgreementStatusResponse

import retrofit2.http.GET

interface AccountSettingsApiService {


    /*AGREEMENTS FOR ADVERTISEMENT*/
    @GET("/advertisement/get_agreement_status/")
    fun getAdvAgreementStatus(
    ): Observable<AgreementStatusResponse>
}
