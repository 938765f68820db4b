package bramerex.ru.zalvitix.modules.chat.chat.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import bramerex.ru.zalvitix.base.BaseFragment

/**
 * Reloads the screen it belongs to when a chat notification is broadcast.
 */
class NotificationReceiver(private val fragment: BaseFragment<*>) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // The intent is not read: any broadcast this receiver is registered for triggers a full
        // reload.
        fragment.reload()
    }
}
