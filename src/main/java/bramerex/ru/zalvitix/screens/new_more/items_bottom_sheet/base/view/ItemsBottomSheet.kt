/*
 * Abstract base for a More-section pull-up whose view is built in code: a header with title, then
 * one row per item. Subclasses supply title and items(). Only items that are
 * MoreItemsCollectionList get a row; other items are skipped.
 */
package bramerex.ru.zalvitix.screens.new_more.items_bottom_sheet.base.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment
import bramerex.ru.zalvitix.blocks.more_items_collection.MoreItemsCollectionList

/**
 * Pull-up listing every entry of a More section under its title; an entry opens its screen
 * (FragmentNavigator.navigate with the entry's type) and closes the pull-up.
 */
abstract class ItemsBottomSheet : BaseFragment<Any>() {

    /**
     * Set this before the view is created, since createView reads it once.
     */
    var title: String = ""

    abstract fun items(): List<Any>

    /**
     * No layout resource; the view comes from createView.
     */
    override fun getLayoutResource() = 0

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        val layout = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(TextView(inflater.context).apply {
            setTextAppearance(R.style.KmmHeader)
            text = title
        })
        items().filterIsInstance<MoreItemsCollectionList>().forEach { item ->
            layout.addView(TextView(inflater.context).apply {
                setTextAppearance(R.style.KmmItemRow)
                text = item.name
                // item.image is placed as the left drawable, and 0 in the other slots means no
                // drawable there.
                setCompoundDrawablesWithIntrinsicBounds(item.image, 0, 0, 0)
                setOnClickListener {
                    // The pull-up is dismissed before navigating. A Record entry opens the
                    // personal appointment screen, and any other entry navigates by its type, with
                    // a null type sent as 0.
                    dismissPullUp()
                    if (item is MoreItemsCollectionList.Record) fragmentNavigator.navigateToPersonalAppointment()
                    else fragmentNavigator.navigate(item.type ?: 0)
                }
            })
        }
        return layout
    }
}
