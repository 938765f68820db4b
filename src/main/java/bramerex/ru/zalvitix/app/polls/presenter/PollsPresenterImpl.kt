/*
 * Fetches the active polls for the client or admin audience on the io scheduler and shows the
 * first one as a list dialog on the main thread. The id of the tapped answer is then posted.
 * Failures of either request go to ErrorHandler, and an empty poll list shows nothing.
 */
package bramerex.ru.zalvitix.app.polls.presenter

import android.content.Context
import androidx.appcompat.app.AlertDialog
import bramerex.ru.zalvitix.app.polls.model.Poll
import bramerex.ru.zalvitix.app.polls.model.PollAnswerRequest
import bramerex.ru.zalvitix.app.polls.model.PollsApiService
import bramerex.ru.zalvitix.error.ErrorHandler
import bramerex.ru.zalvitix.network.ServiceFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Shows the first active poll in a dialog and sends the chosen answer.
 */
class PollsPresenterImpl(private val context: Context) {

    /**
     * A getter, so each access calls ServiceFactory.createService again.
     */
    private val api get() = ServiceFactory.createService(PollsApiService::class.java)

    fun getActiveClientPoll() = requestPoll("client")

    fun getActiveAdminPoll() = requestPoll("admin")

    private fun requestPoll(audience: String) {
        api.getActivePolls(audience)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ polls -> polls.firstOrNull()?.let { showPoll(it) } }, { ErrorHandler().handle(it) })
    }

    private fun showPoll(poll: Poll) {
        // Null answers give a dialog with no rows. Row positions match list indexes, so tapping
        // the second row sends answers[1].id.
        val answers = poll.answers.orEmpty()
        AlertDialog.Builder(context)
            .setTitle(poll.question)
            .setItems(answers.map { it.text ?: "" }.toTypedArray()) { _, which ->
                api.answer(poll.id, PollAnswerRequest(answers[which].id))
                    .subscribeOn(Schedulers.io())
                    .subscribe({}, { ErrorHandler().handle(it) })
            }
            .show()
    }
}
