/*
 * Promotion fields shown in the list; any of them may be null.
 */
package bramerex.ru.zalvitix.modules.promotions.presenter

data class PromotionData(val title: String?, val description: String?, val imageUrl: String?, val url: String?)
