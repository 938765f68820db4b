/*
 * Shows one styled text row for a TrainerServicesForPurchaseItem. A tap closes the pull-up of the
 * fragment holding this block, then opens the coach services screen built from the item's
 * trainerId.
 */
package bramerex.ru.zalvitix.blocks.trainer_services_for_purchase

import android.content.Context
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.zalvitix.kmm.base.BaseItem
import com.zalvitix.kmm.blocks.trainer_services_for_purchase_block.TrainerServicesForPurchaseItem
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment
import bramerex.ru.zalvitix.blocks.BaseBlock
import bramerex.ru.zalvitix.modules.team.coach_services.view.CoachServicesFragment

/** Opens the trainer's services on sale. */
class TrainerServicesForPurchaseBlock(context: Context) : BaseBlock(context) {
    override fun initialize(item: BaseItem) {
        // The cast throws ClassCastException if any other BaseItem is passed.
        val trainerId = (item as TrainerServicesForPurchaseItem).trainerId
        addView(TextView(context).apply {
            setTextAppearance(R.style.KmmItemRow)
            text = context.getString(R.string.apply_lesson_buy_services)
        })
        setOnClickListener {
            val navigator = fragmentNavigatorInstance
            // findFragment throws IllegalStateException if this view is not inside a fragment.
            FragmentManager.findFragment<BaseFragment<*>>(this).dismissPullUp()
            navigator.changeFragment(CoachServicesFragment.newInstance(trainerId))
        }
        // Nothing is fetched here, so the block reports itself loaded at once.
        setFinishedLoading(true)
    }
}
