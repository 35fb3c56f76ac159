/*
 * Abstract base for an embedded element whose real work happens in native code reached through
 * JNI. load takes a native pointer from its params, uses reflection to find which event ids the
 * subclass handles, and registers those ids with native code. Native code then calls
 * onNativeEvent, which runs the matching annotated method with its argument converted from a
 * Variant. While loaded, invoke sends actions the other way. Destroy on the main thread notifies
 * the callbacks, unloads, and then destroys the native element through the saved pointer.
 */
package com.tencent.wemeet.components.webview.embedded

import android.os.Build
import android.util.LongSparseArray
import androidx.annotation.Keep
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.EmbeddedElement
import unnamed.EmbeddedEvent
import unnamed.QueryParams

@Suppress("KotlinJniMissingFunction")
@Keep
abstract class TmEmbeddedElement : MainThreadEmbeddedElement {
    /**
     * Comes from the "tm-embedded-id" attribute, and is an empty string when the attributes or
     * that key are missing.
     */
    val id: String

    /**
     * Each instance has its own binding, and it stays empty until getEventKeys fills it during
     * load.
     */
    private val nativeEventBinding = NativeEventBinding()
    /**
     * The copy-on-write list lets a callback add or remove callbacks while forEach is running,
     * without a ConcurrentModificationException.
     */
    private val lifecycleCallbacks = CopyOnWriteArrayList<EmbeddedElement.LifecycleCallback>()

    constructor(attrs: QueryParams? = null) {
        this.id = attrs?.get("tm-embedded-id") ?: ""
    }

    constructor() : this(QueryParams.fromMap(emptyMap()))

    override fun load(params: Map<String, Any>) {
        loadInternal(params)
    }

    private fun loadInternal(params: Map<String, Any>) {
        // Loading twice throws IllegalStateException, so the element must be unloaded before it is
        // loaded again.
        check(nativePtr == 0L) { "element is already loaded: ${this@TmEmbeddedElement}" }
        // The params must hold a Long under "element", or this cast throws before any state
        // changes.
        nativePtr = params["element"] as Long
        // Event keys are worked out before nativeLoad, so native code knows from the start which
        // event ids to forward.
        val events = nativeEventBinding.getEventKeys(this)
        nativeLoad(nativePtr, events)
        loaded = true
        this.onLoaded()
        lifecycleCallbacks.forEach { it.onLoaded() }
    }

    /**
     * Unlike unload, this returns quietly when nothing is loaded, so the destroy path can call it
     * without checking first.
     */
    private fun unloadIfNeeded() {
        if (nativePtr == 0L) {
            return
        }
        nativeUnLoad(nativePtr)
        // Resetting the pointer makes later invoke calls fail their check and allows load to run
        // again.
        nativePtr = 0
        loaded = false
        onUnLoaded()
        lifecycleCallbacks.forEach { it.onUnloaded() }
    }

    private val isDestroyed = AtomicBoolean(false)

    /**
     * The flag allows only one nativeDestroy for each element, and any later call just logs.
     */
    fun callNativeDestroyEmbedded(oldPtr: Long) {
        if(!isDestroyed.get()) {
            nativeDestroy(oldPtr)
            isDestroyed.set(true)
        } else {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "is destroyed already!", null, "unknown_file", "unknown_method", 0)
        }
    }

    open fun onLoaded() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "($this)", null, "unknown_file", "unknown_method", 0)
    }

    open fun onUnLoaded() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "($this)", null, "unknown_file", "unknown_method", 0)
    }

    fun invoke(action: Int, args: Map<String, Any?> = emptyMap()) {
        check(nativePtr != 0L) { "element is not loaded: ${this@TmEmbeddedElement}" }
        nativeInvoke(nativePtr, action, Variant.ofMap(args).nativePtr())
    }

    /**
     * Zero means not loaded; every load and unload check reads this value.
     */
    private var nativePtr: Long = 0
    var loaded: Boolean = false
        private set

    override suspend fun onMainThreadDestroy() {
        super.onMainThreadDestroy()
        // Callbacks get onDestroy even if the element was never loaded. When it was loaded,
        // onUnloaded follows, and native destroy runs last.
        lifecycleCallbacks.forEach { it.onDestroy() }
        // unloadIfNeeded() clears nativePtr, so keep the pointer for the native destroy call
        val oldPtr = nativePtr
        if (oldPtr == 0L) {
            return
        }
        unloadIfNeeded()
        callNativeDestroyEmbedded(oldPtr)
    }

    // ################## java reflection ###################

    @Keep
    private fun onNativeEvent(event: Long, args: Long) {
        // Native code calls this method by name, which is why it is kept.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$event, $args", null, "unknown_file", "unknown_method", 0)
        nativeEventBinding.onNativeEvent(this, event, Variant.fromNative(args, false))
    }

    private class NativeEventBinding {
        // Does not require lock, concurrent map can keep data safe
        companion object {
            /**
             * Shared by all instances and keyed by concrete class, so the reflection scan runs
             * once per class.
             */
            private val methodCache = ConcurrentHashMap<Class<*>, LongSparseArray<Method>>()
        }

        private var cachedMethods = LongSparseArray<Method>()
        private var cached = false

        // Maps event ids to the public annotated methods of the class and its superclasses
        fun collectNativeMethods(objClass: Class<out TmEmbeddedElement>): LongSparseArray<Method> {
            val methods = LongSparseArray<Method>()
            var clazz: Class<*>? = objClass
            while (clazz != null) {
                clazz.declaredMethods.filter { Modifier.isPublic(it.modifiers) }.forEach {
                    val annotation = it.getAnnotation(EmbeddedEvent::class.java) ?: return@forEach
                    val event = annotation.name
                    if (methods[event] == null) {
                        methods.put(event, it)
                    }
                }
                clazz = clazz.superclass
            }
            return methods
        }

        fun getEventKeys(element: TmEmbeddedElement): LongArray {
            // This per-instance flag skips the shared map lookup on later loads.
            if (cached) {
                return cachedMethods.keysOf()
            }
            val clazz = element::class.java
            val methods = methodCache.getOrPut(clazz) {
                collectNativeMethods(clazz)
            }
            cachedMethods = methods
            cached = true
            return methods.keysOf()
        }

        fun onNativeEvent(element: TmEmbeddedElement, event: Long, args: Variant) {
            // Events that have no annotated method are dropped.
            val method = cachedMethods[event] ?: return
            val paramCount: Int = method.parameterSize()
            if (paramCount == 0) {
                method.invoke(element)
            } else {
                // Only the first parameter type decides how the Variant is converted.
                val argsType = method.parameterTypes[0]
                val converted = convertArgument(method, args, argsType)
                method.invoke(element, converted)
            }
        }

        /**
         * Only exact types match here, so a boxed java.lang.Integer parameter falls through to the
         * exception. A primitive long parameter is read with asInteger.
         */
        fun convertArgument(method: Method, arg: Variant, argType: Class<*>): Any? {
            return when (argType) {
                Int::class.javaPrimitiveType -> arg.asInt()
                Boolean::class.javaPrimitiveType -> arg.asBoolean()
                Long::class.javaPrimitiveType -> arg.asInteger()
                Double::class.javaPrimitiveType -> arg.asDouble()
                String::class.java -> arg.asString()
                Variant.List::class.java -> arg.asList()
                Variant.Map::class.java -> arg.asMap()
                Variant::class.java -> arg
                else -> throw IllegalArgumentException("unsupported type $argType for method $method")
            }
        }

        /**
         * Copies the keys in index order into a new array for nativeLoad.
         */
        private fun <E> LongSparseArray<E>.keysOf(): LongArray {
            val size = size()
            val keys = LongArray(size)
            for (i in 0 until size) {
                keys[i] = keyAt(i)
            }
            return keys
        }

        private fun Method.parameterSize(): Int {
            // parameterCount exists only from API 26, so older devices count the parameter type
            // array instead.
            return if (Build.VERSION.SDK_INT >= 26) parameterCount else parameterTypes.size
        }
    }

    // ################## jni ###################

    private external fun nativeDestroy(elementPtr: Long)
    private external fun nativeLoad(elementPtr: Long, listeningEvents: LongArray)
    private external fun nativeUnLoad(elementPtr: Long)
    private external fun nativeInvoke(elementPtr: Long, action: Int, argsVariantPtr: Long)

    // ################## lifecycle ###################

    open fun addLifecycleCallback(callback: EmbeddedElement.LifecycleCallback) {
        lifecycleCallbacks.add(callback)
    }

    open fun removeLifecycleCallback(callback: EmbeddedElement.LifecycleCallback) {
        lifecycleCallbacks.remove(callback)
    }

    // ################## commands ###################

    override fun unload() {
        // An explicit unload on an element that is not loaded throws, while the internal path just
        // returns.
        check(nativePtr != 0L) { "element is already unloaded: ${this@TmEmbeddedElement}" }
        unloadIfNeeded()
    }
}
