/*
 * Defines a base task that fetches an upgrade package, runs it, and reports the outcome, with
 * subclasses supplying the file, the scene and the source codes. startProcess asks prepareFile for
 * a DownloadFile and stamps it with the package type and version. It runs doStartProcess on the
 * given dispatcher, copies the file's state into mDownloadState, then fills and sends the report.
 * download wraps startProcess in a retry loop with a per-attempt timeout. mDownloadState is the
 * state shared across these steps, and getState exposes it.
 */
package com.tencent.wework.launch.newupgrade.download.task

import com.tencent.wework.foundation.model.pb.Upgrade
import com.tencent.wework.launch.newupgrade.download.DownloadFile
import com.tencent.wework.launch.newupgrade.download.DownloadState
import com.tencent.wework.statistics.SS
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.DownloadProgressListener
import unnamed.WwLog

abstract class GetUpgradeFileBaseTask(
    val androidUpgradeInfo: Upgrade.AndroidUpgradeInfo,
    val isManual: Boolean,
    private val isSilentDownloadMarkFail: Boolean,
    val progressListener: DownloadProgressListener?,
    val dispatcher: CoroutineDispatcher
                               ) {
  /**
   * Set to DOWNLOADING at the start of each attempt and to the file's own state after it. download
   * sets it to DOWNLOAD_ERROR when an attempt times out. Its value becomes the report's result
   * code.
   */
  protected var mDownloadState = DownloadState.DOWNLOAD_NONE

  /**
   * 上报下载结果数据
   */
  private suspend fun reportDownloadData(
      file: DownloadFile,
      firstDownloadTime: Long,
      downloadTaskTimes: Int
                                          ) {
    file.reportData.apply {
      version = androidUpgradeInfo.upgradeVersion.toString().toByteArray()
      manual = if (isManual) 1 else 0
      silentMarkFail = if (isSilentDownloadMarkFail) 1 else 0
      scene = getDownloadScene()
      result = stateToCode(mDownloadState)
      source = getDownloadSource()
    }
    withContext(dispatcher) { file.reportDownloadDataBlock() }
    // costTime and taskTimes are set after the block returns from the dispatcher. costTime counts
    // from the first attempt, so it spans all retries: an attempt that starts at 0 and ends as the
    // third attempt at 9000 ms reports costTime 9000 and taskTimes 3.
    file.reportData.costTime = System.currentTimeMillis() - firstDownloadTime
    file.reportData.taskTimes = downloadTaskTimes
    WwLog.logDebug(TAG, "reportDownloadData reportData=${file.reportData}")
    SS.reportStruct(80003040, file.reportData)
  }

  /**
   * 准备获取安装文件, 下载或合并完成后边上报EC，参考 [DownloadState]
   * @return 返回下载结果的文件对象
   */
  suspend fun startProcess(
      firstDownloadTime: Long,
      downloadTaskTimes: Int
                          ): DownloadFile {
    mDownloadState = DownloadState.DOWNLOADING
    val file = prepareFile()
    file.packageType = androidUpgradeInfo.packageType
    file.upgradeVersion = androidUpgradeInfo.upgradeVersion
    // The state is read only after doStartProcess returns, so the report and getState reflect that
    // attempt's outcome.
    withContext(dispatcher) { file.doStartProcess() }
    mDownloadState = file.downloadState

    // ★★★★★★★★★ 下载流程走完后准备上报EC ★★★★★★★★★★

    reportDownloadData(
        file,
        firstDownloadTime,
        downloadTaskTimes
                      )
    return file
  }

  protected abstract suspend fun prepareFile(): DownloadFile

  protected abstract fun getDownloadScene(): Int

  protected abstract fun getDownloadSource(): Int

  public abstract suspend fun isFileValid(): Boolean

  public abstract suspend fun shouldDownload(): Boolean

  /**
   * States that are not terminal, DOWNLOAD_NONE and DOWNLOADING, map to 0.
   */
  private fun stateToCode(state: DownloadState): Int =
      when (state) {
        DownloadState.DOWNLOAD_FINISH -> 1
        DownloadState.DOWNLOAD_ERROR -> 2
        DownloadState.MERGE_ERROR -> 3
        else -> 0
      }

  /**
   * Runs [startProcess] until the package is ready or [maxRetry] attempts (at least one) have failed, each attempt
   * bounded by [timeout] ms; an attempt that runs out of time counts as DOWNLOAD_ERROR. Returns the last attempt's
   * file, or null when every attempt ran out of time.
   */
  suspend fun download(timeout: Long, maxRetry: Int): DownloadFile? {
    val firstDownloadTime = System.currentTimeMillis()
    var file: DownloadFile? = null
    var times = 0
    // maxOf guarantees one attempt, so a maxRetry of 0 or less still runs once.
    while (times < maxOf(1, maxRetry)) {
      times++
      val attempt = times
      // On timeout, withTimeoutOrNull cancels startProcess and yields null. If the report has not
      // been reached, that attempt sends none.
      val result = withTimeoutOrNull(timeout) { startProcess(firstDownloadTime, attempt) }
      if (result == null) {
        mDownloadState = DownloadState.DOWNLOAD_ERROR
      } else {
        // A timed-out attempt leaves the previous file in place. Example: attempt 1 returns an
        // errored file and attempt 2 times out; the attempt-1 file is returned while the state is
        // DOWNLOAD_ERROR.
        file = result
        // Only DOWNLOAD_FINISH stops early; DOWNLOAD_ERROR or MERGE_ERROR files lead to another
        // attempt while any remain.
        if (result.downloadState == DownloadState.DOWNLOAD_FINISH) {
          break
        }
      }
    }
    return file
  }

  /** Where this task's download stands. */
  fun getState(): DownloadState = mDownloadState

  companion object {
    const val TAG = "GetUpgradeFileBaseTask"
  }
}
