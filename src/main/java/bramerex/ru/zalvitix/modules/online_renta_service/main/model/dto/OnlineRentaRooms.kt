/*
 * A room of the online renta service, carrying only its name.
 */
package bramerex.ru.zalvitix.modules.online_renta_service.main.model.dto

data class OnlineRentaRooms(val name: String)
