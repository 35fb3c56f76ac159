package com.tencent.wecall.voip.utils

import android.content.pm.PackageManager
import com.tencent.wework.common.utils.WwUtil

/** The phone's screen: whether it folds (it has a hinge whose angle it reports). */
object PhoneScreenUtil {
    fun isFoldScreenPhone(): Boolean =
        WwUtil.appContext.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE)
}
