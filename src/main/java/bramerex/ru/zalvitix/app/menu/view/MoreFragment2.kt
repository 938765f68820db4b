package bramerex.ru.zalvitix.app.menu.view

/**
 * The menu in the SURGUT design.
 */
class MoreFragment2 : MoreFragment()
