/*
 * Creates a Recomposer for a window root view. The companion's getFactory always returns the
 * single DefaultRecomposerFactory instance.
 */
package unnamed

import android.view.View
import androidx.compose.runtime.Recomposer

/**
 * def of factory for creating [Recomposer]
 */
interface RecomposerFactory {
    /**
     * 创建一个[Recomposer]
     */
    fun createRecomposer(windowRootView: View): Recomposer

    /**
     * 通过此对象获得一个具体的factory
     */
    companion object {
        private val defaultFactory: RecomposerFactory = DefaultRecomposerFactory

        /**
         * 获取系统默认的factory
         */
        fun getFactory(): RecomposerFactory {
            return defaultFactory
        }
    }
}
