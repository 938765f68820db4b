package bramerex.ru.zalvitix.modules.promotions.presenter

import bramerex.ru.zalvitix.modules.chat.chat.view.ChatFragment
import bramerex.ru.zalvitix.modules.promotions.model.interactor.PromotionsInteractor
import bramerex.ru.zalvitix.modules.promotions.model.interactor.PromotionsInteractorOutput
import bramerex.ru.zalvitix.modules.promotions.view.PromotionsFragment3

class PromotionsPresenter(private val interactor: PromotionsInteractor) : PromotionsInteractorOutput {

    /**
     * The fragment sets this after building the presenter; while it is null, results are dropped.
     */
    var view: PromotionsFragment3? = null

    /** Id of the admin's chat room; 0 while unknown or when there is none. */
    private var adminChatId = 0

    fun requestData() {
        // Chat comes first because receivePromotionsData reads adminChatId. An answer that arrives
        // later still updates the buttons through showChatButtons.
        interactor.requestAdminChat()
        interactor.requestPromotions()
    }

    override fun receivePromotionsData(promotions: List<PromotionData>) {
        view?.showPromotions(promotions, adminChatId != 0)
    }

    override fun receiveAdminChat(adminChatId: Int) {
        this.adminChatId = adminChatId
        view?.showChatButtons(adminChatId != 0)
    }

    /** Opens the chat with the admin, its input prefilled with text. */
    fun chatClicked(text: String) {
        // The tap does nothing while no chat is known or when there is none.
        if (adminChatId == 0) return
        view?.fragmentNavigator?.changeFragment(ChatFragment.newInstance(adminChatId, text))
    }
}
