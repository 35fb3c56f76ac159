package com.tencent.wework.enterprise.controller

import com.tencent.wework.foundation.model.pb.AppletAttrProto
import unnamed.TextPageActivity

/** The corp's mini programs. */
class EnterpriseAppBrandListActivity : TextPageActivity() {
    companion object {
        /** The user name the mini program is opened by. */
        @JvmStatic
        fun getUsernameByAppid(appInfo: AppletAttrProto.AppletInfo?): ByteArray = appInfo?.username ?: ByteArray(0)
    }
}
