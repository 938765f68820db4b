/*
 * Handles a tap on a client row: it takes the holder's adapter position, reads the client at that
 * index in the screen's clientList, copies its fields into a ClientDtoParcel and navigates to a
 * new ClientCommunityScreen built from that parcel. It relies on clientList being in the same
 * order as the rows the adapter shows.
 */
package bramerex.ru.zalvitix.screens.group_lesson_clients_screen

import com.github.nitrico.lastadapter.Holder

import bramerex.ru.zalvitix.databinding.ComponentCircleClientItemBinding
import bramerex.ru.zalvitix.screens.client_community_screen.ClientCommunityScreen
import bramerex.ru.zalvitix.screens.client_community_screen.dto.ClientDtoParcel

internal class ClientItemClickListener(
    private val screen: GroupLessonClientsScreen
) : (Holder<ComponentCircleClientItemBinding>) -> Unit {
    override fun invoke(holder: Holder<ComponentCircleClientItemBinding>) {
        // The position is read again for every field, so all seven reads assume neither the
        // position nor clientList changes in between; a position with no matching entry in
        // clientList breaks at the first lookup.
        screen.navigateToScreen(
            destination = ClientCommunityScreen.newInstance(
                clientDto = ClientDtoParcel(
                    crmId = screen.clientList[holder.adapterPosition].crmId,
                    name = screen.clientList[holder.adapterPosition].name,
                    lastName = screen.clientList[holder.adapterPosition].lastName,
                    image = screen.clientList[holder.adapterPosition].image,
                    status = screen.clientList[holder.adapterPosition].status,
                    phone = screen.clientList[holder.adapterPosition].phone,
                    isPayed = screen.clientList[holder.adapterPosition].isPayed
                )
            ),
            view = screen.screenBinding.root
        )
    }
}
