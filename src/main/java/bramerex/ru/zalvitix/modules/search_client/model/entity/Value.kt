package bramerex.ru.zalvitix.modules.search_client.model.entity

/**
 * What was typed into the search field: a name or a phone.
 */
data class Value(val value: String)
