package unnamed

import com.tencent.wework.common.utils.WwUtil

/** A string resource, formatted with the arguments given. */
object ResourceStrings {
    @JvmStatic
    fun getString(resId: Int, vararg args: Any?): String = WwUtil.formatStringRes(resId, *args)
}
