/*
 * Builds the intent for the repeat setting text page. The page text is the params' repeat,
 * summarised against the current time, or the interval key when there is no repeat. The custom
 * flag and the scene are added to the intent as extras.
 */
package com.tencent.wework.enterprise.todo.controller

import android.content.Context
import android.content.Intent
import com.tencent.wework.enterprise.api.CalendarCustomRepeatSetting_Params
import unnamed.CalendarParamsConvertUtil
import unnamed.TextPageActivity

/** A new event's repeat setting: the custom interval chosen (its key) and the repeat the params hold. */
class CalendarCreateSettingActivity : TextPageActivity() {
    companion object {
        @JvmStatic
        fun obtainIntent(context: Context, isCustom: Boolean, intervalKey: String?, scene: Int, params: CalendarCustomRepeatSetting_Params?): Intent {
            val repeat = params?.repeat
            // With no repeat and a null interval key, the text is empty.
            val text = if (repeat == null) intervalKey ?: "" else CalendarParamsConvertUtil.formatRepeatSummary(repeat, System.currentTimeMillis(), false, false)
            return obtainIntent(context, intervalKey, text).setClass(context, CalendarCreateSettingActivity::class.java)
                .putExtra("extra_is_custom", isCustom).putExtra("extra_scene", scene)
        }
    }
}
