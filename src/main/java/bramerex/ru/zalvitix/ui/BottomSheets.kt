/*
 * Two bottom-sheet dialog bases: one inflates a layout named by its subclass, and the other hosts
 * any fragment. FlowBottomSheetDialogFragment.showBottomSheet stores the fragment on a new sheet
 * and shows it. Once the sheet's view exists, the fragment is placed into a container created in
 * code.
 */
package bramerex.ru.zalvitix.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import bramerex.ru.zalvitix.R

/** Bottom sheet showing [getLayoutResource]. */
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    abstract fun getLayoutResource(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutResource(), container, false)
}

/**
 * Bottom sheet ("pull-up") hosting a whole screen fragment; the screen closes it with
 * BaseFragment.dismissPullUp.
 */
class FlowBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private var content: Fragment? = null

    /**
     * The container id is what the child transaction in onViewCreated targets.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.flowBottomSheetContainer }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragment = content
        // After a recreation the child manager restores the screen itself.
        if (fragment == null || savedInstanceState != null) return
        // commitNow runs the transaction synchronously instead of queueing it.
        childFragmentManager.beginTransaction()
            .replace(R.id.flowBottomSheetContainer, fragment)
            .commitNow()
    }

    companion object {
        @JvmStatic
        fun showBottomSheet(fragmentManager: FragmentManager, fragment: Fragment) {
            val sheet = FlowBottomSheetDialogFragment()
            // Set before show because onViewCreated reads it; a sheet recreated by the system has
            // it null.
            sheet.content = fragment
            sheet.show(fragmentManager, FlowBottomSheetDialogFragment::class.java.name)
        }
    }
}
