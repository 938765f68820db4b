/*
 * Shows categories and products in one RecyclerView and passes taps to the presenter. Two adapters
 * share a single mutable list: showData refills it, then setupRV attaches either the two-column
 * image grid or the linear list. The starting category comes either as a parcelable CategoryData
 * read in initViewsKotlin, or as a string handed to the assembler in initPresenter. requestData
 * calls presenter.requestData when no CategoryData is held, and presenter.initFromCategory
 * otherwise. setCategory replaces the held category and refreshes the toolbar.
 */
package bramerex.ru.zalvitix.modules.goods.categories_v2.view

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.nitrico.lastadapter.LastAdapter
import kotlinx.android.synthetic.main.categories_fragment.*
import bramerex.ru.zalvitix.BR
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment
import bramerex.ru.zalvitix.databinding.ComponentServicesImageItemBinding
import bramerex.ru.zalvitix.databinding.ComponentServicesItemBinding
import bramerex.ru.zalvitix.modules.goods.categories_v2.CategoriesAssembler
import bramerex.ru.zalvitix.modules.goods.categories_v2.presenter.CategoriesPresenter
import bramerex.ru.zalvitix.modules.goods.categories_v2.presenter.CategoryData
import bramerex.ru.zalvitix.modules.goods.categories_v2.presenter.mapper.CategoryItem
import bramerex.ru.zalvitix.modules.goods.categories_v2.presenter.mapper.ProductItem
import bramerex.ru.zalvitix.modules.goods.goods.GoodsSettings
import bramerex.ru.zalvitix.ui.SpacesItemDecoration
import bramerex.ru.zalvitix.util.UIUtils

internal class CategoriesFragment : BaseFragment<CategoriesPresenter>(), CategoriesView {

    /**
     * Filled from the CATEGORY_ARGUMENT parcelable in initViewsKotlin and replaced by setCategory.
     * While it is null, requestData takes the presenter.requestData path.
     */
    var categoryData: CategoryData? = null

    /**
     * Holds CategoryItem and ProductItem values for both adapters. showData changes its contents
     * in place, so both adapters keep wrapping the same instance.
     */
    private val list = mutableListOf<Any>()
    /**
     * In the grid adapter both item types use the image layout. If the binding has no data, a
     * click still reaches the presenter, with an item whose fields are empty.
     */
    private val adapterGrid = LastAdapter(list, BR.item)
        .map<CategoryItem, ComponentServicesImageItemBinding>(R.layout.component_services_image_item) {
            onBind {
                it.binding.data = it.item
            }
            onClick {
                presenter.goCategory(it.binding.data ?: CategoryItem("", "", "", listOf()))
            }
        }
        .map<ProductItem, ComponentServicesImageItemBinding>(R.layout.component_services_image_item) {
            onBind {
                it.binding.data = it.item
            }
            onClick {
                presenter.goProduct(it.binding.data ?: ProductItem("", "", "", "", ""))
            }
        }

    /**
     * Used when the grid setting is off, or when no item in the list has an image.
     */
    private val adapter = LastAdapter(list, BR.item)
        .map<CategoryItem, ComponentServicesItemBinding>(R.layout.component_services_item) {
            onBind { it.binding.data = it.item }
            onClick {
                presenter.goCategory(it.binding.data ?: CategoryItem("", "", "", listOf()))
            }
        }
        .map<ProductItem, ComponentServicesItemBinding>(R.layout.component_services_item) {
            onBind { it.binding.data = it.item }
            onClick {
                presenter.goProduct(it.binding.data ?: ProductItem("", "", "", "", ""))
            }
        }

    override fun getLayoutResource(): Int = R.layout.categories_fragment

    override fun showData(data: List<Any>) {
        list.clear()
        list.addAll(data)
        // setupRV runs before the notify calls so the layout matches the new contents. For
        // example, if the new data adds an item with an image, the screen switches from the linear
        // list to the grid.
        setupRV()
        // Both adapters are notified because both wrap the list and either one may be the attached
        // adapter.
        adapterGrid.notifyDataSetChanged()
        adapter.notifyDataSetChanged()
        // An empty result shows the no-goods label instead of an empty list.
        if (list.isEmpty()) addErrorLabel(getString(R.string.categories_title_no_goods)) else removeErrorLabel()
    }

    override fun initPresenter() {
        CategoriesAssembler().assemble(this, getCategoryString())
    }

    override fun requestData() {
        if (getCategory() == null) presenter.requestData() else presenter.initFromCategory()
    }

    override fun getSellerId(): String = arguments?.getString(SELLER_ID_ARGUMENT) ?: ""

    override fun getCategory(): CategoryData? = categoryData

    private fun getCategoryString(): String = arguments?.getString(CATEGORY_STRING_ARGUMENT) ?: ""

    override fun setCategory(categoryData: CategoryData) {
        this.categoryData = categoryData
        setToolbar()
    }

    override fun getScreenName(): String =
        if (getCategory()?.category.isNullOrEmpty() || getCategory()?.category == getString(R.string.categories_name_categories))
            getString(R.string.categories_text_goods_categories)
        else getString(R.string.categories_text_goods_categories_with_arguments, getCategory()?.category ?: "")

    private fun setToolbar() {
        // Falls back to the generic categories name until a CategoryData is held.
        val categoryName = getCategory()?.category ?: getString(R.string.categories_name_categories)
        setToolbarTitle(categoryName)
        showToolbarBackButton(true)
    }

    override fun initViewsKotlin(view: View?, savedInstanceState: Bundle?) {
        super.initViewsKotlin(view, savedInstanceState)
        // as? gives null when the argument is missing or has another type, as with the string-only
        // newInstance.
        categoryData = arguments?.getParcelable<Parcelable>(CATEGORY_ARGUMENT) as? CategoryData
        setToolbar()
    }

    private fun setupRV() {
        if (GoodsSettings.USE_GRID) {
            // The grid needs both the setting and at least one item with an image; otherwise the
            // linear adapter is attached.
            if (isPictureAvailableInList(list)) {
                coachRecyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
                // The spacing is added once, so repeated showData calls don't stack it.
                if (coachRecyclerView.itemDecorationCount == 0) coachRecyclerView.addItemDecoration(SpacesItemDecoration(UIUtils.convertDpToPixel(8f).toInt()))
                adapterGrid.into(coachRecyclerView)
            } else {
                coachRecyclerView.layoutManager = LinearLayoutManager(requireContext())
                adapter.into(coachRecyclerView)
            }
        } else {
            coachRecyclerView.layoutManager = LinearLayoutManager(requireContext())
            adapter.into(coachRecyclerView)
        }
    }

    /**
     * Scans the whole list without stopping early and returns true if any CategoryItem or
     * ProductItem has a non-empty image. An empty list gives false.
     */
    private fun isPictureAvailableInList(list: List<Any>): Boolean {
        var answer = false
        for (item: Any in list) {
            if (item is CategoryItem && item.image.isNotEmpty()) {
                answer = true
            }
            if (item is ProductItem && item.image.isNotEmpty()) {
                answer = true
            }
        }
        return answer
    }

    companion object {

        const val SELLER_ID_ARGUMENT = "SELLER_ID_ARGUMENT"
        private const val CATEGORY_ARGUMENT = "CATEGORY_ARGUMENT"
        private const val CATEGORY_STRING_ARGUMENT = "CATEGORY_STRING_ARGUMENT"

        /**
         * Passes a ready CategoryData, so requestData takes the initFromCategory path.
         */
        fun newInstance(category: CategoryData, sellerId: String): CategoriesFragment {
            val fragment = CategoriesFragment()
            val bundle = Bundle()
            bundle.putParcelable(CATEGORY_ARGUMENT, category)
            bundle.putString(SELLER_ID_ARGUMENT, sellerId)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Stores only the category string, which goes to the assembler. No CategoryData argument
         * is stored, so getCategory stays null unless setCategory is called.
         */
        fun newInstance(category: String, sellerId: String): CategoriesFragment {
            val fragment = CategoriesFragment()
            val bundle = Bundle()
            bundle.putString(SELLER_ID_ARGUMENT, sellerId)
            bundle.putString(CATEGORY_STRING_ARGUMENT, category)
            fragment.arguments = bundle
            return fragment
        }

    }
}
