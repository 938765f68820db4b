/*
 * Lists the services the client has bought for a trainer and records the tapped one as the
 * lesson's service. initialize builds the presenter over the item's storage and attaches this
 * view; the presenter delivers the list through showServices. A tap hands the service to the
 * presenter and closes the pull-up of the fragment that holds the block. Loading is reported only
 * once a list has been shown, even an empty one.
 */
package bramerex.ru.zalvitix.blocks.client_purchased_trainer_services

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.zalvitix.kmm.base.BaseItem
import com.zalvitix.kmm.blocks.client_purchased_trainer_services.ClientPurchasedTrainerServicesItem
import com.zalvitix.kmm.blocks.client_purchased_trainer_services.ClientPurchasedTrainerServicesPresenter
import com.zalvitix.kmm.blocks.client_purchased_trainer_services.ClientPurchasedTrainerServicesView
import com.zalvitix.kmm.blocks.select_trainer_service_for_appointment.data.TrainerService
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment
import bramerex.ru.zalvitix.blocks.BaseBlock

/** The client's bought services for this trainer; the one tapped is taken for the lesson. */
class ClientPurchasedTrainerServicesBlock(context: Context) : BaseBlock(context), ClientPurchasedTrainerServicesView {

    private lateinit var presenter: ClientPurchasedTrainerServicesPresenter
    private val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }.also { addView(it) }

    override fun initialize(item: BaseItem) {
        presenter = ClientPurchasedTrainerServicesPresenter((item as ClientPurchasedTrainerServicesItem).storage)
        presenter.attachView(this)
    }

    override fun showServices(services: List<TrainerService>) {
        // Replaces any earlier list, so repeated deliveries don't stack rows.
        rows.removeAllViews()
        // An empty list shows only the no-services message, and the forEach below adds nothing.
        if (services.isEmpty()) {
            rows.addView(TextView(context).apply {
                setTextAppearance(R.style.KmmItemRow)
                text = context.getString(R.string.apply_lesson_no_services)
            })
        }
        services.forEach { service ->
            rows.addView(TextView(context).apply {
                setTextAppearance(R.style.KmmItemRow)
                // A negative count shows the name alone. Otherwise the string resource gets the
                // name and the count, for example the name and 3.
                text = if (service.count < 0) service.name
                else context.getString(R.string.apply_lesson_service_left, service.name, service.count)
                setOnClickListener {
                    presenter.servicePicked(service)
                    // The labelled this points at the block, because a plain this here would be
                    // the TextView; the block's fragment closes its pull-up.
                    FragmentManager.findFragment<BaseFragment<*>>(this@ClientPurchasedTrainerServicesBlock).dismissPullUp()
                }
            })
        }
        setFinishedLoading(true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.detachView()
    }
}
