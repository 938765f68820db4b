package bramerex.ru.zalvitix.modules.chat.chat_room.presenter

interface ChatRoomPresenter {

    /**
     * This starts the first load and shows progress. Results arrive through the interactor output
     * callbacks.
     */
    fun requestData()

    /**
     * pos is an index into the currently shown room list.
     */
    fun itemClicked(pos: Int)

    fun reloadData()

    fun onReadAllClicked()
}
