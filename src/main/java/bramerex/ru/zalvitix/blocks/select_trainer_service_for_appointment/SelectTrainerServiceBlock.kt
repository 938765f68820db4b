/*
 * Shows which trainer service the lesson will be taken from. initialize registers
 * storage.onServiceChosen, builds the presenter from the storage's trainer id and user token, a
 * repo, a mapper and the storage, and then attaches this view. The presenter answers with
 * setSelectService or showService, and both report loaded. A tap on the block goes to the
 * presenter, which can call showSelectServiceScreen to open the service list in a pull-up on the
 * same storage.
 */
package bramerex.ru.zalvitix.blocks.select_trainer_service_for_appointment

import android.content.Context
import android.widget.TextView
import com.zalvitix.kmm.base.BaseItem
import com.zalvitix.kmm.blocks.select_trainer_service_for_appointment.SelectTrainerServiceForAppointmentItem
import com.zalvitix.kmm.blocks.select_trainer_service_for_appointment.data.TrainerService
import com.zalvitix.kmm.blocks.select_trainer_service_for_appointment.data.repo.SelectTrainerServiceForAppointmentRepo
import com.zalvitix.kmm.blocks.select_trainer_service_for_appointment.domain.SelectTrainerServiceForAppointmentMapper
import com.zalvitix.kmm.blocks.select_trainer_service_for_appointment.presentation.SelectTrainerServiceForAppointmentPresenter
import com.zalvitix.kmm.blocks.select_trainer_service_for_appointment.presentation.SelectTrainerServiceView
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.blocks.BaseBlock
import bramerex.ru.zalvitix.screens.apply_for_personal_lesson.TrainerServicesScreen

/** The service the lesson is taken from: the chosen one, or a prompt opening the service choice. */
class SelectTrainerServiceBlock(context: Context) : BaseBlock(context), SelectTrainerServiceView {

    private lateinit var presenter: SelectTrainerServiceForAppointmentPresenter
    /**
     * Kept so the pull-up can be given this item's storage later.
     */
    private lateinit var item: SelectTrainerServiceForAppointmentItem
    private val textView = TextView(context).apply { setTextAppearance(R.style.KmmItemRow) }.also { addView(it) }

    override fun initialize(item: BaseItem) {
        this.item = item as SelectTrainerServiceForAppointmentItem
        // After the cast above, the parameter is smart-cast, so storage can be read from it
        // directly.
        val storage = item.storage
        // Registered before the presenter is built, so a service chosen later replaces the text
        // shown here.
        storage.onServiceChosen = { showService(it) }
        presenter = SelectTrainerServiceForAppointmentPresenter(
            storage.trainerId, storage.userToken, SelectTrainerServiceForAppointmentRepo(),
            SelectTrainerServiceForAppointmentMapper(), storage
        )
        // Taps go to the presenter, which decides whether to open the service choice.
        setOnClickListener { presenter.selectServiceClicked() }
        presenter.attachView(this)
    }

    override fun setSelectService() {
        textView.text = context.getString(R.string.apply_lesson_select_service)
        setFinishedLoading(true)
    }

    override fun showService(service: TrainerService) {
        textView.text = service.name
        setFinishedLoading(true)
    }

    override fun showSelectServiceScreen() {
        // The pull-up gets the same storage object this block listens on.
        fragmentNavigatorInstance.showInPullUp(TrainerServicesScreen.newInstance(item.storage))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.detachView()
    }
}
