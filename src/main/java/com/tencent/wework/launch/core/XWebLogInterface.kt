package com.tencent.wework.launch.core

import com.tencent.xweb.XWebEnvironmentConfig
import unnamed.Logger3

/** Writes the XWeb SDK's log lines into the app log. */
class XWebLogInterface : XWebEnvironmentConfig.LogInterface {
    override fun i(tag: String, msg: String) {
        Logger3.info(tag, msg)
    }
}
