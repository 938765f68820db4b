/*
 * Shows how many clients are in the selected club, with up to three of their avatars. A shimmer
 * skeleton covers the block from construction. initialize creates and attaches the presenter and
 * asks for clients of ClubSettings.selectedClubId. Either receivedClientsInClub overload then
 * fills the count, and both hide the skeleton after a 2000 delay.
 */
package bramerex.ru.zalvitix.blocks.now_in_club_block

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.zalvitix.kmm.base.BaseItem
import com.zalvitix.kmm.blocks.more_now_in_club.assembler.MoreNowInClubAssembler
import com.zalvitix.kmm.blocks.more_now_in_club.interactor.entity.ClubClients
import com.zalvitix.kmm.blocks.more_now_in_club.presenter.MoreNowInClubBlockPresenter
import com.zalvitix.kmm.blocks.more_now_in_club.presenter.MoreNowInClubBlockView
import kotlin.random.Random
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.app.club.ClubSettings
import bramerex.ru.zalvitix.blocks.BaseBlock
import bramerex.ru.zalvitix.databinding.BlockNowInClubBinding
import bramerex.ru.zalvitix.util.hideWithDelay

class NowInClubBlock @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : BaseBlock(context, attributeSet), MoreNowInClubBlockView {

    private lateinit var presenter: MoreNowInClubBlockPresenter
    private val binding = BlockNowInClubBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Built and shown as soon as the view is constructed, so the placeholder layout covers the
     * block until a callback hides it.
     */
    private val blockSkeleton: SkeletonScreen = Skeleton.bind(binding.root)
        .load(R.layout.now_in_club_skeleton)
        .angle(0)
        .color(R.color.shimmer)
        .show()

    override fun initialize(item: BaseItem) {
        super.initialize(item)

        presenter = MoreNowInClubAssembler().assemble()
        presenter.attachView(this)

        presenter.getClientsIn(ClubSettings.selectedClubId)
    }

    override fun receivedClientsInClub(list: List<ClubClients>) {
        binding.inClubCount.text = list.size.toString()

        val avatarList = randomAvatarList(list)
        binding.tripleImageView.setImages(avatarList)

        blockSkeleton.hideWithDelay(2000)
    }

    /**
     * Each entry is the client's image_url, or the name when the URL is empty. With three or fewer
     * clients it keeps every client in the original order; with more, it picks three at random.
     */
    private fun randomAvatarList(list: List<ClubClients>): List<String> {
        // A mutable copy, so removing picked clients leaves the caller's list intact.
        val mList = list.toMutableList()
        val avatarList = mutableListOf<String>()

        if (list.size <= 3) {
            list.forEach {
                avatarList.add(it.image_url.ifEmpty { it.name })
            }
            return avatarList
        }

        // The list has more than three clients here, so three draws always succeed. Removing each
        // pick prevents repeats: with 5 clients the indexes come from 0..4, then 0..3, then 0..2.
        while (avatarList.size != 3) {
            val index = Random.nextInt(mList.size)
            val avatarURL = mList[index].image_url.ifEmpty { mList[index].name }

            avatarList.add(avatarURL)

            mList.removeAt(index)
        }

        return avatarList
    }


    /**
     * The count-only overload leaves the avatar row as it was.
     */
    override fun receivedClientsInClub(count: Int) {
        binding.inClubCount.text = count.toString()
        blockSkeleton.hideWithDelay(2000)
    }
}
