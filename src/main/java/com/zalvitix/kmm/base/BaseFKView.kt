package com.zalvitix.kmm.base

/**
 * Every presenter's view must take failures; defaultCatch delivers them to onError.
 */
interface BaseFKView {
    /** A request of the presenter failed. */
    fun onError(error: Throwable)
}
