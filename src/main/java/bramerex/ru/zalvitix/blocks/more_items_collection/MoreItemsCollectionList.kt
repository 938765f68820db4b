/*
 * Defines a fixed set of menu entries. Each nested subclass fixes a display label, a drawable
 * resource id and an integer type code. The subclasses add no behaviour of their own, so a caller
 * picks an entry by instantiating the matching subclass.
 */
package bramerex.ru.zalvitix.blocks.more_items_collection

import bramerex.ru.zalvitix.R

/**
 * The class is open so that the nested entries can extend it. The type parameter defaults to null,
 * but every entry shown here passes a code. Those codes are all distinct from one another, so a
 * code identifies exactly one entry.
 */
open class MoreItemsCollectionList(val name: String, val image: Int, val type: Int? = null) {

    class MainShop: MoreItemsCollectionList(name = "Магазин", image = R.drawable.more_ic_main_shop, type = 16)
    class Team: MoreItemsCollectionList(name = "Команда", image = R.drawable.more_ic_team, type = 20)
    class Materials: MoreItemsCollectionList(name = "Материалы", image = R.drawable.more_ic_materials, type = 19)
    class Notifications: MoreItemsCollectionList(name = "Уведомления", image = R.drawable.more_ic_notifications, type = 7)
    class Promotions: MoreItemsCollectionList(name = "Акции", image = R.drawable.more_ic_promotions, type = 5)
    class News: MoreItemsCollectionList(name = "Новости", image = R.drawable.more_ic_news, type = 10)
    class Schedule: MoreItemsCollectionList(name = "Расписание", image = R.drawable.more_ic_schedule, type = 3)
    class Chats: MoreItemsCollectionList(name = "Чаты", image = R.drawable.more_ic_chats, type = 15)
    class Record: MoreItemsCollectionList(name = "Запись", image = R.drawable.more_ic_record, type = 30)
    class Contacts: MoreItemsCollectionList(name = "Контакты", image = R.drawable.more_ic_contacts, type = 4)
    class Rent: MoreItemsCollectionList(name = "Аренда", image = R.drawable.more_ic_rent, type = 31)

    /**
     * Entries from here on include codes in the 200 range alongside small ones such as 21 and 34.
     * Any new entry should pick a code not already used above.
     */
    class Debts: MoreItemsCollectionList(name = "На оплату", image = R.drawable.more_ic_debts, type = 200)
    class Trainings: MoreItemsCollectionList(name = "Тренировки", image = R.drawable.more_ic_trainings, type = 21)
    class MyServices: MoreItemsCollectionList(name = "Мои услуги", image = R.drawable.more_ic_my_services, type = 201)
    class MyFamily: MoreItemsCollectionList(name = "Моя семья", image = R.drawable.more_ic_my_family, type = 202)
    class History: MoreItemsCollectionList(name = "История", image = R.drawable.more_ic_history, type = 204)
    class Cards: MoreItemsCollectionList(name = "Карты", image = R.drawable.more_ic_cards, type = 34)
    class PersonalAccount: MoreItemsCollectionList(name = "Лицевой счёт", image = R.drawable.more_ic_personal_accout, type = 203)
}
