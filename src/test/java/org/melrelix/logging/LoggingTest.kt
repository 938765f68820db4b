/*
 * Checks how logging() builds a KmLog. With a factory set in the global logFactory, the factory
 * receives the tag as both tag and class name. Without a tag, the calling class's simple name is
 * used instead. Without a factory, a plain KmLog with the tag is returned. clearFactory empties
 * logFactory after each test.
 */
package org.melrelix.logging

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class LoggingTest {

    /**
     * Records every tag and class name pair the factory is asked for, in call order.
     */
    private val made = mutableListOf<Pair<String, String>>()

    private val factory = object : LogFactory {
        override fun createKmLog(tag: String, className: String): KmLog {
            made.add(tag to className)
            return KmLog(tag)
        }
    }

    @After
    fun clearFactory() = logFactory.set(null)

    @Test
    fun givenTagIsTagAndPrefixForTheFactory() {
        logFactory.set(factory)
        assertEquals("Club", logging("Club").tagName)
        assertEquals(listOf("Club" to "Club"), made)
    }

    @Test
    fun withoutTagTheCallersNameIsUsed() {
        logFactory.set(factory)
        logging()
        // The caller's simple name stands in for both the tag and the class name.
        assertEquals(listOf("LoggingTest" to "LoggingTest"), made)
    }

    @Test
    fun withoutFactoryAPlainKmLogWithThatTag() {
        assertEquals(KmLog::class.java, logging("Plain").javaClass)
        assertEquals("Plain", logging("Plain").tagName)
    }
}
