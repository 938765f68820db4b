/*
 * Shows the accounts linked to the current user in a list, each with a subscribe button whose
 * click action depends on the button's current title. One of the two newInstance factories sets
 * the arguments, which decide whether the screen serves a group lesson or a personal coach lesson.
 * requestData asks the presenter for users, and the presenter delivers them through showUsers.
 * Each bound row then either asks the presenter to check subscription status or enables its button
 * directly. Clicks go to the presenter with the row position, and the presenter reports back
 * through the progress, state and updateSubscribeButton callbacks.
 */
package bramerex.ru.zalvitix.modules.schedule.family_subscribe.view

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.github.nitrico.lastadapter.LastAdapter

import bramerex.ru.zalvitix.BR
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.app.ZalviTixApp
import bramerex.ru.zalvitix.base.BaseFragment
import bramerex.ru.zalvitix.databinding.ComponentFamilyUserItemBinding
import bramerex.ru.zalvitix.databinding.ComponentSubscribeFamilyLessonPullupBinding
import bramerex.ru.zalvitix.modules.payment.PaymentSettings
import bramerex.ru.zalvitix.modules.schedule.family_subscribe.FamilySubscribeAssembler
import bramerex.ru.zalvitix.modules.schedule.family_subscribe.FamilySubscribeSettings
import bramerex.ru.zalvitix.modules.schedule.family_subscribe.model.dto.UserFamilyItem
import bramerex.ru.zalvitix.modules.schedule.family_subscribe.presenter.FamilySubscribePresenter
import bramerex.ru.zalvitix.modules.schedule.timetable.model.entity.TimeTableLessonData
import bramerex.ru.zalvitix.modules.team.team.presenter.CoachData
import bramerex.ru.zalvitix.ui.RelativeSubscribeButton
import bramerex.ru.zalvitix.ui.components.items.EmptySpaceItem
import bramerex.ru.zalvitix.ui.components.items.LineDividerItem
import bramerex.ru.zalvitix.util.BalanceFormatter

class FamilySubscribeFragment : BaseFragment<FamilySubscribePresenter>(), FamilySubscribeView {

    /**
     * Backing list handed to the adapter; showUsers refills this same instance, so the adapter
     * sees the new rows without being rebuilt.
     */
    private val list = mutableListOf<Any>()
    /**
     * Each item type is mapped to its layout and bound through BR.item; only UserFamilyItem rows
     * get extra binding logic.
     */
    private val groupAdapter: LastAdapter = LastAdapter(list, BR.item)
            .map<EmptySpaceItem>(R.layout.component_empty_space)
            .map<LineDividerItem>(R.layout.component_line_divider)
            .map<UserFamilyItem, ComponentFamilyUserItemBinding>(R.layout.component_family_user_item) {
                onBind {
                    // The row position is passed on so the presenter can later refresh just this
                    // row through updateSubscribeButton.
                    bindUser(it.binding.item as UserFamilyItem, it.binding, it.adapterPosition)
                }
            }

    private lateinit var binding: ComponentSubscribeFamilyLessonPullupBinding

    companion object {
        /**
         * Bundle keys written by the factories and read back by the getters at the end of the
         * class.
         */
        private const val OPENED_FROM = "OPENED_FROM_ARG"
        private const val COACH_ARG = "COACH_ARG"
        private const val LESSON_ARG = "LESSON_ARG"
        private const val USER_TOKEN = "USER_INIT_TOKEN"

        /**
         * Group lesson entry: stores the lesson and token but no coach, so getCoach falls back to
         * an empty CoachData.
         */
        fun newInstance(lesson:TimeTableLessonData, initToken:String): FamilySubscribeFragment {
            val fragment = FamilySubscribeFragment()
            val args = Bundle()
            args.putString(USER_TOKEN, initToken)
            args.putParcelable(LESSON_ARG, lesson)
            args.putInt(OPENED_FROM, FamilySubscribeSettings.OPENED_FROM_GROUP_LESSON)
            fragment.arguments = args
            return fragment
        }

        /**
         * Personal lesson entry: stores a coach but no lesson, so getLessonData falls back to a
         * default TimeTableLessonData.
         */
        fun newInstance(token:String, coach:CoachData): FamilySubscribeFragment {
            val fragment = FamilySubscribeFragment()
            val args = Bundle()
            args.putString(USER_TOKEN, token)
            args.putParcelable(COACH_ARG, coach)
            args.putInt(OPENED_FROM, FamilySubscribeSettings.OPENED_FROM_PERSONAL_LESSON)
            fragment.arguments = args
            return fragment
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        binding = ComponentSubscribeFamilyLessonPullupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews(view: View) {
        super.initViews(view)
        groupAdapter.into(binding.familyList)
        binding.familyList.layoutManager = LinearLayoutManager(this.requireContext())
    }

    override fun initPresenter() {
        // Presenter setup is delegated to the assembler, which receives this fragment.
        FamilySubscribeAssembler().assemble(this)
    }

    override fun getLayoutResource(): Int = R.layout.component_subscribe_family_lesson_pullup

    override fun requestData() {
        presenter.getMultiAccountUsers()
    }

    private fun bindUser(item: UserFamilyItem, bind: ComponentFamilyUserItemBinding, pos:Int) {

        bind.relativeButton.initializeView(object : RelativeSubscribeButton.ClickListener {
            override fun onClick() {
                // The action is chosen by comparing the visible title with localized strings. The
                // apply title subscribes, and the cancel title cancels by appointment id. A title
                // containing the currency symbol, as set by onChangeButtonState, starts payment.
                // Any other title does nothing.
                if (bind.relativeButton.title == ZalviTixApp.appContext.getString(R.string.relativebutton_text_apply)) {
                    presenter.subscribeClicked(item.token, lessonData, bind.relativeButton, pos)
                } else if (bind.relativeButton.title == ZalviTixApp.appContext.getString(R.string.relativebutton_text_cancel)) {
                    presenter.cancelClicked(item.token, lessonData.appointmentId, bind.relativeButton, pos)
                } else if (bind.relativeButton.title.contains(PaymentSettings.CURRENCY_SYMBOL)) {
                    presenter.paymentClicked(item.token, lessonData, bind.relativeButton, pos)
                }
            }
        })


        // For group lessons, the subscription status is checked by user token every time a row is
        // bound; personal lessons skip the check and enable the button.
        if (openedFromData == FamilySubscribeSettings.OPENED_FROM_GROUP_LESSON) {
            presenter.onCheckAccountSubscribed(item.token, bind.relativeButton, item.token)
        } else {
            onChangeButtonState(bind.relativeButton,"STATE_ENABLED")
        }

        bind.run {
            // The avatar is circle-cropped, with the logo shown until it loads; dontAnimate turns
            // off Glide's transition when rows are rebound.
            Glide.with(requireContext())
                    .load(item.imageURL)
                    .placeholder(R.drawable.logo)
                    .apply(RequestOptions.circleCropTransform())
                    .override(500)
                    .dontAnimate()
                    .into(userImage)

            username.text = item.fullName
        }

    }

    override fun showUsers(users: List<Any>) {
        list.clear()
        list.addAll(users)
        // The whole list is redrawn because its contents are replaced wholesale.
        groupAdapter.notifyDataSetChanged()
    }

    override fun showButtonProgress(item: RelativeSubscribeButton) {
        item.showProgressBar()
    }

    override fun hideButtonProgress(item: RelativeSubscribeButton) {
        item.hideProgressBar()
    }

    override fun updateSubscribeButton(pos: Int) {
        // Rebinding this row reruns bindUser, which registers the click listener again and, for
        // group lessons, checks the subscription state again.
        groupAdapter.notifyItemChanged(pos, null)
    }

    override fun onChangeButtonState(button: RelativeSubscribeButton, state: String, price: Float) {
        // A zero price gives an empty label. Otherwise, 500f becomes BalanceFormatter's text, a
        // space, then the currency symbol, which the click handler's contains check relies on.
        val price = if (price != 0f) "${BalanceFormatter().formatBalance(price)} ${PaymentSettings.CURRENCY_SYMBOL}" else ""
        button.onChangeButtonState(state, price)
    }

    override fun getCoach(): CoachData {
        // Missing arguments, or a value of another type, yield a default CoachData instead of
        // null.
        return when (val arg = arguments?.getParcelable<Parcelable>(COACH_ARG)) {
            is CoachData -> arg
            else -> CoachData()
        }
    }

    override fun getLessonData(): TimeTableLessonData {
        return when (val arg = arguments?.getParcelable<Parcelable>(LESSON_ARG)) {
            is TimeTableLessonData -> arg
            else -> TimeTableLessonData()
        }
    }

    /**
     * Without arguments, the origin is 0 and the token is empty; getInt also returns 0 when the
     * key is absent.
     */
    override fun getOpenedFromData(): Int = arguments?.getInt(OPENED_FROM) ?: 0
    override fun getInitUserToken(): String = arguments?.getString(USER_TOKEN) ?: ""
}
