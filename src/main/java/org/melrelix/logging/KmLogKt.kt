package org.melrelix.logging

/**
 * Create a logger with the given [tag]
 *
 * @param tag a tag identifying the source of the logs.
 */
fun logging(tag: String? = null): KmLog {
    // A given tag is used both as the tag and as the message prefix.
    if (tag != null) {
        return logFactory.get()?.createKmLog(tag, tag) ?: KmLog(tag)
    }
    // Without a tag, the tag and prefix come from KmLogging.createTag. A plain KmLog is the
    // fallback when no factory is set.
    val (actualTag, messagePrefix) = KmLogging.createTag("KmLog")
    return logFactory.get()?.createKmLog(actualTag, messagePrefix) ?: KmLog(actualTag)
}
