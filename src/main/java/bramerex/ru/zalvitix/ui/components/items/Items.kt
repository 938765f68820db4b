package bramerex.ru.zalvitix.ui.components.items

/** Section header of a list. */
data class HeaderItem(val title: String)

/** Section header of the newer screens. */
data class HeaderItem2(val title: String)

/** A line of text centred in the list, e.g. "no operations". */
data class CenteredTitleItem(val title: String)

/** Empty gap of [height] dp between rows. */
data class EmptySpaceItem(val height: Int)

/** Divider drawn as empty space. */
class EmptyDividerItem

/** Divider line across the whole width. */
class FullDividerItem

/** Divider line with side margins. */
class LineDividerItem

/** "Выйти" row of the profile. */
class ExitButtonItem

/** Profile card at the top of the account screen. */
data class ProfileItem2(val name: String, val phone: String, val imageUrl: String)
