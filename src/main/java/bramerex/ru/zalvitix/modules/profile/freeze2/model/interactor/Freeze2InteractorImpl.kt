/*
 * Sends membership freeze requests to the freeze API and reports each outcome to the interactor
 * output on the Android main thread. One overload freezes by a count, the other by a date range
 * that DateFormatterJson turns into strings. Each onNext emission calls successFreeze. Any error
 * goes to a fresh ErrorHandler first, and then errorFreeze is called.
 */
package bramerex.ru.zalvitix.modules.profile.freeze2.model.interactor

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.Date

import bramerex.ru.zalvitix.base.BaseInteractor
import bramerex.ru.zalvitix.db.DB
import bramerex.ru.zalvitix.error.ErrorHandler
import bramerex.ru.zalvitix.modules.profile.freeze2.model.entity.FreezeBody
import bramerex.ru.zalvitix.modules.profile.freeze2.model.entity.FreezeBody2
import bramerex.ru.zalvitix.network.ServiceFactory
import bramerex.ru.zalvitix.util.DateFormatterJson

class Freeze2InteractorImpl(db: DB) : BaseInteractor<Freeze2InteractorOutput>(db), Freeze2Interactor{

    /**
     * The request runs on a new thread made by Schedulers.newThread for this call. The returned
     * subscription is not kept.
     */
    override fun freeze(membershipId: String, count: Int) {
        val freezeBody = FreezeBody(membershipId,count)
        ServiceFactory.getFreezeApiService().freezeMemebership(freezeBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = {
                            interactorOutput.successFreeze()
                        },
                        onError = {
                            ErrorHandler().handle(it)
                            interactorOutput.errorFreeze()
                        }
                )
    }

    /**
     * Both dates are formatted with DateFormatterJson before the body is built. Unlike the count
     * overload, this request runs on the shared io scheduler.
     */
    override fun freeze(membershipId: String, startDate: Date, endDate: Date) {
       val startStr: String = DateFormatterJson.format(startDate)
        val finishStr: String = DateFormatterJson.format(endDate)
        val freezeBody2 = FreezeBody2(membershipId,startStr,finishStr)
        // This code makes no check that startDate comes before endDate; the dates are sent exactly
        // as they were given.
        ServiceFactory.getFreezeApiService().freeze2(freezeBody2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            ErrorHandler().handle(it)
                            interactorOutput.errorFreeze()
                        },
                        onNext = {
                            interactorOutput.successFreeze()
                        }
                )
    }
}
