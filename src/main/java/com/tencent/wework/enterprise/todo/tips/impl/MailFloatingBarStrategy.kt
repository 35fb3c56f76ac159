/*
 * Drives the mail floating-bar red point from accounts whose import failed and from the server's
 * import-tips type. fetch keeps the failed accounts that are not in CalendarPrefs.ignoreAccounts.
 * process stores the result data and sets visibility from the result code. consume adds accounts
 * to the ignore collection and writes that collection under the settings and entrance tip keys.
 */
package com.tencent.wework.enterprise.todo.tips.impl

import com.tencent.wework.enterprise.todo.tips.entity.RedPointType
import com.tencent.wework.foundation.logic.CalendarProtocolService
import unnamed.CalendarPrefs
import unnamed.Logger4
import unnamed.RedPointSink
import unnamed.StrategyResult
import unnamed.TipsStore
import unnamed.TipsStrategy

class MailFloatingBarStrategy : TipsStrategy {
    override suspend fun redPointType(): RedPointType {
        return RedPointType.MAIL_FLOATING_BAR
    }

    override suspend fun fetch(succeedList: List<String>, failedList: List<String>): StrategyResult {
        val ignoreAccounts = CalendarPrefs.ignoreAccounts

        // 过滤要导入的邮箱
        val processTips = failedList.filter {
            !ignoreAccounts.contains(it)
        }.toList()

        val importType = CalendarProtocolService.getService().GetImportMailAccountTipsType()
        Logger4.log("MailFloatingBarStrategy", "GetImportMailAccountTipsType: $importType")
        // For example, failed [a, b] with a ignored gives [b] and code 0. With nothing left but
        // import type 2, the code is still 0 and the list is empty.
        if (processTips.isNotEmpty() || importType == 2) {
            return StrategyResult(0, processTips)
        }

        return StrategyResult(8, "")
    }

    override suspend fun process(result: StrategyResult) {
        // Only code 0 makes the bar visible, and CalendarSettingsStrategy.fetch reads this
        // visibility to hold back its own red point.
        val isVisible = result.code == 0

        RedPointSink.instance.update(redPointType(), result.data)
        RedPointSink.instance.updateVisible(redPointType(), isVisible)
    }

    override suspend fun consume(consumeID: Any?) {
        // Input that is not a list is ignored; the unchecked cast does not check the element
        // types.
        val accountList = consumeID as? List<String> ?: return
        val ignoreAccounts = CalendarPrefs.ignoreAccounts

        for (account in accountList) {
            ignoreAccounts.add(account)
        }

        // Writes the grown collection back to the preference, so later fetch calls filter these
        // accounts out.
        CalendarPrefs.ignoreAccounts = ignoreAccounts

        val tipsStore = TipsStore.instance
        // The full ignore collection is written under both other strategies' keys, not just the
        // newly consumed accounts.
        tipsStore.save(CalendarSettingsStrategy.getTipsKey(), ignoreAccounts)
        tipsStore.save(CalendarEntranceStrategy.getTipsKey(), ignoreAccounts)
    }
}
