/*
 * Contract for the account settings data layer: reading the advertisement agreement, changing it,
 * and signing the user out.
 */
package bramerex.ru.zalvitix.modules.profile.account_settings.model.interactor

import io.reactivex.Observable

import okhttp3.ResponseBody

import bramerex.ru.zalvitix.modules.profile.account_settings.model.dto.AgreementStatusResponse

import retrofit2.Response

interface AccountSettingsInteractor {

    fun getAdvAgreementStatus(): Observable<AgreementStatusResponse>

    fun exit()

    fun changeAgreementStatus(status: Boolean): Observable<Response<ResponseBody>>

}
