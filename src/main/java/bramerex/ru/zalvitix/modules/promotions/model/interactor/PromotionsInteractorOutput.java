/*
 * Callbacks through which the promotions interactor delivers promotions and the admin chat id.
 */
package bramerex.ru.zalvitix.modules.promotions.model.interactor;

import java.util.List;

import bramerex.ru.zalvitix.modules.promotions.presenter.PromotionData;

public interface PromotionsInteractorOutput {

    void receivePromotionsData(List<PromotionData> promotions);

    void receiveAdminChat(int adminChatId);
}
