/*
 * Shows the closing text of the club whose id matches ClubSettings.selectedClubId, read from
 * FkKmm.clubs when the block is initialized.
 */
package bramerex.ru.zalvitix.blocks.closing_text_block

import android.content.Context
import android.widget.TextView
import com.zalvitix.kmm.FkKmm
import com.zalvitix.kmm.base.BaseItem
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.app.club.ClubSettings
import bramerex.ru.zalvitix.blocks.BaseBlock

/** The selected club's closing text (its display text); hidden when the club has none. */
class ClosingTextBlock(context: Context) : BaseBlock(context) {
    override fun initialize(item: BaseItem) {
        // A null club list, no matching club or a null text each give an empty string, and an
        // empty string hides the block below.
        val text = FkKmm.clubs?.firstOrNull { it.id == ClubSettings.selectedClubId }?.displayText.orEmpty()
        addView(TextView(context).apply {
            id = R.id.closingText
            setTextAppearance(R.style.KmmClosingText)
            this.text = text
        })
        setHidden(text.isEmpty())
        setFinishedLoading(true)
    }
}
