package com.zalvitix.kmm.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/**
 * Presenter base: requests run in [scope] on the main dispatcher (the network part of each flow
 * runs on IO), and are cancelled when the view is detached.
 */
abstract class BaseFKPresenter<V : BaseFKView> {
    /**
     * SupervisorJob keeps one failed request from cancelling the others running in this scope.
     */
    protected val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    var view: V? = null
        private set

    fun attachView(view: V) {
        this.view = view
        onViewAttached()
    }

    open fun onViewAttached() {}

    fun detachView() {
        view = null
        // Only the children are cancelled, so the scope stays usable and the presenter can be
        // attached again later.
        scope.coroutineContext.cancelChildren()
    }
}

/** Hands a failure of the flow to the view instead of crashing the collector. */
fun <T> Flow<T>.defaultCatch(view: BaseFKView?): Flow<T> = catch { view?.onError(it) }
