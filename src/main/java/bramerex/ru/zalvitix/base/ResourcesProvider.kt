/*
 * Lets presenters get strings without holding a Context.
 */
package bramerex.ru.zalvitix.base

import android.content.Context
import androidx.annotation.StringRes

/**
 * Strings for presenters, which hold no context.
 */
interface ResourcesProvider {
    fun getString(@StringRes id: Int, vararg args: Any?): String
}

class ResourcesProviderImpl(private val context: Context) : ResourcesProvider {
    /**
     * With no args, the text is returned without formatting, so a "%" in it stays literal.
     */
    override fun getString(@StringRes id: Int, vararg args: Any?): String =
        if (args.isEmpty()) context.getString(id) else context.getString(id, *args)
}
