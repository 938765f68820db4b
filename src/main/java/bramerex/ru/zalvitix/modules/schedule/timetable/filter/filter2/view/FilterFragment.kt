/*
 * Shows the timetable filter as one RecyclerView list of mixed item types, driven by a LastAdapter
 * that is built when the fragment is constructed and attached to recyclerView2 once the view
 * exists. The presenter pushes rows through showFilterData and the reset-button state through
 * updateButtonState. User actions go back to the presenter: selector taps, taps in nested flow
 * lists, clicks on the branch plus title, and the apply and reset buttons. Selector items get
 * their listener by being stored as keys in the map from getListenersMap on each bind.
 */
package bramerex.ru.zalvitix.modules.schedule.timetable.filter.filter2.view

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.github.nitrico.lastadapter.LastAdapter
import bramerex.ru.zalvitix.BR
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment
import bramerex.ru.zalvitix.databinding.ComponentRecyclerViewBinding
import bramerex.ru.zalvitix.databinding.SurgutComponentSelectorViewBinding
import bramerex.ru.zalvitix.databinding.SurgutComponentTitlePlusBinding
import bramerex.ru.zalvitix.modules.schedule.timetable.filter.filter2.FilterAssembler
import bramerex.ru.zalvitix.modules.schedule.timetable.filter.filter2.presenter.FilterPresenter
import bramerex.ru.zalvitix.modules.schedule.timetable.filter.filter2.presenter.item.BranchTitlePlusItem
import bramerex.ru.zalvitix.modules.schedule.timetable.filter.filter2.presenter.item.CostSelectorItem
import bramerex.ru.zalvitix.modules.schedule.timetable.filter.filter2.presenter.item.FlowRecyclerItem
import bramerex.ru.zalvitix.modules.schedule.timetable.filter.filter2.presenter.item.TimeSelectorItem
import bramerex.ru.zalvitix.modules.schedule.timetable.filter.filter2.presenter.item.TrainersTitlePlusItem
import bramerex.ru.zalvitix.modules.schedule.timetable.filter.filter2.view.adapter.FlowItemsAdapter
import bramerex.ru.zalvitix.modules.schedule.timetable.model.entity.TabData
import bramerex.ru.zalvitix.ui.components.items.EmptySpaceItem
import bramerex.ru.zalvitix.ui.components.items.FullDividerItem
import bramerex.ru.zalvitix.ui.components.items.surgut.TitleItem
import bramerex.ru.zalvitix.ui.components.views.surgut.SelectorView

class FilterFragment : BaseFragment<FilterPresenter>(), FilterView {

    /**
     * One listener instance is shared by every bound TimeSelectorItem; it forwards the tapped
     * index to the presenter.
     */
    val timeSelectorListener = object : SelectorView.ClickListener {
        override fun clicked(index: Int) = presenter.timeClicked(index)
    }
    val costSelectorListener = object : SelectorView.ClickListener {
        override fun clicked(index: Int) = presenter.costClicked(index)
    }
    val branchLessonItemClickListener = object : FlowItemsAdapter.ClickListener {
        override fun clicked(group: String, title: String) {
            presenter.branchLessonClicked(group, title)
        }
    }

    /**
     * Backing list handed to LastAdapter. showFilterData replaces its contents in place, so the
     * adapter keeps the same list reference.
     */
    internal val list = mutableListOf<Any>()

    private var adapter: LastAdapter
    private var listTabs: List<TabData>

    /**
     * Runs at construction, before any view exists, so the adapter is ready when initViewsKotlin
     * attaches it; each item class is mapped to a layout and bound through BR.item.
     */
    init {
        adapter = LastAdapter(list, BR.item)
            .map<EmptySpaceItem>(R.layout.component_empty_space)
            .map<TitleItem>(R.layout.surgut_component_title)
            .map<TimeSelectorItem, SurgutComponentSelectorViewBinding>(R.layout.surgut_component_selector_view) {
                // On each bind, stores the time listener under the bound item in the map from
                // getListenersMap, so a recycled holder is paired with its current item.
                onBind {
                    it.binding.item?.let {
                        getListenersMap().set(it, timeSelectorListener)
                    }
                }
            }
            .map<CostSelectorItem, SurgutComponentSelectorViewBinding>(R.layout.surgut_component_selector_view) {
                // Uses the same layout as the time selector; only the listener stored for the item
                // differs, which is what routes cost taps to costClicked instead of timeClicked.
                onBind {
                    it.binding.item?.let {
                        getListenersMap().set(it, costSelectorListener)
                    }
                }
            }
            .map<FlowRecyclerItem, ComponentRecyclerViewBinding>(R.layout.component_recycler_view) {
                // Добавляет нужный отступы для каждого ViewHolder'а
                onCreate {
                    // Added in onCreate rather than onBind, because addItemDecoration adds another
                    // decoration on every call and binds repeat on recycled holders.
                    it.binding?.let { binder ->
                        binder.componentRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                            // Each child gets a left inset of surgut_padding_medium, truncated to
                            // whole pixels; for position 0 the right inset is also set explicitly
                            // to 0.
                            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                                val padMedium = resources.getDimension(R.dimen.surgut_padding_medium).toInt()
                                val position = parent.getChildAdapterPosition(view)
                                outRect.left = padMedium
                                if (position == 0) {
                                    outRect.left = padMedium
                                    outRect.right = 0
                                }
                            }
                        })
                    }
                }
                // Установить адаптер
                onBind {
                    // A new FlowItemsAdapter is built from groupsItems on every bind, so a
                    // recycled holder always shows the current item's groups, and its taps reach
                    // branchLessonClicked with the group and title.
                    val binding: ComponentRecyclerViewBinding? = it.binding

                    binding?.item?.let { item ->
                        val flowItemsAdapter = FlowItemsAdapter(item.groupsItems)
                        flowItemsAdapter.clickListener = branchLessonItemClickListener
                        binding.componentRecyclerView.adapter = flowItemsAdapter
                    }
                }
            }
            .map<EmptySpaceItem>(R.layout.component_empty_space)
            .map<TitleItem>(R.layout.surgut_component_title)
            .map<EmptySpaceItem>(R.layout.component_empty_space)
            .map<FullDividerItem>(R.layout.component_full_divider)
            .map<BranchTitlePlusItem, SurgutComponentTitlePlusBinding>(R.layout.surgut_component_title_plus) {
                // The boolean sent to the presenter is true only when this binding's titlePlus
                // view carries the id branch_title_plus; TrainersTitlePlusItem uses the same
                // layout but gets no click handler here.
                onClick {
                    it.binding?.let { binding ->
                        presenter.branchPlusClicked(R.id.branch_title_plus == binding.titlePlus.id)
                    }
                }
                onBind {
                    // Applies pending data-binding changes right away, so the row shows this item
                    // during the bind pass instead of on a later frame.
                    it.binding.executePendingBindings()
                }
            }
            .map<TrainersTitlePlusItem>(R.layout.surgut_component_title_plus)

        // Stays empty until showTabs replaces it.
        listTabs = mutableListOf<TabData>()
    }

    override fun initPresenter() {
        // Delegates creating and wiring the presenter to FilterAssembler, with this fragment as
        // the view.
        FilterAssembler().assemble(this)
    }

    override fun requestData() {
        presenter.requestData()
    }

    /**
     * Replaces every row and rebinds them all without diffing, so each visible flow row also gets
     * a new nested adapter.
     */
    override fun showFilterData(items: List<Any>) {
        list.clear()
        list.addAll(items)
        adapter.notifyDataSetChanged()
    }

    override fun showTabs(tabs: List<TabData>) {
        listTabs = tabs
    }

    override fun initViewsKotlin(view: View, savedInstanceState: Bundle?) {
        super.initViewsKotlin(view, savedInstanceState)
        setToolbarTitle(getString(R.string.shedule_timetable_filte2_title_filter))
        showToolbarBackButton(true)
        // Attaches the adapter built in init to recyclerView2, the list view in
        // timetable_filter2_fragment.
        adapter.into(view.findViewById(R.id.recyclerView2))

        view.findViewById<AppCompatButton>(R.id.applyBtn).setOnClickListener {
            presenter.applyClicked()
        }
        view.findViewById<AppCompatButton>(R.id.throwOffBtn).setOnClickListener {
            presenter.resetClicked()
        }
    }

    /**
     * Enables the reset button only while a filter is active and switches its text color between
     * two color resources. If the fragment has no view yet, both branches do nothing.
     */
    override fun updateButtonState(hasFilter: Boolean) {
        if (hasFilter) {
            view?.findViewById<AppCompatButton>(R.id.throwOffBtn)?.let {
                it.isEnabled = true
                it.setTextColor(ResourcesCompat.getColor(resources,
                    R.color.filter_apply_btn_text_color,
                    null))
            }
        } else {
            view?.findViewById<AppCompatButton>(R.id.throwOffBtn)?.let {
                it.isEnabled = false
                it.setTextColor(ResourcesCompat.getColor(resources,
                    R.color.filter_throw_off_btn_text_color,
                    null))
            }
        }
    }

    override fun getLayoutResource(): Int = R.layout.timetable_filter2_fragment

}
