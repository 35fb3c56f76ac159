package com.tencent.wework.enterprise.controller

import android.content.Context
import android.content.Intent
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.Corpinfo
import com.tencent.wework.setting.api.AppItemData
import unnamed.TextPageActivity

/** A workbench app's information page: its name and whether it is open to the member. */
class EnterpriseAppInfoActivity : TextPageActivity() {
    companion object {
        private val apps = HashMap<Long, AppItemData>()

        /** The app of the corp's default application, kept so that it can be found by its id. */
        @JvmStatic
        fun createAppItemData(app: Corpinfo.DefaultApplication): AppItemData {
            val item = AppItemData()
            item.appId = app.businessId.toLong()
            item.bussinessId = app.businessId
            item.appOpen = app.appState == 1
            synchronized(apps) { apps[item.appId] = item }
            return item
        }

        /** The app of that id, as createAppItemData kept it; null when none was. */
        @JvmStatic
        fun getAppItemData(appId: Long): AppItemData? = synchronized(apps) { apps[appId] }

        @JvmStatic
        fun open(context: Context, data: AppItemData) {
            val intent: Intent = obtainIntent(context, data.appName, if (data.appOpen) "open" else "closed")
                .setClass(context, EnterpriseAppInfoActivity::class.java)
                .putExtra("extra_business_id", data.bussinessId)
                .putExtra("extra_open_id", data.openId)
            WwUtil.startActivitySimple(context, intent)
        }
    }
}
