/*
 * A ListView adapter whose row count and items come straight from the presenter's data. Subclasses
 * build the rows with lInflater. The item id is the row position, so ids change when rows move.
 */
package bramerex.ru.zalvitix.base

import android.content.Context
import android.view.LayoutInflater
import android.widget.BaseAdapter

/**
 * ListView adapter reading its rows from a [BaseListPresenter].
 */
abstract class BaseListViewAdapter2<P : BaseListPresenter<*, *, D>, D>(
    val context: Context,
    val presenter: P
) : BaseAdapter() {

    protected val lInflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int = presenter.count

    override fun getItem(position: Int): D = presenter.getItem(position)

    override fun getItemId(position: Int): Long = position.toLong()
}
