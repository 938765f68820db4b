package bramerex.ru.zalvitix.screens.any_screen

import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.zalvitix.kmm.base.BaseItem
import io.reactivex.rxkotlin.subscribeBy
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment
import bramerex.ru.zalvitix.blocks.BaseBlock
import bramerex.ru.zalvitix.databinding.ScreenAnyBinding

/**
 * Base screen that builds its content from a list of items, one block view per item, in list
 * order. Subclasses set isFullContentLoadingNeeded to hide content behind the progress bar until
 * every block reports it has finished loading.
 */
open class AnyScreen<T> : BaseFragment<T>(), AnyScreenView {

    protected lateinit var binding: ScreenAnyBinding
    protected var isFullContentLoadingNeeded = false

    protected val blocks = mutableListOf<BaseBlock>()

    override fun getLayoutResource(): Int {
        return R.layout.screen_any
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        binding = ScreenAnyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupScreen(data: List<BaseItem>) {
        if (isFullContentLoadingNeeded) {
            showProgressBar()
            binding.contentLayout.visibility = GONE
        }
        // Only the block list is reset here; views already in contentLayout stay there.
        blocks.clear()
        context?.let { ctx ->
            data.forEach { item ->
                val block = BlockFactory.getBlock(ctx, item)
                binding.contentLayout.addView(block)
                block.initialize(item)
                block.hideBlockIfNextIsHidden = item.hideBlockIfNextIsEmpty
                blocks.add(block)
            }
            // Subscribing only once every block is in the list, so a finish signal arriving
            // during the subscription already finds all of them counted.
            blocks.forEach { block ->
                // Each finish signal rechecks all blocks; the content is revealed only when the
                // last block is done.
                block.finishLoadingSubject.subscribeBy{ isLoadingFinished ->
                    if (isLoadingFinished) {
                        checkLoadingFinished()
                    }
                }
            }
            // With empty data nothing emits, so the content is revealed at once.
            if (blocks.isEmpty()) onLoadingFinished()
        }
    }

    override fun navigateToScreen(screen: Fragment, backstack: Boolean, view: View) {
        // The navigator comes from the fragment that owns the clicked view, which may be a
        // different fragment from this one.
        val fragment = FragmentManager.findFragment<BaseFragment<*>>(view)
        if (backstack) {
            fragment.fragmentNavigator.changeFragment(screen)
        } else {
            fragment.fragmentNavigator.changeFragmentNoBackStack(screen)
        }
    }

    private fun checkLoadingFinished() {
        blocks.forEach {
            // Stops at the first block still loading, so onLoadingFinished runs only once all
            // blocks are finished.
            if (it.isFinishedLoading.not()) return
        }
        onLoadingFinished()
    }

    // Walks from the last block up, hiding a block flagged to hide when the block after it is hidden
    private fun hideBlocksByCondition() {
        // Walking downward lets hiding cascade. For example, with blocks 0 to 3 where 3 is hidden
        // and 1 and 2 are flagged, 2 is hidden at i = 3 and then 1 at i = 2. Index 0 has no
        // following block, so it is skipped.
        for (i in (blocks.size - 1) downTo 0) {
            val currentBlock = blocks[i]
            if (i != 0) {
                val nextBlock = blocks[i - 1]
                if (nextBlock.hideBlockIfNextIsHidden && currentBlock.isHidden) {
                    nextBlock.visibility = GONE
                    nextBlock.isHidden = true
                }
            }
        }
    }

    private fun onLoadingFinished() {
        // Hiding runs before the content is made visible, so flagged blocks never flash on screen.
        hideBlocksByCondition()
        hideProgressBar()
        binding.contentLayout.visibility = VISIBLE
    }
}
