/*
 * Inflates personal_appointment_fragment through BaseFragment; no presenter or data loading
 * appears here.
 */
package bramerex.ru.zalvitix.modules.team.personal_appointment.view

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment

/**
 * Plain screen showing its layout.
 */
class PersonalAppointmentFragment : BaseFragment<Unit>() {

    override fun getLayoutResource(): Int = R.layout.personal_appointment_fragment
}
