/*
 * Shows one client passed in as a ClientDtoParcel argument and loads that client's lessons through
 * a shared-code presenter. initViews fills the header from the argument, attaches the adapter and
 * requests lessons by crmId. receivedLessons replaces the list with the mapper's prepared items,
 * and onError hides the progress bar and shows a generic message. The presenter is attached in
 * initPresenter and detached in onDestroyView.
 */
package bramerex.ru.zalvitix.screens.client_community_screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.github.nitrico.lastadapter.LastAdapter
import com.zalvitix.kmm.data.client_lessons.entity.ClientLesson
import com.zalvitix.kmm.design_system.items.HeaderItem2
import com.zalvitix.kmm.design_system.items.SpaceItem
import com.zalvitix.kmm.screens.client_description_screen.interactor.ClientDescriptionScreenInteractor
import com.zalvitix.kmm.screens.client_description_screen.mapper.ClientDescreptionScreenMapper
import com.zalvitix.kmm.screens.client_description_screen.presenter.ClientDescriptionScreenPresenterImp
import com.zalvitix.kmm.screens.client_description_screen.presenter.ClientDescriptionScreenView
import bramerex.ru.zalvitix.BR
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment
import bramerex.ru.zalvitix.databinding.ComponentKmmHeader2Binding
import bramerex.ru.zalvitix.databinding.ComponentKmmLessonItemBinding
import bramerex.ru.zalvitix.databinding.ComponentKmmSpaceItemBinding
import bramerex.ru.zalvitix.databinding.ScreenClientCommunityLayoutBinding
import bramerex.ru.zalvitix.screens.client_community_screen.dto.ClientDtoParcel

/** Another club client's page: photo, name, status and the group lessons they are signed up for. */
class ClientCommunityScreen : BaseFragment<ClientDescriptionScreenPresenterImp>(), ClientDescriptionScreenView {

    /**
     * Assigned in createView, which runs before initViews reads it.
     */
    private lateinit var screenBinding: ScreenClientCommunityLayoutBinding
    /**
     * One mapper instance, used both by the presenter and by receivedLessons.
     */
    private val mapper = ClientDescreptionScreenMapper()
    /**
     * The adapter's backing list; it is changed only by clearing and refilling it, then calling
     * notifyDataSetChanged.
     */
    private val list = mutableListOf<Any>()
    /**
     * Each mapped type has its own layout with the item bound to BR.item; only these three types
     * have a layout.
     */
    private val adapter = LastAdapter(list, BR.item)
        .map<SpaceItem, ComponentKmmSpaceItemBinding>(R.layout.component_kmm_space_item)
        .map<HeaderItem2, ComponentKmmHeader2Binding>(R.layout.component_kmm_header2)
        .map<ClientLesson, ComponentKmmLessonItemBinding>(R.layout.component_kmm_lesson_item)

    /**
     * Read from arguments on each access; null when no client was put in under CLIENT_DATA.
     */
    private val client get() = arguments?.getParcelable<ClientDtoParcel>(CLIENT_DATA)

    override fun getLayoutResource() = R.layout.screen_client_community_layout

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        screenBinding = ScreenClientCommunityLayoutBinding.inflate(inflater, container, false)
        return screenBinding.root
    }

    override fun initPresenter() {
        presenter = ClientDescriptionScreenPresenterImp(ClientDescriptionScreenInteractor(), mapper)
        presenter.attachView(this)
    }

    override fun initViews(view: View) {
        // Without a client argument, nothing is filled and no lessons are requested.
        val client = client ?: return
        // Null parts are dropped before joining, so a client with only a name shows it with no
        // trailing space.
        screenBinding.clientScreenName.text = listOfNotNull(client.name, client.lastName).joinToString(" ")
        screenBinding.clientScreenStatus.text = client.status.orEmpty()
        // Glide crops the photo to a circle and shows the avatar drawable until it loads.
        Glide.with(screenBinding.clientScreenImage).load(client.image).circleCrop().placeholder(R.drawable.avatar_circle).into(screenBinding.clientScreenImage)
        screenBinding.clientScreenTrainingsList.layoutManager = LinearLayoutManager(context)
        // The adapter is attached before the request, so the lessons that arrive have a list to
        // fill.
        adapter.into(screenBinding.clientScreenTrainingsList)
        showProgressBar()
        // An absent crmId is sent as "".
        presenter.getClientLessons(client.crmId.orEmpty())
    }

    /**
     * The prepared items go straight into the adapter, so they have to be of the three types it
     * maps.
     */
    override fun receivedLessons(from: List<ClientLesson>) {
        hideProgressBar()
        list.clear()
        list.addAll(mapper.prepareList(from))
        adapter.notifyDataSetChanged()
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

    companion object {
        private const val CLIENT_DATA = "CLIENT_DATA"

        /**
         * The client travels as a Parcelable in the arguments and is read back by client.
         */
        fun newInstance(clientDto: ClientDtoParcel) = ClientCommunityScreen().apply {
            arguments = Bundle().apply { putParcelable(CLIENT_DATA, clientDto) }
        }
    }
}
