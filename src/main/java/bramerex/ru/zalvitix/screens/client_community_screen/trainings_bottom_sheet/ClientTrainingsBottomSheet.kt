/*
 * Shows a bottom sheet with one client's name and status, read from a ClientDtoParcel that
 * newInstance places in the fragment arguments. onCreateView inflates pullupBinding, and
 * onViewCreated then fills it, so the binding must exist before any view is touched. A LastAdapter
 * maps space, header and lesson items in a shared list onto their layouts. Header and lesson
 * holders write their item's description into the sheet's action title when they are created.
 */
package bramerex.ru.zalvitix.screens.client_community_screen.trainings_bottom_sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zalvitix.kmm.data.client_lessons.entity.ClientLesson
import com.zalvitix.kmm.design_system.items.HeaderItem2
import com.zalvitix.kmm.design_system.items.SpaceItem
import com.github.nitrico.lastadapter.BR
import com.github.nitrico.lastadapter.LastAdapter
import com.github.nitrico.lastadapter.Type

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.databinding.ComponentKmmHeader2Binding
import bramerex.ru.zalvitix.databinding.ComponentKmmLessonItemBindingImpl
import bramerex.ru.zalvitix.databinding.ComponentKmmSpaceItemBinding
import bramerex.ru.zalvitix.databinding.ComponentScreenClientBottomSheetBinding
import bramerex.ru.zalvitix.screens.client_community_screen.dto.ClientDtoParcel
import bramerex.ru.zalvitix.ui.BaseBottomSheetDialogFragment

class ClientTrainingsBottomSheet : BaseBottomSheetDialogFragment(){

    /**
     * Falls back to a client with empty strings and isPayed false when the arguments or the
     * parcelable are missing or of another type, so callers never get null.
     */
    private fun getClientData(): ClientDtoParcel {
        return (arguments?.getParcelable(CLIENT_DATA)
            ?: ClientDtoParcel("", "", "", "", "", "", false)) as? ClientDtoParcel
            ?: ClientDtoParcel("", "", "", "", "", "", false)
    }

    lateinit var pullupBinding: ComponentScreenClientBottomSheetBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        pullupBinding = ComponentScreenClientBottomSheetBinding.inflate(inflater, container, false)
        return pullupBinding.root
    }

    /**
     * Names the same layout that onCreateView inflates through the generated binding.
     */
    override fun getLayoutResource() = R.layout.component_screen_client_bottom_sheet

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        val data = getClientData()

        // Joins first and last name with one space, e.g. "Anna" and "Ivanova" give "Anna Ivanova".
        pullupBinding.clientScreenName.text = data.name.plus(" " + data.lastName)
        pullupBinding.clientScreenStatus.text = data.status
    }

    /**
     * Holds mixed item types. The adapter picks a layout by each item's class.
     */
    private val list = mutableListOf<Any>()

    /**
     * The adapter is built when the field is initialised, but its onCreate callbacks only touch
     * pullupBinding when a holder is created. Each new holder overwrites the title, so the last
     * one created wins.
     */
    private val adapter = LastAdapter(list, BR.item)
        .map<SpaceItem, ComponentKmmSpaceItemBinding>(R.layout.component_kmm_space_item)
        .map<HeaderItem2, ComponentKmmHeader2Binding>(R.layout.component_kmm_header2){ onCreate { holder -> pullupBinding.clientScreenActionTitle.text = holder.binding.item?.description } }
        .map<ClientLesson, ComponentKmmLessonItemBindingImpl>(R.layout.component_kmm_lesson_item){ onCreate { holder -> pullupBinding.clientScreenActionTitle.text = holder.binding.item?.description } }

    companion object {

        private const val CLIENT_DATA = "CLIENT_DATA"

        /**
         * Storing the client in the arguments lets getClientData read it back after the fragment
         * is recreated.
         */
        fun newInstance(clientData: ClientDtoParcel) =
            ClientTrainingsBottomSheet().apply {
                val args = Bundle().apply {
                    putParcelable(CLIENT_DATA, clientData)
                }
                arguments = args
            }
    }

}
