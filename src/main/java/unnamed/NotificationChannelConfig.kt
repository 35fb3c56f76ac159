/*
 * Describes one notification channel. Subclasses supply the id, name, title, icon, importance and
 * the vibration, sound and light settings. The description, display text and badge settings have
 * defaults, and isAvailable returns true unless overridden.
 */
package unnamed

import android.content.Context

/**
 * 通知渠道配置
 */
abstract class NotificationChannelConfig {

    /**
     * 渠道ID
     */
    abstract val channelId: String

    /**
     * 渠道名称
     */
    abstract val channelName: String

    /**
     * 通知标题
     */
    abstract val title: String

    /**
     * 通知内容
     *
     */
    open val displayName: CharSequence
        get() = ""
    /**
     * 图标资源ID
     */
    abstract val iconResId: Int

    /**
     * 渠道描述
     */
    open val description: String
        get() = ""

    /**
     * 渠道等级
     */

    abstract val importance : Int

    /**
     * 是否启用
     */
    open fun isAvailable(context: Context) = true

    abstract val getVibrationDuration : Long

    abstract val isVibrationEnabled : Boolean

    abstract val isSoundEnabled : Boolean

    abstract val lightColor : Int

    /**
     * Mutable and false until set; it is separate from isAvailable.
     */
    var isEnabled: Boolean = false

    open val shouldShowBadge: Boolean
        get() = true

    open val badgeCount: Int
        get() = 0

    /**
     * 通知渠道重要性等级
     */
    object Importance {
        /**
         * The values increase from LOW to HIGH.
         */
        val LOW = 1

        val DEFAULT = 2

        val HIGH = 3
    }
}
