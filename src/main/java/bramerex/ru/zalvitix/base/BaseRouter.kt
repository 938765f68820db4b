package bramerex.ru.zalvitix.base

/**
 * Navigation every screen can ask for.
 */
interface BaseRouter {
    fun openLogin()
    /**
     * text goes into the chat input field; see BaseRouterImpl.
     */
    fun openChat(text: String)
}
