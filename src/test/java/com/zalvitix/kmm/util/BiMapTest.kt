/*
 * Checks that BiMap.bimapOf answers lookups by key and by value, that a repeated key keeps its
 * later value, and that the overwritten pair's reverse entry stays.
 */
package com.zalvitix.kmm.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class BiMapTest {

    @Test
    fun looksUpBothWaysAndLaterPairsWin() {
        val map = BiMap.bimapOf(1 to "a", 2 to "b", 1 to "c")
        assertEquals("c", map.getByKey(1))
        assertEquals(1, map.getByValue("c"))
        assertEquals(2, map.getByValue("b"))
        assertNull(map.getByKey(3))
        // Re-putting key 1 leaves the old reverse entry "a" -> 1 in place.
        assertEquals(1, map.getByValue("a"))
    }
}
