package bramerex.ru.zalvitix.ui.components.items.surgut

/** Title row of the surgut-design lists. */
data class TitleItem(val title: String)
