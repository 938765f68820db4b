/*
 * Lists what the lesson description screen can ask of its presenter: loading data, handling taps,
 * multi-account checks and loading recorded clients.
 */
package bramerex.ru.zalvitix.modules.schedule.lesson_description.presenter

interface LessonDescriptionPresenter {
    fun requestData()
    fun errorClicked()
    fun buyClicked()
    fun writeToChatClicked()
    fun coachItemClicked()
    fun shareClicked()
    fun calendarClicked()
    fun cancelClicked()
    fun subscribeClicked()
    fun openToClientsList()
    fun getMultiAccountUsers()
    /**
     * The only method that returns a value; the others return nothing.
     */
    fun getMultiAccountStatus() : Boolean
    fun getRecordedClients(appointmentId : String, date : String)
}
