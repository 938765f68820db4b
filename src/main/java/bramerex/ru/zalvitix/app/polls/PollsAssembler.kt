/*
 * Builds a PollsPresenterImpl on the given context, or gives null when the context is null.
 */
package bramerex.ru.zalvitix.app.polls

import android.content.Context
import bramerex.ru.zalvitix.app.polls.presenter.PollsPresenterImpl

class PollsAssembler {
    /** Null without a context. */
    fun assemble(context: Context?): PollsPresenterImpl? = context?.let { PollsPresenterImpl(it) }
}
