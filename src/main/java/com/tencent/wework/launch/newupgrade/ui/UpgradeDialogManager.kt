/*
 * Decides when the upgrade dialog is shown and builds it. startShowDialog either hands the rule
 * straight to the callback or schedules a delayed check on the main dispatcher. After the delay,
 * afterDelay applies the show limit and updates the rule's counters. createDialogConfig and
 * createDialog then turn upgrade info and download state into a DownloadAppDialog, choosing its
 * title, buttons and cancelability by state and upgradeType, and they count show and click
 * statistics. The only state kept between calls is the single pending delayed job.
 */
package com.tencent.wework.launch.newupgrade.ui

import android.content.Context
import android.content.DialogInterface
import android.text.Spannable
import android.text.SpannableString
import com.tencent.luggage.util.isNull
import com.tencent.mm.plugin.appbrand.widget.spans.SimpleRoundRectBackgroundSpan
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.DownloadAppDialog
import com.tencent.wework.foundation.model.pb.Upgrade
import com.tencent.wework.launch.newupgrade.download.DownloadState
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.logic.GlobalScopeForLocal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import unnamed.ColorRes
import unnamed.DialogConfig
import unnamed.DialogHelper
import unnamed.StringRes4
import unnamed.WwLog

/**
 * 弹窗相关的管理类
 */

object UpgradeDialogManager {

  private val TAG = "UpgradeDialogManager"

  /**
   * Holds the one pending delayed show. Each new delayed schedule replaces it, and stopDelayedTask
   * clears it.
   */
  private var mDelayShowDialogJob: Job? = null

  /**
   * The callback is told either to skip or to show with the rule; exactly one of the two is
   * invoked per decision, immediately or after the delay.
   */
  interface ShowCallback {
    fun onSkip()
    fun onShow(showRule: DialogShowRule)
  }

  /**
   * 根据 [DialogShowRule] 的配置决定是否展示弹窗
   */
  fun startShowDialog(
      showRule: DialogShowRule?,
      isManual: Boolean,
      callback: ShowCallback
                     ) {
    // 基础的 NPE 校验
    if (showRule.isNull()) {
      WwLog.logWarnDev(TAG, "startShowDialogByConfig 展示规则异常，不展示弹窗")
      callback.onSkip()
      return
    }

    WwLog.logInfo(TAG, "startShowDialogByConfig, isManual=$isManual, showRule=$showRule")

    val upgradeType = showRule.upgradeType

    // Example: upgradeType 1, passive, shows now; upgradeType 2, manual, shows now; upgradeType 2,
    // passive, goes through the delay.
    when {

      /**
       * 非建议升级、或手动触发时都立刻展示
       */
      upgradeType != 2 || isManual -> {
        callback.onShow(showRule)
      }

      /**
       * 被动触发, 建议升级, 则延迟展示
       */
      else -> dealSuggestDialogShowRule(showRule, callback)
    }
  }

  /**
   * 建议升级时
   * 延迟一段时间再弹窗
   */
  private fun dealSuggestDialogShowRule(showRule: DialogShowRule, callback: ShowCallback) {
    // Converts delaySeconds to milliseconds as a Long, so 30 becomes 30000.
    val sugggestShowDelyTime = showRule.delaySeconds * 1000L

    // Cancelling first keeps at most one delayed show. A second passive call restarts the wait
    // rather than showing twice.
    stopDelayedTask()
    // Launched on Dispatchers.Main, so afterDelay and the callback run on the main thread.
    mDelayShowDialogJob = GlobalScopeForLocal.launch(Dispatchers.Main) {
      delay(sugggestShowDelyTime)
      afterDelay(showRule, callback)
    }
  }

  /**
   * 延迟结束后处理弹窗
   */
  private fun afterDelay(
      showRule: DialogShowRule,
      callback: ShowCallback
                        ) {
    WwLog.logInfo(TAG, "afterDelay")
    // The limit is checked when the delay ends, not when it is scheduled.
    when (showRule.isOverShowLimit()) {
      true -> {
        /**
         * 到达展示次数上限, 丢弃
         */
        callback.onSkip()
      }
      else -> {
        /**
         * 延迟展示, 更新校验数据
         */
        showRule.showTimes = showRule.showTimes + 1
        showRule.lastShowTime = System.currentTimeMillis()

        callback.onShow(showRule)
      }
    }
  }

  /**
   * 停止延迟弹窗任务
   */
  fun stopDelayedTask() {
    WwLog.logInfo(TAG, "stopDelayedTask mDelayShowDialogJob=$mDelayShowDialogJob")
    mDelayShowDialogJob?.cancel()
    mDelayShowDialogJob = null
  }

  /**
   * 弹窗展示的参数校验
   */
  private fun shouldShowDialog(upgradeDialogInfo: DialogConfig, isManual: Boolean): Boolean {
    // A null upgradeType gives false. Types 1 and 2 always pass, 4 and 5 pass only when manual,
    // and any other value, including 3, is rejected.
    return upgradeDialogInfo.showRule.upgradeType?.let {
      it == 1 || it == 2 || (it == 4 && isManual) || (it == 5 && isManual)
    } ?: false
  }

  /**
   * 创建弹窗
   */
  fun createDialog(
      upgradeDialogInfo: DialogConfig?,
      isManual: Boolean,
      listener: DialogInterface.OnClickListener
                  ): DownloadAppDialog? {
    if (upgradeDialogInfo.isNull()) {
      return null
    }

    // Either a missing config or a rule rejection returns null, so callers get no dialog.
    if (!shouldShowDialog(upgradeDialogInfo, isManual)) {
      return null
    }

    return DialogHelper.createDownloadAppDialog(
        upgradeDialogInfo.context,
        buildTitle(upgradeDialogInfo.title, upgradeDialogInfo.downloadState),
        upgradeDialogInfo.content,
        getPositiveButtonText(upgradeDialogInfo.downloadState),
        getNegativeButtonText(upgradeDialogInfo),
        listener
                         )
        .also { alert ->
          val upgradeType = upgradeDialogInfo.showRule.upgradeType
          // Type 1 dialogs cannot be cancelled, and touching outside never dismisses any of these
          // dialogs.
          alert.setCancelable(upgradeType != 1)
          alert.setCanceledOnTouchOutside(false)

          // The show statistic is counted when the dialog is created, before any code displays it.
          reportShowStat(isManual, upgradeDialogInfo.showRule.upgradeType)
        }
  }

  /**
   * 创建 [DownloadAppDialog] 所需要的参数
   */
  fun createDialogConfig(
      context: Context,
      state: DownloadState,
      showRule: DialogShowRule,
      androidUpgradeInfo: Upgrade.AndroidUpgradeInfo?
                        ): DialogConfig? {
    // upgradeType 为 3 时不展示弹窗
    if (androidUpgradeInfo?.upgradeType == 3) return null

    // A null androidUpgradeInfo still yields a config, with a null title and content.
    return DialogConfig(
        context,
        androidUpgradeInfo?.upgradeTips?.title,
        androidUpgradeInfo?.upgradeTips?.content,
        state,
        showRule
                       )
  }

  /**
   * 取消按钮文案
   */
  private fun getNegativeButtonText(upgradeDialogInfo: DialogConfig): String? {
    // Type 1 gets no "later" text, matching the non-cancelable setting in createDialog.
    return if (upgradeDialogInfo.showRule.upgradeType == 1) null else WwUtil.getStringRes(StringRes4.upgrade_later)
  }

  /**
   * 确认按钮文案
   */
  private fun getPositiveButtonText(downloadState: DownloadState): String {
    // A finished download offers install; every other state offers update.
    return if (downloadState.isDownloadFinished()) {
      WwUtil.getStringRes(StringRes4.install_now)
    } else {
      WwUtil.getStringRes(StringRes4.update_right_now)
    }
  }

  /**
   * 弹窗标题, 下载完成的时候有 span 效果
   */
  private fun buildTitle(title: String?, downloadState: DownloadState): CharSequence? {
    return if (downloadState.isDownloadFinished()) {
      buildTitleSpan(title)
    } else {
      title
    }
  }

  /**
   * 弹窗标题, 下载完成的时候有 span 效果
   */
  private fun buildTitleSpan(
      title: String?
                            ): SpannableString {
    val spanText = WwUtil.getStringRes(StringRes4.downloaded_tag)
    // The tag is appended after the title and the span covers only the tag. For a title "ABC" and
    // a 2-char tag, the span is [3, 5); a null title is treated as empty, so the span starts at 0.
    val spannableTitle = SpannableString(title.orEmpty() + spanText)
    spannableTitle.setSpan(
        SimpleRoundRectBackgroundSpan(
            spanText,
            10,
            10,
            30,
            WwUtil.getColorFallback(ColorRes.upgrade_tag_text),
            WwUtil.getColorFallback(ColorRes.upgrade_tag_background), 5
                                              ),
        title.orEmpty().length,
        (title.orEmpty() + spanText).length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                          )
    return spannableTitle
  }

  /**
   * 弹窗各种展示情况的统计上报
   */
  private fun reportShowStat(isManual: Boolean, upgradeType: Int?) {
    // A manual show increments the manual counter and one type counter, so it is counted twice.
    if (isManual) {
      SS.reportCount(79506360, "wwlocal_active_suggest_update", 1)
    }

    if (upgradeType == 1) {
      SS.reportCount(79506360, "wwlocal_show_force_update", 1)
    } else {
      SS.reportCount(79506360, "wwlocal_show_suggest_update", 1)
    }
  }

  /**
   * 弹窗处理点击类型的统计上报
   */
  fun reportClickStat(downloadState: DownloadState, upgradeType: Int?) {

    // Finished downloads are counted by upgradeType; any unfinished state counts a single download
    // click, whatever the type.
    if (downloadState.isDownloadFinished()) {
      if (upgradeType == 1) {
        SS.reportCount(79506360, "wwlocal_click_force_update", 1)
      } else {
        SS.reportCount(79506360, "wwlocal_click_suggest_update", 1)
      }
    } else {
      SS.reportCount(79506360, "wwlocal_click_download", 1)
    }
  }

  /**
   * 下载功能是否已下载完成
   */
  private fun DownloadState.isDownloadFinished(): Boolean {
    // The when lists every DownloadState with no else branch, so adding a new state stops this
    // from compiling until it is classified here.
    return when (this) {
      DownloadState.DOWNLOAD_NONE,
      DownloadState.DOWNLOADING,
      DownloadState.DOWNLOAD_ERROR,
      DownloadState.MERGE_ERROR -> false
      DownloadState.DOWNLOAD_FINISH -> true
    }
  }
}
