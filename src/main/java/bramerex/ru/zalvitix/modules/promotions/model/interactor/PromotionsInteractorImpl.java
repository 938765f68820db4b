/*
 * Supplies promotion and admin-chat data to the interactor's output. requestPromotions first emits
 * the promotions cached in db, then asks the web store for the selected club's promotions and, on
 * success, replaces the cache and emits again, so the output can receive two lists in a row.
 * requestAdminChat fetches the chat rooms on an IO thread and reports a single admin room id on
 * the main thread.
 */
package bramerex.ru.zalvitix.modules.promotions.model.interactor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import bramerex.ru.zalvitix.db.DB;
import bramerex.ru.zalvitix.error.ErrorHandler;
import bramerex.ru.zalvitix.modules.chat.chat_room.model.entity.ChatRoom;
import bramerex.ru.zalvitix.modules.promotions.model.entity.Promotion;
import bramerex.ru.zalvitix.modules.promotions.presenter.PromotionData;
import bramerex.ru.zalvitix.network.BaseCallback;
import bramerex.ru.zalvitix.network.ServiceFactory;

import retrofit2.Call;
import retrofit2.Response;

public class PromotionsInteractorImpl extends PromotionsInteractor {

    public PromotionsInteractorImpl(DB db) {
        super(db);
    }

    @Override
    public void requestPromotions() {
        List<Promotion> promotions = loadPromotionsFromDB();

        if (promotions.size() == 0)
            addDummyPromotions();

        // The cached list is emitted even when it is empty, so the output gets an immediate result
        // before the network answers.
        interactorOutput.receivePromotionsData(createPromotionsData(promotions));

        // Requires db to have a selected club; that club's id scopes the network request.
        int clubId = db.getSelectedClub().getClub().getId();

        ServiceFactory.getPromotionsWebDataStore().getPromotions(clubId).enqueue(new BaseCallback<List<Promotion>>() {
            @Override
            public void onResponse(Call<List<Promotion>> call, Response<List<Promotion>> response) {
                super.onResponse(call, response);
                // On failure the error message is handled and the cached list emitted earlier
                // remains the last result.
                if (!response.isSuccessful()) {
                    new ErrorHandler().handle(response.message());
                    return;
                }

                List<Promotion> promotions = response.body();
                // Everything stored is deleted before the new list is saved, so promotions the
                // server no longer returns drop out of the cache.
                db.deleteAllObjects(Promotion.class);
                db.persistObjects(promotions);

                interactorOutput.receivePromotionsData(createPromotionsData(promotions));
            }
        });
    }

    @Override
    public void requestAdminChat() {
        // Subscription runs on an IO thread and results are observed on the main thread; on error
        // only the stack trace is printed and receiveAdminChat is not called.
        ServiceFactory.getChatRoomApiService().getChatData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        chatRooms -> {
                            // Stays 0 when no room belongs to an admin; with several admin rooms
                            // the last one wins, e.g. rooms 5 (admin), 9 and 12 (admin) yield 12.
                            int adminChatId = 0;
                            for (ChatRoom chatRoom : chatRooms) {
                                if (chatRoom.getUserProfile().isAdmin()) {
                                    adminChatId = chatRoom.getRoomId();
                                }
                            }
                            interactorOutput.receiveAdminChat(adminChatId);
                        },
                        Throwable::printStackTrace,
                        () -> {
                        });
    }

    private List<Promotion> loadPromotionsFromDB() {
        return db.allObjects(Promotion.class);
    }

    private List<PromotionData> createPromotionsData(List<Promotion> promotions) {
        List<PromotionData> promotionsData = new ArrayList<>();
        for (Promotion promotion : promotions) {
            promotionsData.add(new PromotionData(promotion.getTitle(), promotion.getDescription(), promotion.getImageUrl(), promotion.getUrl()));
        }
        return promotionsData;
    }

    private void addDummyPromotions() {
    }
}
