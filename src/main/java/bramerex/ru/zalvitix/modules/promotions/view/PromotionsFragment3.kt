/*
 * Promotions screen that builds its own interactor and presenter and links them both ways. It asks
 * the presenter for data when the base fragment calls requestData. The presenter pushes results
 * back through showPromotions and showChatButtons, which keep the rows and a chat-available flag
 * in the fragment. The inner adapter reads both fields directly, so every update redraws the whole
 * list. A card's chat button sends the presenter a text naming that promotion.
 */
package bramerex.ru.zalvitix.modules.promotions.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.promotion_item.view.*
import kotlinx.android.synthetic.main.promotions_fragment3.*
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment
import bramerex.ru.zalvitix.db.DB
import bramerex.ru.zalvitix.modules.promotions.model.interactor.PromotionsInteractorImpl
import bramerex.ru.zalvitix.modules.promotions.presenter.PromotionData
import bramerex.ru.zalvitix.modules.promotions.presenter.PromotionsPresenter

class PromotionsFragment3 : BaseFragment<PromotionsPresenter>() {

    /**
     * Backing list read by the adapter; it is refilled in place, so the adapter always sees the
     * current rows.
     */
    private val promotions = mutableListOf<PromotionData>()
    private var chatAvailable = false
    private val adapter = PromotionsAdapter()

    override fun getLayoutResource(): Int = R.layout.promotions_fragment3

    override fun initPresenter() {
        val interactor = PromotionsInteractorImpl(DB.getInstance())
        // Both directions are linked here, before requestData can start a request.
        presenter = PromotionsPresenter(interactor).also {
            interactor.interactorOutput = it
            it.view = this
        }
    }

    override fun requestData() {
        presenter.requestData()
    }

    override fun initViews(view: View) {
        super.initViews(view)
        setToolbarTitle(getString(R.string.misc_promotions_title))
        promotionsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        promotionsRecyclerView.adapter = adapter
    }

    fun showPromotions(data: List<PromotionData>, chatAvailable: Boolean) {
        promotions.clear()
        promotions.addAll(data)
        this.chatAvailable = chatAvailable
        adapter.notifyDataSetChanged()
        // An empty result shows the empty message instead of rows; the next non-empty result
        // removes it.
        if (promotions.isEmpty()) addErrorLabel(getString(R.string.misc_promotions_empty)) else removeErrorLabel()
    }

    /**
     * Redraws the existing rows, so their chat buttons follow the flag whichever of the two
     * results arrives later.
     */
    fun showChatButtons(chatAvailable: Boolean) {
        this.chatAvailable = chatAvailable
        adapter.notifyDataSetChanged()
    }

    private inner class PromotionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = promotions.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.promotion_item, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val promotion = promotions[position]
            val itemView = holder.itemView
            itemView.promotionTitle.text = promotion.title.orEmpty()
            itemView.promotionDescription.text = promotion.description.orEmpty()
            // A card without an image hides the image view and loads nothing.
            itemView.promotionImage.visibility = if (promotion.imageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (!promotion.imageUrl.isNullOrEmpty()) {
                Glide.with(itemView.context).load(promotion.imageUrl).into(itemView.promotionImage)
            }
            itemView.promotionChatButton.visibility = if (chatAvailable) View.VISIBLE else View.GONE
            // The listener is set again on every bind, so a recycled card sends the title of the
            // promotion it now shows.
            itemView.promotionChatButton.setOnClickListener {
                presenter.chatClicked(getString(R.string.misc_promotions_chat_text, promotion.title.orEmpty()))
            }
        }
    }
}
