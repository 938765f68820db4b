package bramerex.ru.zalvitix.modules.profile.freeze2.presenter

/** Presenter type of the freeze screen host; it has no actions of its own. */
interface Freeze2Presenter
