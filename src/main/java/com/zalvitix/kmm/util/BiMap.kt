/*
 * A two-way map backed by two hash maps, so it can look up by key or by value. put writes both
 * maps, and bimapOf fills a map from pairs in order.
 */
package com.zalvitix.kmm.util

class BiMap<K, V> {
    private val map: MutableMap<K, V> = mutableMapOf()
    private val inversedMap: MutableMap<V, K> = mutableMapOf()

    fun put(key: K, value: V) {
        map[key] = value
        inversedMap[value] = key
    }

    fun getByKey(key: K): V? {
        return map[key]
    }

    fun getByValue(value: V): K? {
        return inversedMap[value]
    }

    companion object {
        fun <K, V> bimapOf(vararg pairs: Pair<K, V>): BiMap<K, V> {
            val map = BiMap<K, V>()
            pairs.forEach { map.put(it.first, it.second) }
            return map
        }
    }
}
