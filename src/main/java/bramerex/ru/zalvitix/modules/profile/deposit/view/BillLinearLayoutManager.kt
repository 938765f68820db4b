package bramerex.ru.zalvitix.modules.profile.deposit.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** Horizontal carousel of deposit cards. */
class BillLinearLayoutManager(context: Context) : LinearLayoutManager(context, HORIZONTAL, false)
