package bramerex.ru.zalvitix.base

/**
 * Presenter of a list screen: keeps the rows its adapter shows.
 */
abstract class BaseListPresenter<V, I, D>(interactor: I) : BasePresenter<V, I>(interactor) {

    var data: List<D> = emptyList()

    val count: Int
        get() = data.size

    /**
     * position must lie in 0 until count; otherwise this throws IndexOutOfBoundsException.
     */
    fun getItem(position: Int): D = data[position]
}
