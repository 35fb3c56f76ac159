/*
 * Adjusts an activity window's status bar: its background color, whether its icons are drawn dark,
 * and its height in pixels. Dark icons are tried first through two vendor-specific reflective
 * hooks and then through the platform light-status-bar flag. The first route that works is stored
 * in cachedStatusBarType, so later calls to applyLightStatusBar or resetStatusBar reapply the same
 * route. Height is read once from an internal dimension resource, checked against a 25 dp default
 * and cached in statusBarHeight. All this state sits in mutable fields of this object and is
 * shared by every caller.
 */
package unnamed

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.tencent.wework.common.utils.WwUtil
import java.lang.reflect.Field
import java.lang.reflect.Method

object StatusBarHelper {
    const val TYPE_NONE = 0

    const val TYPE_MIUI = 1

    const val TYPE_FLYME = 2

    const val TYPE_M = 3

    /**
     * When not -1, loadStatusBarHeight scales its fallback by this value instead of calling
     * dpToPxInt, e.g. 2.0 gives (25 × 2 + 0.5).toInt() = 50 px.
     */
    var customScale = -1f

    var dimensionOverride = -1f

    /**
     * -1 means not yet loaded, and getStatusBarHeight loads on first use.
     */
    var statusBarHeight = -1

    /**
     * TYPE_NONE means no dark-icon route has been found yet, so applyLightStatusBar probes again.
     */
    var cachedStatusBarType = TYPE_NONE


    const val DEFAULT_PADDING = 8

    const val DEFAULT_DP = 25f

    /**
     * Sets or clears a vendor bit in a hidden layout-params field found by reflection, then
     * assigns the attributes back so the window applies them. It returns false for a null window
     * or when either field is missing.
     */
    fun setMeizuDarkIcon(window: Window?, dark: Boolean): Boolean {
        try {
            if (window != null) {
                val params = window.attributes
                val darkFlag = WindowManager.LayoutParams::class.java.getDeclaredField(
                    "MEIZU_FLAG_DARK_STATUS_BAR_ICON"
                )
                val meizuFlags = WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
                darkFlag.isAccessible = true
                meizuFlags.isAccessible = true
                val bit = darkFlag.getInt(null)
                var value = meizuFlags.getInt(params)
                // Example: with bit 0x200 and value 0x001, dark gives 0x201 and light gives 0x001,
                // and other bits are kept.
                value = if (dark) value or bit else value and bit.inv()
                meizuFlags.setInt(params, value)
                window.attributes = params
                return true
            }
        } catch (e: Exception) {
            return false
        }
        return false
    }

    fun setMiuiDarkMode(window: Window?, darkModeEnable: Boolean): Boolean {
        try {
            if (window != null) {

                // The dollar sign is escaped so Kotlin does not read the nested class name as a
                // string template.
                val layoutClass: Class<*> =
                    Class.forName("android.view.MiuiWindowManager${'$'}LayoutParams")
                val darkModeFlagField: Field = layoutClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                val darkModeFlag: Int = darkModeFlagField.getInt(layoutClass)

                val clazz: Class<*> = window.javaClass
                val extraFlagField: Method = clazz.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)

                if (darkModeEnable) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag)
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag)
                }
                return true
            }
        } catch (e: Exception) {
            return false
        }

        return false
    }

    /**
     * Copies a flag into out only when all its bits are already set on the decor view, so existing
     * system UI choices survive when systemUiVisibility is rewritten.
     */
    fun addFlagIfSet(window: Window, out: Int, visibility: Int): Int {
        val set = window.decorView.systemUiVisibility
        return if (set and visibility == visibility) out or visibility else out
    }

    /**
     * Starts from the given flag and carries over the fullscreen, hide-navigation and immersive
     * flags already on the window, so adding the light-status flag does not undo them.
     */
    fun applyLightStatusFlags(window: Window, visibility: Int): Int {
        var vis = visibility
        vis = addFlagIfSet(window, vis, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        vis = addFlagIfSet(window, vis, View.SYSTEM_UI_FLAG_FULLSCREEN)
        vis = addFlagIfSet(window, vis, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        vis = addFlagIfSet(window, vis, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        vis = addFlagIfSet(window, vis, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        return addFlagIfSet(window, vis, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
    }

    fun shouldUseStatusBarColor(): Boolean {

        // A color is applied only when RomChecker does not report the status bar color as fixed.
        return !RomChecker.instance.isStatusBarColorFixed()
    }


    @TargetApi(19)
    fun applyStatusBarColor(activity: Activity, color: Int) {
        val version = Build.VERSION.SDK_INT
        val window = activity.window
        // Layout-fullscreen plus stable lets content draw under the status bar. This replaces
        // every visibility flag the decor view had before.
        val systemUiVis =
            (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        window.decorView.systemUiVisibility = systemUiVis
        // Both branches set the same window flags and differ only in color: on API 23+ with a
        // settable color the bar becomes transparent and the color argument is ignored.
        if (version >= 23 && shouldUseStatusBarColor()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = color
        }
    }

    fun makeStatusBarTransparent(activity: Activity) {
        // Passes a fixed color value, which applyStatusBarColor uses only on its non-transparent
        // branch.
        applyStatusBarColor(activity, 1073741824)
    }

    fun getStatusBarHeight(context: Context): Int {
        // Only -1 triggers a load, so a loaded height of 0 stays cached.
        if (statusBarHeight == -1) {
            loadStatusBarHeight(context)
        }
        return statusBarHeight
    }

    fun loadStatusBarHeight(context: Context) {
        var dimenClass: Class<*>? = null
        var dimenInstance: Any? = null
        var field: Field? = null
        var dimenId: Int
        try {
            // Reads the height resource id by reflection from the platform's internal dimen class.
            // Any failure is swallowed, and the checks below supply a fallback.
            dimenClass = Class.forName("com.android.internal.R\$dimen")
            dimenInstance = dimenClass?.newInstance()
            // Where RomChecker prefers a large status bar, the large field is tried first, and the
            // normal field is used if it is missing.
            field = if (RomChecker.instance.prefersLargeStatusBar()) {
                try {
                    dimenClass?.getField("status_bar_height_large")
                } catch (e: Throwable) {
                    null
                } ?: dimenClass?.getField("status_bar_height")
            } else {
                dimenClass?.getField("status_bar_height")
            }

            // The field holds a resource id; its string form is parsed into the Int that
            // getDimensionPixelSize needs.
            dimenId = field!![dimenInstance].toString().toInt()
            statusBarHeight = context.resources.getDimensionPixelSize(dimenId)
        } catch (e2: Throwable) {
            // ignore
        }
        val isSpecialRom = RomChecker.instance.hidesStatusBar(context)
        // On a ROM where RomChecker reports a hidden status bar, any height above 25 dp is treated
        // as wrong and becomes 0.
        val isStatusBarHeightError =
            isSpecialRom && statusBarHeight > WwUtil.dpToPxInt(DEFAULT_DP)
        if (isStatusBarHeightError) {
            statusBarHeight = 0
        } else if (statusBarHeight <= 0 || statusBarHeight > WwUtil.dpToPxInt(DEFAULT_DP * 2)) {
            if (customScale == -1f) {
                statusBarHeight = WwUtil.dpToPxInt(DEFAULT_DP)
            } else {
                statusBarHeight = (DEFAULT_DP * customScale + 0.5f).toInt()
            }
        }
    }

    fun applyLightStatusBar(activity: Activity) {
        // Once a route is cached, it is reapplied without probing again.
        if (cachedStatusBarType != TYPE_NONE)
            restoreStatusBar(activity,cachedStatusBarType)
        else {
            val version = Build.VERSION.SDK_INT
            when {
                // Probes in order, and each vendor setter returns false when its reflection fails,
                // so the next route is tried. Below API 23, with both setters failing, the type
                // stays TYPE_NONE and the next call probes again.
                setMiuiDarkMode(activity.window, true) -> cachedStatusBarType = TYPE_MIUI
                setMeizuDarkIcon(activity.window, true) -> cachedStatusBarType = TYPE_FLYME
                version >= 23 -> {
                    val window = activity.window
                    val vis = applyLightStatusFlags(window, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                    window.decorView.systemUiVisibility = vis
                    cachedStatusBarType = TYPE_M
                }
            }
        }
    }

    fun restoreStatusBar(activity: Activity, statusBarType: Int) {
        // Each cached route reapplies dark icons, and TYPE_NONE does nothing.
        if (statusBarType == TYPE_MIUI) {
            setMiuiDarkMode(activity.window, true)
        } else if (statusBarType == TYPE_FLYME) {
            setMeizuDarkIcon(activity.window, true)
        } else if (statusBarType == TYPE_M) {
            val window = activity.window
            val currentFlag =
                if (Build.VERSION.SDK_INT >= 23) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0
            val vis = applyLightStatusFlags(window, currentFlag)
            window.decorView.systemUiVisibility = vis
        }
    }

    /** Colours the status bar behind the screen's top. */
    @JvmStatic
    fun setStatusBarBackgroundColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }

    /** Puts back the dark-icon mode found earlier (applyLightStatusBar). */
    @JvmStatic
    fun resetStatusBar(activity: Activity?) {
        if (activity != null) {
            // Has no effect until applyLightStatusBar has cached a route, since restoreStatusBar
            // ignores TYPE_NONE.
            restoreStatusBar(activity, cachedStatusBarType)
        }
    }

    /** The to-do list's name for colouring the status bar (setStatusBarBackgroundColor). */
    @JvmStatic
    fun setStatusBarColor(activity: Activity?, color: Int) {
        // A null activity is ignored.
        if (activity != null) {
            setStatusBarBackgroundColor(activity, color)
        }
    }
}
