package bramerex.ru.zalvitix.blocks.club_login_block

import android.content.Context
import android.view.LayoutInflater
import com.zalvitix.kmm.base.BaseItem
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.blocks.BaseBlock

/** For guests, in place of the club cards: asks to sign in. */
class ClubLoginBlock(context: Context) : BaseBlock(context) {
    override fun initialize(item: BaseItem) {
        // attachToRoot is true, so the layout goes straight into this block and requireViewById
        // can find the button.
        LayoutInflater.from(context).inflate(R.layout.club_login_block, this, true)
        requireViewById<android.view.View>(R.id.clubLoginButton).setOnClickListener { openLogin() }
        setFinishedLoading(true)
    }
}
