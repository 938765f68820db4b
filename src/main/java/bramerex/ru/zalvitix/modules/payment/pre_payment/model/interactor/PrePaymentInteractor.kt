/*
 * Backend and database access for the pre-payment screen. The deposit list and paying from a
 * deposit run on the io scheduler and report to interactorOutput on the main thread. The deposit
 * status is returned as an Observable, and the caller picks where to observe it. getClub reads the
 * selected club straight from the database.
 */
package bramerex.ru.zalvitix.modules.payment.pre_payment.model.interactor

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import bramerex.ru.zalvitix.base.BaseInteractor
import bramerex.ru.zalvitix.db.DB
import bramerex.ru.zalvitix.error.ErrorHandler
import bramerex.ru.zalvitix.modules.payment.pre_payment.model.backend.PayFromDepositBody
import bramerex.ru.zalvitix.modules.payment.pre_payment.model.backend.PrePaymentApiService
import bramerex.ru.zalvitix.modules.selectclub.presenter.ClubData
import bramerex.ru.zalvitix.network.ServiceFactory

class PrePaymentInteractor(db: DB) : BaseInteractor<PrePaymentInteractorOutput>(db) {

    /**
     * A getter, so each access builds a service through ServiceFactory, and nothing is cached
     * here.
     */
    private val apiService: PrePaymentApiService
        get() = ServiceFactory.createService(PrePaymentApiService::class.java)

    fun getClub(): ClubData {
        val club = db.selectedClub.club
        // Only id, name, address and work time are copied; the other ClubData fields keep their
        // defaults.
        return ClubData(id = club.id, name = club.name, address = club.address, workTime = club.workTime)
    }

    fun requestDeposits() {
        // On failure the error goes only to ErrorHandler and no output method is called.
        apiService.getDeposits()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { ErrorHandler().handle(it) },
                onNext = { interactorOutput.receiveDeposits(it) }
            )
    }

    /**
     * No observeOn here, so the subscriber chooses the thread for its results. A reply without
     * status maps to false through DepositStatusDto's default.
     */
    fun requestClientDepositStatus(): Observable<Boolean> =
        apiService.getClientDepositStatus()
            .subscribeOn(Schedulers.io())
            .map { it.status }

    fun payFromDeposit(
        itemId: String,
        summ: Float,
        sellerId: String,
        depositId: String,
        postponedPayment: Boolean,
        orderId: String?,
        orderParameters: String?
    ) {
        // The arguments go into the request body in the same order.
        apiService.payFromDeposit(
            PayFromDepositBody(itemId, summ, sellerId, depositId, postponedPayment, orderId, orderParameters)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    ErrorHandler().handle(it)
                    interactorOutput.payFromDepositError()
                },
                onNext = {
                    when {
                        // Any 2xx counts as paid, and 402 means the deposit holds too little.
                        // Every other code, like a network failure, ends in payFromDepositError.
                        // Example: 402 calls payFromDepositErrorNotEnough, and 500 calls
                        // payFromDepositError.
                        it.isSuccessful -> interactorOutput.payFromDepositSuccess()
                        it.code() == HTTP_PAYMENT_REQUIRED -> interactorOutput.payFromDepositErrorNotEnough()
                        else -> interactorOutput.payFromDepositError()
                    }
                }
            )
    }

    companion object {
        private const val HTTP_PAYMENT_REQUIRED = 402
    }
}
