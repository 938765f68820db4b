package org.melrelix.logging

import java.util.concurrent.atomic.AtomicReference

/** A logger for one tag; [logging] hands them out. */
open class KmLog(val tagName: String)

/** Makes the loggers [logging] hands out, given the tag and the message prefix. */
interface LogFactory {
    fun createKmLog(tag: String, className: String): KmLog?
}

/** The factory [logging] uses; null gives plain [KmLog]s. */
val logFactory = AtomicReference<LogFactory?>(null)

object KmLogging {
    /**
     * Tag and message prefix for a logger made without a tag: the simple name of the class that
     * asked for it (the tag cut to Android's 23 characters), or [fallback] when it can't be found.
     */
    fun createTag(fallback: String): Pair<String, String> {
        // Walks the stack outward from this frame, skipping the logging classes so the first other
        // class counts as the caller.
        val caller = Throwable().stackTrace.firstOrNull {
            it.className != KmLogging::class.java.name && it.className != "org.melrelix.logging.KmLogKtKt"
        }
        // Keeps the simple name without its nested or lambda suffix: a.b.Outer$Inner becomes
        // Outer.
        val name = caller?.className?.substringAfterLast('.')?.substringBefore('$')?.takeIf { it.isNotEmpty() }
            ?: fallback
        // The first value is the tag, at most 23 characters, e.g. "MembershipDetailsPresenterImpl"
        // gives "MembershipDetailsPresen". The second is the full name.
        return Pair(name.take(23), name)
    }
}
