/*
 * Lists the client's booked lessons in date order in the shared horizontal list. initialize
 * attaches an assembled presenter and, for a signed-in user, asks it for the client's trainings; a
 * guest goes straight to an empty list, which hides the block. showTrainings sorts the lessons,
 * fills the list, hides the skeletons and reports loaded. Tapping a row opens the group or
 * personal lesson page, and the expand control opens the scheduled lessons. The other view
 * callbacks are empty.
 */
package bramerex.ru.zalvitix.blocks.more_items_collection.trainings_block

import android.content.Context
import com.github.nitrico.lastadapter.LastAdapter
import com.zalvitix.kmm.base.BaseItem
import com.zalvitix.kmm.blocks.more_collection_items_block.MoreCollectionItemsAssembler
import com.zalvitix.kmm.blocks.more_collection_items_block.presenter.MoreCollectionItemsPresenter
import com.zalvitix.kmm.blocks.more_collection_items_block.presenter.MoreCollectionItemsView
import com.zalvitix.kmm.data.account_data.KmmFullAccountData
import com.zalvitix.kmm.data.account_data.account_response.KmmDeposit
import com.zalvitix.kmm.data.membership.MembershipDetails
import com.zalvitix.kmm.data.trainings.TrainingData
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.blocks.more_items_collection.MoreItemsCollectionBlock
import bramerex.ru.zalvitix.blocks.more_items_collection.ui_mapper.MoreTrainingsBlockMapper
import bramerex.ru.zalvitix.databinding.TrainingsBlockItemBinding
import bramerex.ru.zalvitix.modules.schedule.lesson_description.view.LessonDescriptionFragment2
import bramerex.ru.zalvitix.modules.schedule.personal_lesson_description.view.PersonalLessonDescriptionFragment
import bramerex.ru.zalvitix.user.User

/**
 * The client's booked lessons, soonest first; a tap opens the group or personal lesson page. Guests
 * and clients with no lessons don't see the block.
 */
class MoreTrainingsBlock(context: Context) : MoreItemsCollectionBlock(context), MoreCollectionItemsView {

    private lateinit var presenter: MoreCollectionItemsPresenter
    /**
     * Used by the bind and click handlers, which run after construction, so the field is set by
     * then even though mapAdapter runs during the superclass init.
     */
    private val mapper = MoreTrainingsBlockMapper()

    init {
        binding.titleTextView.text = context.getString(R.string.more_trainings_title)
        // The navigator is looked up only on tap, when the block is already inside a fragment.
        binding.listExpand.setOnClickListener { fragmentNavigatorInstance.navigateToScheduledLessons() }
    }

    override fun mapAdapter(adapter: LastAdapter) {
        adapter.map<TrainingData, TrainingsBlockItemBinding>(R.layout.trainings_block_item) {
            onBind {
                val training = list[it.adapterPosition] as TrainingData
                it.binding.trainingName.text = training.name
                // The date text comes from the group mapping for every lesson and is joined to the
                // start time with a comma and a space.
                it.binding.trainingDate.text = "${mapper.mapGroupTraining(training).dateFormatted}, ${training.startTime}"
                // trim removes the leftover space when the first or last name is empty.
                it.binding.trainingCoach.text = "${training.coach.name} ${training.coach.lastName}".trim()
            }
            onClick {
                val training = list[it.adapterPosition] as TrainingData
                // Only the exact type string Group opens the group page; any other value opens the
                // personal page.
                if (training.type == "Group") {
                    showScreen(LessonDescriptionFragment2.newInstance(mapper.mapGroupTraining(training)))
                } else {
                    showScreen(PersonalLessonDescriptionFragment.newInstance(mapper.mapPersonalTraining(training), false))
                }
            }
        }
    }

    override fun initialize(item: BaseItem) {
        super.initialize(item)
        presenter = MoreCollectionItemsAssembler().assemble()
        presenter.attachView(this)
        // Guests never reach the presenter; their empty list still hides the skeletons and reports
        // loaded.
        if (User.instance.isAuthenticated) presenter.getClientTrainings() else showTrainings(emptyList())
    }

    override fun showTrainings(trainings: List<TrainingData>) {
        // Sorts by date, then by start time among lessons on the same date.
        showData(trainings.sortedWith(compareBy({ it.date }, { it.startTime })))
        // The unsorted input has the same size as the sorted list, so it serves for the empty
        // check.
        setHidden(trainings.isEmpty())
        recyclerViewSkeleton.hide()
        titleSkeleton.hide()
        setFinishedLoading(true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.detachView()
    }

    override fun receivedAccount(data: KmmFullAccountData) {}
    override fun showMemberships(memberships: List<MembershipDetails>) {}
    override fun setMembershipsIds(ids: List<String>) {}
    override fun showDeposits(deposits: List<KmmDeposit>) {}
}
