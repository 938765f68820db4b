/*
 * Pull-up content built around a storage handed over by newInstance. It shows the client's
 * purchased services for that storage, a divider, then that storage's trainer's services for sale.
 */
package bramerex.ru.zalvitix.screens.apply_for_personal_lesson

import android.view.View
import com.zalvitix.kmm.blocks.client_purchased_trainer_services.ClientPurchasedTrainerServicesItem
import com.zalvitix.kmm.blocks.trainer_services_for_purchase_block.TrainerServicesForPurchaseItem
import com.zalvitix.kmm.design_system.items.DividerItem
import com.zalvitix.kmm.design_system.items.HeaderItem
import com.zalvitix.kmm.screens.apply_for_personal_lesson.ApplyForPersonalLessonScreenStorage
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.screens.any_screen.AnyScreen

/** Pull-up of the personal lesson form: pick one of the bought services, or go buy one. */
class TrainerServicesScreen : AnyScreen<Any>() {

    /**
     * Set only by newInstance and not saved in arguments, so a fragment recreated by the system
     * has null here.
     */
    private var storage: ApplyForPersonalLessonScreenStorage? = null

    override fun initViews(view: View) {
        super.initViews(view)
        // With no storage, the base views are set up but no blocks are added, leaving the pull-up
        // empty.
        val storage = storage ?: return
        setupScreen(
            listOf(
                HeaderItem(getString(R.string.apply_lesson_my_services)),
                ClientPurchasedTrainerServicesItem(storage),
                DividerItem(),
                TrainerServicesForPurchaseItem(storage.trainerId)
            )
        )
    }

    companion object {
        /**
         * The storage is passed by reference, so this pull-up and the form that opened it share
         * one instance.
         */
        fun newInstance(storage: ApplyForPersonalLessonScreenStorage) = TrainerServicesScreen().apply { this.storage = storage }
    }
}
