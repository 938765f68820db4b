/*
 * Shows the client search screen. Typed text that is longer than two characters is sent to the
 * presenter as a Value once typing pauses for 500 ms. The presenter pushes back rows that replace
 * the adapter's list. Tapping a found-client row hides the keyboard and passes that item to the
 * presenter. Flow storage reaches the presenter through a companion field that newInstance sets.
 */
package bramerex.ru.zalvitix.modules.search_client.view

import android.os.Bundle
import android.view.View

import com.github.nitrico.lastadapter.LastAdapter
import com.jakewharton.rxbinding2.widget.textChanges
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import bramerex.ru.zalvitix.BR
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment
import bramerex.ru.zalvitix.databinding.ComponentFoundClientItemBinding
import bramerex.ru.zalvitix.modules.search_client.SearchClientAssembler
import bramerex.ru.zalvitix.modules.search_client.model.entity.Value
import bramerex.ru.zalvitix.modules.search_client.model.flow_storage.SearchClientFlowStorage
import bramerex.ru.zalvitix.modules.search_client.presenter.SearchClientPresenter
import bramerex.ru.zalvitix.modules.search_client.presenter.item.FoundClientItem
import bramerex.ru.zalvitix.ui.components.items.FullDividerItem
import bramerex.ru.zalvitix.ui.components.items.HeaderItem
import bramerex.ru.zalvitix.ui.components.views.RoundedTextView

class SearchClientFragment : BaseFragment<SearchClientPresenter>(), SearchClientView {

    /**
     * The adapter shares this list by reference, so any change shows only after a notify call.
     */
    val list = mutableListOf<Any>()
    private val adapter = LastAdapter(list, BR.item)
        .map<HeaderItem>(R.layout.component_header_item)
        .map<FullDividerItem>(R.layout.component_full_divider)
        .map<FoundClientItem, ComponentFoundClientItemBinding>(R.layout.component_found_client_item) {
            onClick {
                hideKeyboard()
                // The row's current adapter position indexes into list. The cast relies on the
                // click handler being attached only to the found-client layout.
                val item = list[it.adapterPosition] as FoundClientItem

                presenter.foundClientItemClicked(item)
            }
        }

    override fun initPresenter() {
        // Falls back to the shared default storage when newInstance was never called in this
        // process.
        val flowStorage = currentFlowStorage ?: SearchClientFlowStorage.instance
        SearchClientAssembler().assemble(this, flowStorage)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RoundedTextView>(R.id.searchClientEditText).editText.hint = getString(R.string.search_client_hint_input_name_or_phone)

        // search only after at least three characters, once typing pauses
        requireView().findViewById<RoundedTextView>(R.id.searchClientEditText).editText.textChanges()
            .filter { it.length > 2 }
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                presenter.requestData(Value(it.toString()))
            }
    }

    /**
     * Left empty, because searches are started by the text-change subscription instead.
     */
    override fun requestData() {
    }

    override fun showFoundClientsData(data: List<Any>) {
        // Clears before adding, so each result set fully replaces the previous one rather than
        // being appended to it.
        list.clear()
        list.addAll(data)

        adapter.notifyDataSetChanged()
    }

    override fun getLayoutResource(): Int {
        return R.layout.search_client_fragment
    }

    override fun initViewsKotlin(view: View, savedInstanceState: Bundle?) {
        super.initViewsKotlin(view, savedInstanceState)

        setToolbarTitle(getString(R.string.search_client_title_add_client))

        // Attaches the adapter to the recycler here, once the layout's views exist.
        adapter.into(requireView().findViewById(R.id.searchClientRecyclerView))
    }
    companion object {

        private const val FLOW_STORAGE_ARGUMENT = "FLOW_STORAGE_ARGUMENT"

        /**
         * This is a static field, so the storage from the most recent newInstance call is used by
         * any later instance that runs initPresenter.
         */
        private var currentFlowStorage: SearchClientFlowStorage? = null

        fun newInstance(flowStorage: SearchClientFlowStorage): SearchClientFragment {
            currentFlowStorage = flowStorage

            return SearchClientFragment()
        }
    }
}
