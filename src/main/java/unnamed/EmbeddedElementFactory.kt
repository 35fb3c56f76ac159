/*
 * Creates embedded elements by reflection for remote callers and returns each one wrapped as a
 * RemoteEmbeddedElement. createElement turns the attribute map into QueryParams, uses a public
 * constructor taking QueryParams if the class has one, and otherwise falls back to the no-argument
 * constructor. ElementBinder hands out one shared factory instance as the binder.
 */
package unnamed

import android.os.Bundle
import android.os.IBinder
import com.tencent.wemeet.sdk.lang.ParcelableClass
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

internal class EmbeddedElementFactory : ElementFactory.Stub() {
    /**
     * Any Throwable during the cast, construction or wrapping is logged with the class and attrs,
     * and a no-op element is returned instead of the error.
     */
    override fun createElement(elementClass: ParcelableClass, attrs: Map<Any?, Any?>?): RemoteEmbeddedElement {
        return try {
            wrapElement(
                newElementInstance(
                    elementClass.clazz as Class<EmbeddedElement>,
                    attrs?.toElementAttributes()
                )
            )
        } catch (e: Throwable) {
            val tag = LogTag.DEFAULT
            val message = "[wee] create element error: $elementClass, attrs = $attrs"
            LoggerHolder.log(3, tag.name, message, e, "unknown_file", "unknown_method", 0)
            RemoteEmbeddedElement.NoOpRemoteEmbeddedElement()
        }
    }

    @Throws(IllegalAccessException::class, InstantiationException::class, InvocationTargetException::class)
    fun newElementInstance(elementClass: Class<EmbeddedElement>, attrs: QueryParams?): EmbeddedElement {
        val constructorWithAttrs = elementClass.getConstructorOrNull(QueryParams::class.java)
        if (constructorWithAttrs != null) return constructorWithAttrs.newInstance(attrs)
        return elementClass.newInstance()
    }

    /**
     * getConstructor finds only public constructors, and its NoSuchMethodException is turned into
     * null.
     */
    fun <T : Any> Class<T>.getConstructorOrNull(vararg parameterTypes: Class<*>): Constructor<out T>? =
        try {
            getConstructor(*parameterTypes)
        } catch (e: NoSuchMethodException) {
            null
        }

    fun Map<Any?, Any?>.toElementAttributes(): QueryParams {
        return QueryParams.create(this as Map<String, String>)
    }

    fun wrapElement(element: EmbeddedElement): RemoteEmbeddedElement = RemoteEmbeddedElementWrapper(element)


    companion object {
        @JvmField
        val instance = EmbeddedElementFactory()
    }

    /**
     * Every binder request gets the same companion instance, whatever params it carries.
     */
    internal class ElementBinder : BinderHost {
        override fun createBinder(params: Bundle?, callback: (IBinder) -> Unit) {
            callback(instance)
        }
    }
}
