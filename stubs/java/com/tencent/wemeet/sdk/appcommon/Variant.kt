// Stand-in for the meeting SDK's dynamic value (the SDK's native value type): null, Boolean, Long,
// Double, String, a map of named values or a list of values.
package com.tencent.wemeet.sdk.appcommon

import android.os.Parcel
import android.os.Parcelable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

open class Variant internal constructor(internal open val raw: Any?) : Parcelable {

    val variant: Variant
        @JvmName("variantOf") get() = this

    /** the value itself, as a plain Variant */
    fun getVariant(): Variant = this

    /** The kind of value: 0 null, 1 Boolean, 2 whole number, 3 Double, 4 String, 7 list, 8 map. */
    fun type(): Int = when {
        this is Map -> 8
        this is List -> 7
        else -> when (raw) {
            null -> 0
            is Boolean -> 1
            is Long -> 2
            is Double -> 3
            else -> 4
        }
    }

    fun isNull(): Boolean = raw == null

    /** a copy of the value (maps and lists are copied one level deep) */
    open fun copy(): Variant = Variant(raw)

    open fun asMap(): Map = this as? Map ?: Map()

    open fun asList(): List = this as? List ?: List()

    fun asBoolean(): Boolean = when (val v = raw) {
        is Boolean -> v
        is Number -> v.toLong() != 0L
        is String -> v == "true"
        else -> false
    }

    fun asInteger(): Long = when (val v = raw) {
        is Number -> v.toLong()
        is Boolean -> if (v) 1L else 0L
        is String -> v.toLongOrNull() ?: 0L
        else -> 0L
    }

    fun asInt(): Int = asInteger().toInt()

    fun asDouble(): Double = when (val v = raw) {
        is Number -> v.toDouble()
        is String -> v.toDoubleOrNull() ?: 0.0
        else -> 0.0
    }

    fun asString(): String = when (val v = raw) {
        null -> ""
        is String -> v
        else -> v.toString()
    }

    /** A handle the native side can pass back through fromNative. */
    fun nativePtr(): Long {
        val id = nextHandle.incrementAndGet()
        handles[id] = this
        return id
    }

    override fun toString(): String = raw.toString()

    override fun equals(other: Any?): Boolean = other is Variant && other.raw == raw

    override fun hashCode(): Int = raw?.hashCode() ?: 0

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(toPlain(this))
    }

    /** Named values; reading a missing name gives the empty value. */
    class Map(internal val entries: LinkedHashMap<String, Variant> = LinkedHashMap()) : Variant(null) {
        override val raw: Any?
            get() = entries

        operator fun get(key: String): Variant = entries[key] ?: Variant(null)

        operator fun set(key: String, value: Any?) {
            entries[key] = of(value)
        }

        fun has(key: String): Boolean = entries.containsKey(key)

        fun remove(key: String) {
            entries.remove(key)
        }

        fun keys(): Set<String> = entries.keys

        fun size(): Int = entries.size

        fun isEmpty(): Boolean = entries.isEmpty()

        fun isNotEmpty(): Boolean = entries.isNotEmpty()

        fun getString(key: String): String = get(key).asString()

        fun getBoolean(key: String): Boolean = get(key).asBoolean()

        fun getInteger(key: String): Long = get(key).asInteger()

        fun getInt(key: String): Int = get(key).asInt()

        fun getDouble(key: String): Double = get(key).asDouble()

        fun getMap(key: String): Map = get(key).asMap()

        fun getList(key: String): List = get(key).asList()

        fun putAll(other: Map) {
            entries.putAll(other.entries)
        }

        override fun copy(): Map = Map(LinkedHashMap(entries))

        override fun asMap(): Map = this

        override fun toString(): String = entries.toString()
    }

    /** Values in order. */
    class List(internal val items: ArrayList<Variant> = ArrayList()) : Variant(null), Iterable<Variant> {
        override val raw: Any?
            get() = items

        operator fun get(index: Int): Variant = items[index]

        fun size(): Int = items.size

        override operator fun iterator(): Iterator<Variant> = items.iterator()

        fun isEmpty(): Boolean = items.isEmpty()

        fun add(value: Any?) {
            items.add(of(value))
        }

        fun clear() {
            items.clear()
        }

        fun addAll(other: List) {
            items.addAll(other.items)
        }

        /** the count of values (the SDK's older name for size) */
        fun sizeDeprecated(): Int = items.size

        /** The values from [from] up to [to] (exclusive) as a new list; null when the range is out of bounds. */
        fun subListOrNull(from: Int, to: Int): List? =
            if (from < 0 || to > items.size || from > to) null else List(ArrayList(items.subList(from, to)))

        /** the live values, for a list adapter to show and change */
        fun asMutableList(): MutableList<Variant> = items

        override fun copy(): List = List(ArrayList(items))

        fun toList(): kotlin.collections.List<Variant> = ArrayList(items)

        override fun asList(): List = this

        override fun toString(): String = items.toString()
    }

    companion object CREATOR : Parcelable.Creator<Variant> {
        private val handles = ConcurrentHashMap<Long, Variant>()
        private val nextHandle = AtomicLong()

        @JvmStatic
        fun newMap(): Map = Map()

        @JvmStatic
        fun newList(): List = List()

        @JvmStatic
        fun ofMap(vararg pairs: Pair<String, Any?>): Map = Map().also { m -> pairs.forEach { m[it.first] = it.second } }

        @JvmStatic
        fun ofMap(map: kotlin.collections.Map<String, Any?>): Map = Map().also { m -> map.forEach { (k, v) -> m[k] = v } }

        @JvmStatic
        fun ofInt(value: Number): Variant = Variant(value.toLong())

        @JvmStatic
        fun ofBoolean(value: Boolean): Variant = Variant(value)

        @JvmStatic
        fun ofString(value: String): Variant = Variant(value)

        @JvmStatic
        fun ofDouble(value: Double): Variant = Variant(value)

        /** The value as a Variant: maps and lists become Map and List, whole numbers Long. */
        @JvmStatic
        fun of(value: Any?): Variant = when (value) {
            null -> Variant(null)
            is Variant -> value
            is Boolean, is String, is Double, is Long -> Variant(value)
            is Float -> Variant(value.toDouble())
            is Number -> Variant(value.toLong())
            is kotlin.collections.Map<*, *> -> Map().also { m -> value.forEach { (k, v) -> m[k.toString()] = v } }
            is Iterable<*> -> List().also { l -> value.forEach { l.add(it) } }
            is Array<*> -> List().also { l -> value.forEach { l.add(it) } }
            else -> Variant(value.toString())
        }

        /** The Variant behind a handle from nativePtr; owned handles are released on read. */
        @JvmStatic
        fun fromNative(ptr: Long, owned: Boolean): Variant {
            val v = (if (owned) handles.remove(ptr) else handles[ptr]) ?: Variant(null)
            return v
        }

        internal fun toPlain(v: Variant): Any? = when (v) {
            is Map -> HashMap<String, Any?>().also { m -> v.entries.forEach { (k, x) -> m[k] = toPlain(x) } }
            is List -> ArrayList<Any?>().also { l -> v.items.forEach { l.add(toPlain(it)) } }
            else -> v.raw
        }

        override fun createFromParcel(source: Parcel): Variant = of(source.readValue(Variant::class.java.classLoader))

        override fun newArray(size: Int): Array<Variant?> = arrayOfNulls(size)
    }
}
