/*
 * Shows one coach's profile: name, position, description, work hours, photo and rating, with
 * toolbar and buttons switched on or off by TeamSettings flags. The data comes from the arguments:
 * either a parcelled CoachData that is drawn at once, or a trainer id that initViews hands to
 * presenter.loadTrainer. The presenter answers through showTrainer, which stores the result back
 * in the arguments and redraws. The rating bottom sheet and the phone icon are created lazily,
 * reused while the view lives, and dropped in onDestroyView.
 */
package bramerex.ru.zalvitix.modules.team.coach.view

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.app.dagger.Settings
import bramerex.ru.zalvitix.base.BaseFragment
import bramerex.ru.zalvitix.databinding.BottomSheetCoachRatingBinding
import bramerex.ru.zalvitix.databinding.TeamCoachFragmentV2Binding
import bramerex.ru.zalvitix.modules.team.coach.CoachAssembler
import bramerex.ru.zalvitix.modules.team.coach.presenter.CoachPresenter
import bramerex.ru.zalvitix.modules.team.team.TeamSettings
import bramerex.ru.zalvitix.modules.team.team.presenter.CoachData
import bramerex.ru.zalvitix.user.User
import bramerex.ru.zalvitix.util.gone
import bramerex.ru.zalvitix.util.visible

class CoachFragment : BaseFragment<CoachPresenter>(), CoachView {
    /**
     * Created on the first showBottomSheetDialog call; it is null before that and after
     * onDestroyView.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null
    private var phoneCallIcon: ImageView? = null

    private lateinit var binding: TeamCoachFragmentV2Binding


    override fun getLayoutResource(): Int = R.layout.team_coach_fragment_v2

    /**
     * Read from the arguments on every access, falling back to an empty CoachData. A fragment
     * built from an id alone therefore first draws a blank profile until the presenter answers.
     */
    override val coach: CoachData
        get() {
            return arguments?.getParcelable<CoachData>(COACH_ARG) ?: CoachData()
        }

    override fun getScreenName(): String = getString(R.string.team_coach_title_trainers)

    override fun createView(inflater: LayoutInflater, container: ViewGroup) =
        TeamCoachFragmentV2Binding.inflate(inflater, container, false).also {
            binding = it
        }.root

    override fun initPresenter() {
        CoachAssembler().assemble(this)
    }

    override fun showTrainer(coachData: CoachData) {
        if (arguments != null) {
            // Writing the loaded coach back means a recreated view rebuilds from the loaded data
            // through the coach getter, not from the default. With no arguments, nothing is kept.
            arguments!!.putParcelable(COACH_ARG, coachData)
        }
        setTrainerInfo(coachData)
    }

    /**
     * The match is case-sensitive and looks only for span tags, so "<Span" or a description with
     * only "<b>" is shown as plain text.
     */
    private fun isHtml(text: String): Boolean {
        return text.contains("<SPAN") || text.contains("<span")
    }

    private fun setTrainerInfo(coach: CoachData) {
        // The phone icon is added to the view's toolbar once, whichever call brings the phone.
        if (coach.phone.isNotEmpty() && TeamSettings.SHOW_TRAINER_PHONE_BUTTON && phoneCallIcon == null) {
            val phoneCallIcon = ImageView(context)
            phoneCallIcon.setImageResource(R.drawable.ic_call_vector)
            addViewToToolbar(phoneCallIcon)
            phoneCallIcon.setOnClickListener { presenter.phoneClicked() }
            this.phoneCallIcon = phoneCallIcon
        }
        // A blank description such as "  " hides the about-trainer label.
        binding.aboutTrainer.visibility = if (coach.description.isBlank()) View.GONE else View.VISIBLE

        binding.name.text = coach.displayName
        binding.position.text = coach.position
        binding.description.text = coach.description
        binding.workHours.text = coach.workHours

        initRating(coach)

        // Plain text was already set above; here it is replaced with parsed HTML only when span
        // tags are found.
        if (isHtml(coach.description)) {
            binding.description.text = Html.fromHtml(coach.description)
        }

        binding.workHoursGroup.visibility = if (TextUtils.isEmpty(coach.workHours)) View.GONE else View.VISIBLE

        loadPhoto(coach)

        // setTrainerInfo runs from initViews and again from showTrainer, so with the flag set both
        // calls show the sheet. The reused dialog means the second call shows the same window
        // rather than a new one.
        if (shouldOpenRateTrainer()) {
            showBottomSheetDialog()
        }
    }

    private fun initRating(coach: CoachData) {
        // The row is hidden when the user is not signed in or both rating flags are off. Example:
        // SHOW_RATING false, SHOW_RATE_BUTTON true, signed in: the row and rate button show, the
        // star count stays hidden.
        if (!TeamSettings.SHOW_RATING && !TeamSettings.SHOW_RATE_BUTTON
            || !User.instance.isAuthenticated
        ) {
            binding.llcRating.gone()
            return
        }
        binding.llcRating.visible()
        binding.tvRateTrainer.visibility =
            if (TeamSettings.SHOW_RATE_BUTTON) View.VISIBLE else View.GONE
        binding.tvStarCount.visibility =
            if (!TeamSettings.SHOW_RATING || coach.rating.isBlank()) View.GONE else View.VISIBLE
        binding.tvStarCount.text = coach.rating
        binding.tvRateTrainer.setOnClickListener { showBottomSheetDialog() }
    }

    private fun shouldOpenRateTrainer(): Boolean {
        return arguments?.getBoolean(RATE_TRAINER_ARG) ?: false
    }

    private fun loadPhoto(coach: CoachData) {
        // With no context, for example when detached, no photo is requested and the view keeps
        // whatever it showed.
        context?.let {
            Glide.with(it)
                .load(coach.image)
                .apply(RequestOptions.circleCropTransform())
                .override(500)
                .dontAnimate()
                .placeholder(R.drawable.avatar_placeholder)
                .into(binding.image)
        }
    }

    override fun initViews(view: View) {
        super.initViews(view)
        setTrainerInfo(coach)

        setToolbarTitle("")
        showToolbarBackButton(true)

        if (TeamSettings.SHOW_TRAINER_CHAT_BUTTON) {
            binding.chatButton.setColorFilter(Settings.PRIMARY_TEXT_COLOR)
            binding.chatButton.backgroundTintList = ColorStateList.valueOf(Settings.COLOR_PRIMARY)
            binding.chatButton.setOnClickListener { presenter.chatClicked() }
        } else {
            binding.chatButton.visibility = View.GONE
        }
        binding.aboutTrainer.text = Settings.ABOUT_TRAINER_TEXT

        if (TeamSettings.CLIENT_CAN_BUY_SERVICES_FROM_TEAM_MODULE) {
            binding.servicesIconButton.setOnClickListener { presenter.servicesTapped() }
        } else {
            binding.servicesIconButton.visibility = View.GONE
        }

        if (TeamSettings.CLIENT_CAN_ENROLL_TO_COACH) {
            binding.enrollIconButton.setOnClickListener { presenter.enrollTapped() }
        } else {
            binding.enrollIconButton.visibility = View.GONE
        }

        // This runs after the purchase check, so SHOW_SERVICES_BUTTON alone decides visibility. A
        // click listener is attached only when purchases are allowed.
        binding.servicesIconButton.visibility =
            if (TeamSettings.SHOW_SERVICES_BUTTON) View.VISIBLE else View.GONE

        // The profile is first drawn from the arguments, then refreshed from the presenter when an
        // id is present.
        loadTrainer()
    }

    private fun loadTrainer() {
        // A missing or empty id sends no request, leaving the parcelled coach on screen.
        val id = arguments?.getString(TRAINER_ID_ARG) ?: ""
        if (id.isEmpty()) {
            return
        }
        presenter.loadTrainer(id)
    }

    override fun showBottomSheetDialog() {
        if (bottomSheetDialog == null) {
            // Returns null without a context, so nothing shows and the next call tries again.
            bottomSheetDialog = createBottomSheetDialog()
        }
        if (bottomSheetDialog != null) {
            bottomSheetDialog!!.show()
        }
    }

    override fun hideBottomSheetDialog() {
        bottomSheetDialog?.cancel()
    }

    private fun createBottomSheetDialog(): BottomSheetDialog? {
        val context = context ?: return null

        val itemBinding = BottomSheetCoachRatingBinding.inflate(layoutInflater)
        return BottomSheetDialog(context).apply {
            setContentView(itemBinding.root)
            // The sheet's layout gets the presenter, so its rating controls call the presenter
            // directly.
            itemBinding.presenter = presenter
        }
    }

    override fun requestData() {
        presenter.getMultiAccountStatus()
    }

    /**
     * The dialog and the phone icon are tied to the old view. They are dropped so the next view
     * creates new ones instead of showing a stale window.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        hideBottomSheetDialog()
        bottomSheetDialog = null
        phoneCallIcon = null
    }

    companion object {

        private const val TRAINER_ID_ARG = "TRAINER_ID_ARGUMENT"
        private const val COACH_ARG = "COACH_ARGUMENT"
        private const val RATE_TRAINER_ARG = "RATE_TRAINER_ARG"

        /**
         * This factory sets no rate flag, so getBoolean returns false and the sheet never opens on
         * its own.
         */
        fun newInstance(coach: CoachData): CoachFragment {
            val fragment = CoachFragment()

            val args = Bundle()
            args.putParcelable(COACH_ARG, coach)
            fragment.arguments = args
            return fragment
        }

        /**
         * No CoachData is stored, so the coach getter yields the default until showTrainer
         * supplies the loaded one.
         */
        fun newInstance(trainerId: String, openRateTrainer: Boolean): CoachFragment {
            val fragment = CoachFragment()

            val args = Bundle()
            args.putString(TRAINER_ID_ARG, trainerId)
            args.putBoolean(RATE_TRAINER_ARG, openRateTrainer)
            fragment.arguments = args
            return fragment
        }
    }
}
