package bramerex.ru.zalvitix.base

import bramerex.ru.zalvitix.db.DB

/**
 * Interactor reporting its results to [interactorOutput].
 */
abstract class BaseInteractor<O : Any>(val db: DB) {
    /**
     * Must be set before the interactor reports a result; reading it earlier throws.
     */
    lateinit var interactorOutput: O
}
