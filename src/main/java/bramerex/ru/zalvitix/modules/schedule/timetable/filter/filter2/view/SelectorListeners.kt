package bramerex.ru.zalvitix.modules.schedule.timetable.filter.filter2.view

import bramerex.ru.zalvitix.ui.components.views.surgut.SelectorView
import java.util.WeakHashMap

/**
 * Keys are held weakly, so an entry goes away once its item is no longer referenced anywhere else.
 */
private val listeners = WeakHashMap<Any, SelectorView.ClickListener>()

/** Listener of each bound selector item; the selector row's view passes its taps to it. */
fun getListenersMap(): MutableMap<Any, SelectorView.ClickListener> = listeners
