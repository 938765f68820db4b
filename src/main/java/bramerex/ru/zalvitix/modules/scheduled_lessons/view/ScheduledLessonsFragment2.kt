/*
 * Shows the scheduled lessons screen; beyond BaseFragment it only sets its layout and the toolbar
 * title.
 */
package bramerex.ru.zalvitix.modules.scheduled_lessons.view

import android.os.Bundle
import android.view.View
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment

/** The client's scheduled lessons screen (menu id 21). */
class ScheduledLessonsFragment2 : BaseFragment<Any>() {

    override fun getLayoutResource(): Int = R.layout.scheduled_lessons_fragment2

    override fun initViewsKotlin(view: View, savedInstanceState: Bundle?) {
        super.initViewsKotlin(view, savedInstanceState)
        setToolbarTitle(getString(R.string.scheduled_lessons_title))
    }
}
