package bramerex.ru.zalvitix.modules.promotions.model.interactor;

import bramerex.ru.zalvitix.db.DB;

public abstract class PromotionsInteractor {

    protected final DB db;
    /**
     * This is public and set after construction, because the output is built with this interactor.
     */
    public PromotionsInteractorOutput interactorOutput;

    public PromotionsInteractor(DB db) {
        this.db = db;
    }

    /** Stored promotions go to the output at once, then the club's from the backend. */
    public abstract void requestPromotions();

    /** Sends the id of the admin's chat room (0 when there is none) to the output. */
    public abstract void requestAdminChat();
}
