/*
 * Lists a lesson's clients in a four-column grid with the count of free places. newInstance packs
 * the lesson and the slot count into arguments. initViews reads them, sets the title and the
 * count, and asks the presenter for clients by the lesson's appointmentId. showClients then swaps
 * in the result. Taps go to a ClientItemClickListener built with this screen.
 */
package bramerex.ru.zalvitix.screens.group_lesson_clients_screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.nitrico.lastadapter.LastAdapter
import com.zalvitix.kmm.data.client.ClientDto
import com.zalvitix.kmm.screens.group_lesson_clients.GroupLessonClientsPresenter
import com.zalvitix.kmm.screens.group_lesson_clients.GroupLessonClientsView
import bramerex.ru.zalvitix.BR
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment
import bramerex.ru.zalvitix.databinding.ComponentCircleClientItemBinding
import bramerex.ru.zalvitix.modules.schedule.timetable.model.entity.TimeTableLessonData

/** The clients signed up for a group lesson and its free places; a client opens their page. */
class GroupLessonClientsScreen : BaseFragment<GroupLessonClientsPresenter>(), GroupLessonClientsView {

    /**
     * Holds views looked up by id instead of a generated binding; requireViewById throws when an
     * id is missing from the layout.
     */
    class ScreenViews(val root: View) {
        val clientsList: RecyclerView = root.requireViewById(R.id.groupLessonClientsList)
        val vacantCount: TextView = root.requireViewById(R.id.groupLessonVacantCount)
    }

    lateinit var screenBinding: ScreenViews
    /**
     * Public backing list of the adapter; showClients clears and refills it.
     */
    val clientList = mutableListOf<ClientDto>()
    private val adapter = LastAdapter(clientList, BR.item)
        .map<ClientDto, ComponentCircleClientItemBinding>(R.layout.component_circle_client_item) {
            onClick(ClientItemClickListener(this@GroupLessonClientsScreen))
        }

    override fun getLayoutResource() = R.layout.screen_group_lesson_clients

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        // Inflates getLayoutResource() itself and wraps the root in ScreenViews for later lookups.
        screenBinding = ScreenViews(inflater.inflate(getLayoutResource(), container, false))
        return screenBinding.root
    }

    override fun initPresenter() {
        presenter = GroupLessonClientsPresenter()
        presenter.attachView(this)
    }

    override fun initViews(view: View) {
        // Without a lesson argument, the screen stays empty and requests nothing.
        val lesson = arguments?.getParcelable<TimeTableLessonData>(LESSON) ?: return
        setToolbarTitle(lesson.name)
        // The slot count falls back to 0 when missing and is formatted into the
        // group_lesson_vacant string.
        screenBinding.vacantCount.text = getString(R.string.group_lesson_vacant, arguments?.getInt(SLOTS) ?: 0)
        // Four clients per row.
        screenBinding.clientsList.layoutManager = GridLayoutManager(context, 4)
        adapter.into(screenBinding.clientsList)
        showProgressBar()
        presenter.getClients(lesson.appointmentId)
    }

    override fun showClients(clients: List<ClientDto>) {
        hideProgressBar()
        clientList.clear()
        clientList.addAll(clients)
        adapter.notifyDataSetChanged()
    }

    fun navigateToScreen(destination: Fragment, view: View) {
        // Uses the navigator of the fragment that owns view, which can be a nested fragment rather
        // than this screen.
        FragmentManager.findFragment<BaseFragment<*>>(view).fragmentNavigator.changeFragment(destination)
    }

    override fun onError(error: Throwable) {
        hideProgressBar()
        showCommonErrorMessage()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detached after the base teardown, so the presenter stops delivering to a view that is
        // gone.
        presenter.detachView()
    }

    /** status (the signed-in client's own booking) is not shown on this screen. */
    companion object {
        private const val LESSON = "LESSON"
        private const val SLOTS = "SLOTS"

        fun newInstance(lesson: TimeTableLessonData, availableSlots: Int, status: String?) =
            GroupLessonClientsScreen().apply {
                arguments = Bundle().apply {
                    putParcelable(LESSON, lesson)
                    putInt(SLOTS, availableSlots)
                }
            }
    }
}
