/*
 * Decides whether the calendar-settings red point appears, based on tip states stored under this
 * strategy's key. fetch builds a StrategyResult, and process passes its data to RedPointSink.
 * consume saves the consumed tips' keys under both this key and CalendarEntranceStrategy's key. A
 * visible mail floating bar takes priority and holds this red point back.
 */
package com.tencent.wework.enterprise.todo.tips.impl

import com.tencent.wework.enterprise.todo.tips.entity.RedPointType
import unnamed.CalendarPrefs
import unnamed.RedPointSink
import unnamed.StrategyResult
import unnamed.TipsItem
import unnamed.TipsKey
import unnamed.TipsStore
import unnamed.TipsStrategy

class CalendarSettingsStrategy : TipsStrategy {
    override suspend fun redPointType(): RedPointType {
        return RedPointType.CALENDAR_SETTINGS
    }

    companion object {
        fun getTipsKey(): TipsKey {
            return tipsKey
        }

        /**
         * This key is shared: MailFloatingBarStrategy writes to it through getTipsKey.
         */
        private val tipsKey = TipsKey("calendar_settings_tips")
    }

    override suspend fun fetch(succeedList: List<String>, failedList: List<String>): StrategyResult {
        // 查询已存储的tips状态
        val tipsMap = TipsStore.instance.loadStatus(tipsKey, succeedList, failedList)

        // 获取屏蔽邮箱列表
        val ignoreAccounts = CalendarPrefs.ignoreAccounts

        // 过滤屏蔽邮箱, 和未处理的tips
        val tipsList = tipsMap
            .filter { ignoreAccounts.contains(it.key) }
            .filter { !it.value.isHandled() }
            .map { it.value }
            .toList()

        // Depends on MailFloatingBarStrategy.process having already set MAIL_FLOATING_BAR
        // visibility. If there are no tips, or the bar is visible, the result is code 8 with an
        // empty string as data.
        if (tipsList.isNotEmpty() && !RedPointSink.instance.isVisible(RedPointType.MAIL_FLOATING_BAR)) {
            // 红点浮窗比设置页优先级高, 如果有红点浮窗, 不触发设置页红点
            return StrategyResult.of(0, tipsList)
        }

        return StrategyResult.of(8, "")
    }

    override suspend fun process(result: StrategyResult) {
        RedPointSink.instance.update(redPointType(), result.data)
    }

    override suspend fun consume(consumeID: Any?) {
        // Input that is not a list is ignored, and each element must be a TipsItem or the cast
        // throws.
        val tipsList = (consumeID as? List<*>) ?: return

        val ignoreAccounts = tipsList.map { (it as TipsItem).key() }.toHashSet()

        val tipsStore = TipsStore.instance
        tipsStore.save(tipsKey, ignoreAccounts)
        // The same key set is also saved under the entrance strategy's key, so both strategies see
        // these accounts.
        tipsStore.save(CalendarEntranceStrategy.getTipsKey(), ignoreAccounts)
    }
}
