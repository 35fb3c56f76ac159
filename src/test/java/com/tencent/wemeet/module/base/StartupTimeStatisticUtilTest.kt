/*
 * Checks the startup cost upload. Attach is set 300 ms after process start and the scene ends 1500
 * ms after attach. The newest reported event must then carry 1500 as the scene cost, 300 as the
 * process to attach gap and their sum, 1800, as the total.
 */
package com.tencent.wemeet.module.base

import android.os.Process
import com.tencent.wemeet.sdk.appcommon.Statistics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartupTimeStatisticUtilTest {

    @Test
    fun theStartupUploadCarriesTheProcessToAttachGapAndTheTotal() {
        val attach = Process.getStartUptimeMillis() + 300
        StartupTimeStatisticUtil.appAttachTime = attach
        StartupTimeStatisticUtil.uploadStartupTime(StartupTimeStatisticUtil.StartSceneType.SCENE_SPLASH_ACTIVITY_FCS_CHGE, attach + 1500)

        // last() takes the newest event of that name, so uploads made earlier in the same run do
        // not affect the checks.
        val params = Statistics.reported("android_meeting_start_cost_scene_data").last()
        assertEquals("1500", params["android_start_scene_cost"])
        assertEquals("300", params["process_create_to_app_attach"])
        assertEquals("1800", params["android_start_scene_total_time"])
    }
}
