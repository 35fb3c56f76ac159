/*
 * Creates platform magnifiers behind one interface. create throws when c() reports no support,
 * returns the V28 implementation only when the API level is exactly 28, and otherwise returns the
 * V29 implementation.
 */
package unnamed

import android.os.Build
import android.view.View
import androidx.compose.foundation.c

interface MagnifierProvider {
    fun createMagnifier(
        style: MagnifierSettings,
        view: View,
        density: DisplayDensity,
        initialZoom: Float
    ): MagnifierHandle

    val isSupported: Boolean

    companion object {
        fun create(): MagnifierProvider {
            if (!c()) {
                throw UnsupportedOperationException("Magnifier is only supported on API level 28 and higher.")
            }
            return if (Build.VERSION.SDK_INT == 28) {
                MagnifierImplV28
            } else {
                MagnifierImplV29
            }
        }
    }
}
