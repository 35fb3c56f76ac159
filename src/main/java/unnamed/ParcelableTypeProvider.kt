/*
 * Creates an embedded element of the given class through the host provider and wraps it in
 * ParcelableTypeElement, returning null when there is no provider or no element.
 */
package unnamed

import android.os.RemoteException
import com.tencent.wemeet.sdk.lang.toParcelableClass

internal class ParcelableTypeProvider<T : EmbeddedElement>(private val clazz: Class<T>) :
    ElementRegistry.Factory {
    @Throws(RemoteException::class)
    override fun create(name: String, attrs: QueryParams): EmbeddedElement? {
        val provider = EmbeddedHost.provider ?: return null
        val element = provider.createElement(clazz.toParcelableClass(), attrs.getParams()) ?: return null
        return ParcelableTypeElement(element)
    }
}
