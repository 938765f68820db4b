package bramerex.ru.zalvitix.util

import bramerex.ru.zalvitix.base.BaseView
import bramerex.ru.zalvitix.error.ErrorHandler
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Subscribes with [onNext]; an error is logged through ErrorHandler, and [view] hides its
 * progress and shows the common error message.
 */
fun <T> Observable<T>.subscribeWithDefaultError(onNext: (T) -> Unit, view: BaseView?): Disposable =
    subscribe({ onNext(it) }, { error ->
        ErrorHandler().handle(error)
        // With a null view, only the logging step runs.
        view?.hideProgressBar()
        view?.showCommonErrorMessage()
    })

/**
 * This has its own JVM name because the extension above compiles to the same static signature.
 */
@JvmName("subscribeObservableWithDefaultError")
fun <T> subscribeWithDefaultError(observable: Observable<T>, onNext: (T) -> Unit, view: BaseView?): Disposable =
    observable.subscribeWithDefaultError(onNext, view)
