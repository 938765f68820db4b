package bramerex.ru.zalvitix.blocks

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.zalvitix.kmm.base.BaseFKView
import com.zalvitix.kmm.base.BaseItem
import io.reactivex.subjects.BehaviorSubject
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.app.FragmentNavigator
import bramerex.ru.zalvitix.base.BaseFragment

/**
 * One block of a block-built screen (AnyScreen). A block reports through finishLoadingSubject when
 * its data has arrived; it remembers the last report, so a screen subscribing later still gets it.
 */
open class BaseBlock @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), BaseFKView {

    /**
     * Starts at false, so a block counts as loading until it calls setFinishedLoading(true).
     */
    val finishLoadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * True only while true was the last value pushed; a later false makes it false again.
     */
    val isFinishedLoading get() = finishLoadingSubject.value == true

    var hideBlockIfNextIsHidden = false

    var isHidden = false
        /**
         * The setter gets a different JVM name so it does not clash with setHidden(Boolean) below.
         * Outside code should call setHidden, which also changes visibility.
         */
        @JvmName("assignHidden") set

    /**
     * Looked up on every use. FragmentManager.findFragment throws unless this view sits inside a
     * fragment.
     */
    private val screen get() = FragmentManager.findFragment<BaseFragment<*>>(this)

    /** The navigator of the screen this block is on. */
    val fragmentNavigatorInstance: FragmentNavigator get() = screen.fragmentNavigator

    /**
     * Receives this block's item from the screen. The default does nothing.
     */
    open fun initialize(item: BaseItem) {}

    fun setFinishedLoading(finished: Boolean) {
        finishLoadingSubject.onNext(finished)
    }

    fun setHidden(hidden: Boolean) {
        isHidden = hidden
        // GONE, not INVISIBLE, so a hidden block takes no space.
        visibility = if (hidden) GONE else VISIBLE
    }

    fun showScreen(fragment: Fragment) {
        fragmentNavigatorInstance.changeFragment(fragment)
    }

    fun openLogin() {
        fragmentNavigatorInstance.navigateToLogin()
    }

    fun showLoader() {
        screen.showProgressBar()
    }

    fun hideLoader() {
        screen.hideProgressBar()
    }

    /** A failed request ends the block's loading, so the screen is not kept waiting for it. */
    override fun onError(error: Throwable) {
        hideLoader()
        setFinishedLoading(true)
        Toast.makeText(context, R.string.kmm_load_error, Toast.LENGTH_SHORT).show()
    }
}
